/*
 * Holds a response as plain data: a success flag, two loosely typed error and info slots, and a
 * list of ResponseBean entries. Every field has a matching getter and setter with no checks or
 * side effects. Each value read back is therefore exactly the last value set, or the Java default
 * (false, 0 or null) if it was never set. ResponseBean is a static nested class, so its entries
 * are created and used without any outer TrendingDetailsFavouriteResponse instance.
 */
package com.fensatec.cp_connect.user_interface.trending_video_details.model;

import java.util.List;

public class TrendingDetailsFavouriteResponse {

    /**
     * Defaults to false until setSuccess is called, so an object that was never filled in reads as
     * unsuccessful.
     */
    private boolean success;
    /**
     * Typed Object, so any value can be stored here; callers must check its runtime type before
     * treating it as text or anything else.
     */
    private Object errorMessage;
    private Object info;
    /**
     * Null until setResponse runs, so callers iterating it must handle null as well as an empty
     * list.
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

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * Keeps the list reference as given rather than a copy, so later changes to the caller's list
     * show through getResponse.
     */
    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * One entry of the response list; like the outer class it only stores values, with int and
     * boolean fields defaulting to 0 and false and every other field to null.
     */
    public static class ResponseBean {

        private int id;
        private int favouriteid;
        private int idtype;
        private String deviceid;
        /**
         * These Object-typed fields accept values of any type; a reader has to test with
         * instanceof or cast before use, and a wrong cast fails at run time with
         * ClassCastException.
         */
        private Object nameofitem;
        private Object itemimage;
        private Object itemimageurl;
        private boolean isdeleted;
        private int createdbyid;
        /**
         * Kept as a raw String; nothing in this class parses or checks its format.
         */
        private String createddatetime;
        private Object updatedbyid;
        private Object updateddatetime;
        private Object message;
        private boolean isfavourite;
        private int favouritecount;
        private Object userid;
        private int filetype;
        private Object filename;
        private Object filenameurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFavouriteid() {
            return favouriteid;
        }

        public void setFavouriteid(int favouriteid) {
            this.favouriteid = favouriteid;
        }

        public int getIdtype() {
            return idtype;
        }

        public void setIdtype(int idtype) {
            this.idtype = idtype;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public Object getNameofitem() {
            return nameofitem;
        }

        public void setNameofitem(Object nameofitem) {
            this.nameofitem = nameofitem;
        }

        public Object getItemimage() {
            return itemimage;
        }

        public void setItemimage(Object itemimage) {
            this.itemimage = itemimage;
        }

        public Object getItemimageurl() {
            return itemimageurl;
        }

        public void setItemimageurl(Object itemimageurl) {
            this.itemimageurl = itemimageurl;
        }

        /**
         * The accessor name is the is-prefix plus the field name, which already starts with is,
         * giving isIsdeleted; isIsfavourite below follows the same pattern.
         */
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

        public String getCreateddatetime() {
            return createddatetime;
        }

        public void setCreateddatetime(String createddatetime) {
            this.createddatetime = createddatetime;
        }

        public Object getUpdatedbyid() {
            return updatedbyid;
        }

        public void setUpdatedbyid(Object updatedbyid) {
            this.updatedbyid = updatedbyid;
        }

        public Object getUpdateddatetime() {
            return updateddatetime;
        }

        public void setUpdateddatetime(Object updateddatetime) {
            this.updateddatetime = updateddatetime;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public boolean isIsfavourite() {
            return isfavourite;
        }

        public void setIsfavourite(boolean isfavourite) {
            this.isfavourite = isfavourite;
        }

        /**
         * Plain int with no bounds check, so any value, including a negative one, is stored as
         * given.
         */
        public int getFavouritecount() {
            return favouritecount;
        }

        public void setFavouritecount(int favouritecount) {
            this.favouritecount = favouritecount;
        }

        public Object getUserid() {
            return userid;
        }

        public void setUserid(Object userid) {
            this.userid = userid;
        }

        public int getFiletype() {
            return filetype;
        }

        public void setFiletype(int filetype) {
            this.filetype = filetype;
        }

        public Object getFilename() {
            return filename;
        }

        public void setFilename(Object filename) {
            this.filename = filename;
        }

        public Object getFilenameurl() {
            return filenameurl;
        }

        public void setFilenameurl(Object filenameurl) {
            this.filenameurl = filenameurl;
        }
    }
}
