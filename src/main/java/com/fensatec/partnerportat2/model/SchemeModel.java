/*
 * Holds one scheme record. Its public fields are filled all at once by a positional constructor
 * and can also be read or replaced through accessors. There is no no-argument constructor, so each
 * instance is built with all twelve values.
 */
package com.fensatec.partnerportat2.model;

public class SchemeModel {

    public int targettypeid;
    /**
     * Seven String fields share one declaration. Each is public, so code can assign it directly as
     * well as through its setter, and both routes change the same field.
     */
    public String schemename,schemetypename,title,startdate,enddate,description,rewardtypename;
    public int schemetypeid,schemeid;
    public boolean isreleaseforcustomer,isActive;

    /**
     * Each of the twelve fields is assigned here. The parameter order differs from the declaration
     * order: schemetypeid comes third before schemetypename, and schemeid is tenth. Positional
     * callers must follow this list and not the field order, or values of the same type can land
     * in the wrong field without a compile error.
     */
    public SchemeModel(int targettypeid,String schemename,int schemetypeid,String schemetypename,String title,String startdate,String enddate,String description,boolean isreleaseforcustomer,int schemeid,String rewardtypename,boolean isActive){

        this.targettypeid = targettypeid;
        this.schemename = schemename;
        this.schemetypeid =schemetypeid;
        this.schemetypename = schemetypename;
        this.title = title;
        this.startdate = startdate;
        this.enddate = enddate;
        this.description = description;
        this.isreleaseforcustomer = isreleaseforcustomer;
        this.schemeid = schemeid;
        this.rewardtypename = rewardtypename;
        this.isActive = isActive;

    }


    public int getTargettypeid() {
        return targettypeid;
    }

    public void setTargettypeid(int targettypeid) {
        this.targettypeid = targettypeid;
    }

    public String getSchemename() {
        return schemename;
    }

    public void setSchemename(String schemename) {
        this.schemename = schemename;
    }

    public int getSchemetypeid() {
        return schemetypeid;
    }

    public void setSchemetypeid(int schemetypeid) {
        this.schemetypeid = schemetypeid;
    }

    public String getSchemetypename() {
        return schemetypename;
    }

    public void setSchemetypename(String schemetypename) {
        this.schemetypename = schemetypename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isIsreleaseforcustomer() {
        return isreleaseforcustomer;
    }

    public void setIsreleaseforcustomer(boolean isreleaseforcustomer) {
        this.isreleaseforcustomer = isreleaseforcustomer;
    }

    public int getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(int schemeid) {
        this.schemeid = schemeid;
    }

    public String getRewardtypename() {
        return rewardtypename;
    }

    public void setRewardtypename(String rewardtypename) {
        this.rewardtypename = rewardtypename;
    }

    /**
     * Unlike isIsreleaseforcustomer, this accessor pair is named isActive and setActive. The
     * setter assigns the field through its bare name, since its parameter is called active.
     */
    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
