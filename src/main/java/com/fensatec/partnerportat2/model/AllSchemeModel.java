/*
 * Carries a result flag, two untyped extras and a list of scheme records, each a ResponseBean
 * whose fields are read and written through plain accessors. A caller checks isSuccess and then
 * walks getResponse, but nothing here derives success from the list or the list from success, so
 * the two can disagree. All state lives in instance fields, and each method touches only its own
 * field.
 */
package com.fensatec.partnerportat2.model;

import java.util.List;

public class AllSchemeModel {

    /**
     * success defaults to false until setSuccess is called, so a fresh instance reads as a failed
     * result.
     */
    private boolean success;
    /**
     * errorMessage and info are typed Object, so any value fits and a reader must check the
     * runtime type before casting; a wrong cast fails with ClassCastException at the caller, not
     * here.
     */
    private Object errorMessage;
    private Object info;
    /**
     * response starts null, not empty, so iterating getResponse() on an instance that was never
     * given a list throws NullPointerException.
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
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * getResponse() call on this instance.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * Keeps the given reference as is; a null argument returns the field to its unset state.
     */
    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Being a static nested class, ResponseBean is created without an enclosing AllSchemeModel,
     * and each element of response is one such record.
     */
    public static class ResponseBean {

        /**
         * schemeid and the other int ids default to 0 when never set, so the getter alone cannot
         * tell 0 apart from an id that was never set.
         */
        private int schemeid;
        /**
         * customerid is Object rather than int, unlike createdbyid and updatedbyid, so it can hold
         * null or any type and needs a runtime check before use.
         */
        private Object customerid;
        private String schemename;
        private int schemetypeid;
        private String schemetypename;
        private String title;
        /**
         * startdate and enddate are kept as text that nothing here parses, so ordering them as
         * strings matches date order only if every value shares one fixed-width format.
         */
        private String startdate;
        private String enddate;
        private int targettypeid;
        private String targettypename;
        private int targetslabtypeid;
        /**
         * targetslabtype, rewardtype, termsandconditions, the two upload fields, message and the
         * three json fields are all Object, each usable only after a type check.
         */
        private Object targetslabtype;
        private int rewardtypeid;
        private String rewardtypename;
        private Object rewardtype;
        private String discounttermname;
        /**
         * discounttermname and discounttermid are set separately, so nothing keeps a name matching
         * its id; the same holds for every id and name pair, such as rewardtypeid with
         * rewardtypename.
         */
        private int discounttermid;
        private String description;
        private Object termsandconditions;
        private Object uploadfilename;
        private Object uploadfilenamepath;
        /**
         * isreleaseforcustomer and isdeleted default to false, and their getters are named
         * isIsreleaseforcustomer and isIsdeleted, with the full field name after the is prefix.
         */
        private boolean isreleaseforcustomer;
        /**
         * targetvalue is an int, so it holds no fraction and nothing above 2147483647.
         */
        private int targetvalue;
        private boolean isdeleted;
        private int createdbyid;
        private String createdbyname;
        /**
         * The created and updated fields are independent; setUpdateddatetime leaves updatedbyid
         * and updatedbyname as they were, and no setter records a time by itself.
         */
        private String createddatetime;
        private int updatedbyid;
        private String updatedbyname;
        private String updateddatetime;
        private Object message;
        private Object schemeslabjson;
        private Object schemesforjson;
        private Object schemeproductjson;

        /**
         * Every field has one getter and one setter with no checks, so a setter stores null, zero
         * or negative values unchanged.
         */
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

        public int getSchemeid() {
            return schemeid;
        }

        public void setSchemeid(int schemeid) {
            this.schemeid = schemeid;
        }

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

        /**
         * Each json accessor returns the stored Object untouched; text stays unparsed, and a
         * structure is shared with the caller rather than copied.
         */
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
