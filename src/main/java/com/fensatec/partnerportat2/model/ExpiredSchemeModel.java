/*
 * Models a response envelope made of a success flag, an error message and an info value of open
 * type, plus a list of scheme records held in the nested ResponseBean. Every field is private and
 * reached only through its getter and setter. Reading a scheme therefore means calling
 * getResponse() first, then the getters of each ResponseBean in the list. No method checks,
 * converts or links values, so the flag, the message and the list can disagree with each other
 * without any error.
 */
package com.fensatec.partnerportat2.model;

import java.util.List;

public class ExpiredSchemeModel {

    /**
     * A boolean field starts false, so an envelope whose success was never set reads as not
     * successful.
     */
    private boolean success;
    /**
     * errorMessage and info are typed Object, so they may hold null or any type, and a caller must
     * check the runtime type before casting.
     */
    private Object errorMessage;
    private Object info;
    /**
     * Null until setResponse is called. Callers that loop over getResponse() on a fresh object hit
     * a NullPointerException unless they test for null first.
     */
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    /**
     * Returns the same list instance that setResponse stored, so adding or removing items through
     * it changes this object's contents.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        // Stores the caller's list by reference, not a copy, so later changes the caller makes to
        // that list show up here too.
        this.response = response;
    }

    /**
     * A static nested class, so a ResponseBean can be created and used without an outer
     * ExpiredSchemeModel instance. Each instance is one scheme record. Ids are ints, names and
     * dates are strings, and values with no fixed shape are typed Object.
     */
    public static class ResponseBean {

        private int schemeid;
        private String schemename;
        private int schemetypeid;
        private String schemetypename;
        private String title;
        /**
         * Both dates stay raw strings with no parsing, so any date comparison or sort needs
         * conversion first. Comparing them as text orders them character by character, not by
         * date.
         */
        private String startdate;
        private String enddate;
        private int targettypeid;
        private String targettypename;
        /**
         * targetslabtypeid is an int and targetslabtype is an Object, set through separate
         * setters. Nothing keeps the two consistent, so changing the id leaves the other value as
         * it was.
         */
        private int targetslabtypeid;
        private Object targetslabtype;
        /**
         * rewardtypeid, rewardtype and rewardtypename are three independent fields, and setting
         * one never updates the other two.
         */
        private int rewardtypeid;
        private Object rewardtype;
        private String rewardtypename;
        /**
         * discounttermid and discounttermname are set separately, and no lookup ties the id to the
         * name.
         */
        private int discounttermid;
        private String discounttermname;
        private String description;
        /**
         * The three Object fields from termsandconditions onward are returned exactly as stored,
         * with no conversion to text or to a path.
         */
        private Object termsandconditions;
        private Object uploadfilename;
        private Object uploadfilenamepath;
        /**
         * Both boolean flags start false, so a record that never received them reads as not
         * released and not deleted.
         */
        private boolean isreleaseforcustomer;
        /**
         * An int, so a fractional target such as 1500.5 cannot be held, and values outside int
         * range cannot be stored.
         */
        private int targetvalue;
        /**
         * Typed Object here, unlike the int customerid in DashboardCount, so it may be null or any
         * type and needs a type check before use.
         */
        private Object customerid;
        private boolean isdeleted;
        private int createdbyid;
        private String createdbyname;
        private String createddatetime;
        private int updatedbyid;
        private String updatedbyname;
        private String updateddatetime;
        private Object message;
        /**
         * The three fields ending in json are plain Objects stored as given. Nothing here parses
         * them, so a caller must know their runtime type.
         */
        private Object schemeslabjson;
        private Object schemesforjson;
        private Object schemeproductjson;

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

        public int getTargettypeid() {
            return targettypeid;
        }

        public void setTargettypeid(int targettypeid) {
            this.targettypeid = targettypeid;
        }

        public String getTargettypename() {
            return targettypename;
        }

        public void setTargettypename(String targettypename) {
            this.targettypename = targettypename;
        }

        public int getTargetslabtypeid() {
            return targetslabtypeid;
        }

        public void setTargetslabtypeid(int targetslabtypeid) {
            this.targetslabtypeid = targetslabtypeid;
        }

        public Object getTargetslabtype() {
            return targetslabtype;
        }

        public void setTargetslabtype(Object targetslabtype) {
            this.targetslabtype = targetslabtype;
        }

        public int getRewardtypeid() {
            return rewardtypeid;
        }

        public void setRewardtypeid(int rewardtypeid) {
            this.rewardtypeid = rewardtypeid;
        }

        public Object getRewardtype() {
            return rewardtype;
        }

        public void setRewardtype(Object rewardtype) {
            this.rewardtype = rewardtype;
        }

        public String getRewardtypename() {
            return rewardtypename;
        }

        public void setRewardtypename(String rewardtypename) {
            this.rewardtypename = rewardtypename;
        }

        public int getDiscounttermid() {
            return discounttermid;
        }

        public void setDiscounttermid(int discounttermid) {
            this.discounttermid = discounttermid;
        }

        public String getDiscounttermname() {
            return discounttermname;
        }

        public void setDiscounttermname(String discounttermname) {
            this.discounttermname = discounttermname;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Object getTermsandconditions() {
            return termsandconditions;
        }

        public void setTermsandconditions(Object termsandconditions) {
            this.termsandconditions = termsandconditions;
        }

        public Object getUploadfilename() {
            return uploadfilename;
        }

        public void setUploadfilename(Object uploadfilename) {
            this.uploadfilename = uploadfilename;
        }

        public Object getUploadfilenamepath() {
            return uploadfilenamepath;
        }

        public void setUploadfilenamepath(Object uploadfilenamepath) {
            this.uploadfilenamepath = uploadfilenamepath;
        }

        /**
         * The getter is named isIsreleaseforcustomer because the field name itself begins with is.
         * Code that finds properties by getter names under the JavaBean pattern sees a property
         * called isreleaseforcustomer.
         */
        public boolean isIsreleaseforcustomer() {
            return isreleaseforcustomer;
        }

        public void setIsreleaseforcustomer(boolean isreleaseforcustomer) {
            this.isreleaseforcustomer = isreleaseforcustomer;
        }

        public int getTargetvalue() {
            return targetvalue;
        }

        public void setTargetvalue(int targetvalue) {
            this.targetvalue = targetvalue;
        }

        /**
         * The schemeid accessors sit after targetvalue rather than first. An unset schemeid reads
         * as 0, which cannot be told apart from a real id of 0.
         */
        public int getSchemeid() {
            return schemeid;
        }

        public void setSchemeid(int schemeid) {
            this.schemeid = schemeid;
        }

        /**
         * Returns an Object, so a caller expecting a number must check for null and cast.
         */
        public Object getCustomerid() {
            return customerid;
        }

        public void setCustomerid(Object customerid) {
            this.customerid = customerid;
        }

        public boolean isIsdeleted() {
            return isdeleted;
        }

        public void setIsdeleted(boolean isdeleted) {
            this.isdeleted = isdeleted;
        }

        public int getCreatedbyid() {
            return createdbyid;
        }

        public void setCreatedbyid(int createdbyid) {
            this.createdbyid = createdbyid;
        }

        public String getCreatedbyname() {
            return createdbyname;
        }

        public void setCreatedbyname(String createdbyname) {
            this.createdbyname = createdbyname;
        }

        public String getCreateddatetime() {
            return createddatetime;
        }

        public void setCreateddatetime(String createddatetime) {
            this.createddatetime = createddatetime;
        }

        public int getUpdatedbyid() {
            return updatedbyid;
        }

        public void setUpdatedbyid(int updatedbyid) {
            this.updatedbyid = updatedbyid;
        }

        public String getUpdatedbyname() {
            return updatedbyname;
        }

        public void setUpdatedbyname(String updatedbyname) {
            this.updatedbyname = updatedbyname;
        }

        public String getUpdateddatetime() {
            return updateddatetime;
        }

        public void setUpdateddatetime(String updateddatetime) {
            this.updateddatetime = updateddatetime;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public Object getSchemeslabjson() {
            return schemeslabjson;
        }

        public void setSchemeslabjson(Object schemeslabjson) {
            this.schemeslabjson = schemeslabjson;
        }

        public Object getSchemesforjson() {
            return schemesforjson;
        }

        public void setSchemesforjson(Object schemesforjson) {
            this.schemesforjson = schemesforjson;
        }

        public Object getSchemeproductjson() {
            return schemeproductjson;
        }

        public void setSchemeproductjson(Object schemeproductjson) {
            this.schemeproductjson = schemeproductjson;
        }
    }
}
