/*
 * Holds a response envelope made of a success flag, an errorMessage, an untyped info value and a
 * list of ResponseBean rows for a favourite record. Each row mixes typed ids and counts with many
 * Object-typed fields, such as userid, nameofitem, filename and itemimageurl, which accept any
 * value. All methods are plain getters and setters; nothing validates or derives values. A caller
 * therefore reads isSuccess, null-checks getResponse and type-checks Object fields before use.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

import java.util.List;

public class MyfavouriteinsertAPIResponse {

    /**
     * Defaults to false, so a fresh instance reads as unsuccessful until setSuccess(true) is
     * called.
     */
    private boolean success;
    private String errorMessage;
    private Object info;
    /**
     * Held by reference: setResponse keeps the caller's list and getResponse hands the same list
     * back, so both share any later additions or removals.
     */
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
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

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Static nested row type; it can be built on its own and holds no link to the enclosing
     * envelope.
     */
    public static class ResponseBean {

        /**
         * id, favouriteid, idtype, catid and filetype are primitive ints, so an unset value reads
         * as 0 and cannot be told apart from a real 0.
         */
        private int id;
        private int favouriteid;
        private int idtype;
        private int catid;
        /**
         * userid is an Object while createdbyid is an int; code that compares them must check the
         * runtime type of userid and convert it first.
         */
        private Object userid;
        private int filetype;
        private String deviceid;
        private Object nameofitem;
        /**
         * filename, filenameurl, itemimage and itemimageurl are Object, so a getter may return any
         * type or null; for example, casting getFilenameurl() straight to String throws
         * ClassCastException if it holds an Integer.
         */
        private Object filename;
        private Object filenameurl;
        private Object itemimage;
        private Object itemimageurl;
        /**
         * isfavourite and favouritecount are set independently; nothing here keeps the count in
         * step with the flag.
         */
        private boolean isfavourite;
        private int favouritecount;
        private boolean isdeleted;
        private int createdbyid;
        private String createddatetime;
        private Object updatedbyid;
        private Object updateddatetime;
        private Object message;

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
         * The doubled prefix in isIsdeleted, like isIsfavourite below, is the boolean getter
         * prefix added to a field name that already starts with is.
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

        public int getCatid() {
            return catid;
        }

        public void setCatid(int catid) {
            this.catid = catid;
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
