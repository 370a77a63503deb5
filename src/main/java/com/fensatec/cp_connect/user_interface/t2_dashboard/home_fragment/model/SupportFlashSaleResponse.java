/*
 * Holds a response envelope made of a success flag, an errorMessage, an untyped info value and a
 * list of ResponseBean items. Each item describes a media entry with a caption, thumbnail and file
 * names and URLs, a type code and name, favourite and like state with counts, a deletion flag,
 * audit fields, a message and userids. Its item fields closely match HomeCategoryListResponse, but
 * here homecategoryid, homecategoryname and description are Object rather than int or String.
 * Values from one class therefore cannot be copied into the other without conversion. All members
 * are getters and setters with no checks or derived values.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

import java.util.List;

public class SupportFlashSaleResponse {

    /**
     * Primitive, so isSuccess on a fresh instance returns false until setSuccess(true) runs.
     */
    private boolean success;
    private String errorMessage;
    private Object info;
    /**
     * The list is neither copied nor defaulted to empty: getResponse returns null until
     * setResponse runs, and after that it returns the exact list that was passed in.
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
     * Static nested item type, built without an outer instance; its fields are private and reached
     * only through the accessors below.
     */
    public static class ResponseBean {

        private int id;
        /**
         * homecategoryid is an Object, so it can hold a number, a string or null; a value from
         * getHomecategoryid() needs an instanceof check before it is used as an id.
         */
        private Object homecategoryid;
        private Object homecategoryname;
        private String caption;
        private String thubnailimage;
        private String thubnailimageurl;
        /**
         * type is an int code stored alongside its typename; the two are separate fields, and
         * nothing here keeps them consistent.
         */
        private int type;
        private String typename;
        private String filename;
        private String filenameurl;
        private Object description;
        /**
         * Primitive flags and counts default to false and 0, so an item with no setter calls reads
         * as not favourite and not liked, with zero counts.
         */
        private boolean isfavourite;
        private int favouritecount;
        private boolean isliked;
        private int likecount;
        private boolean isdeleted;
        private int createdbyid;
        private String createddatetime;
        /**
         * updatedbyid and updateddatetime are Object while createdbyid and createddatetime are int
         * and String, so created and updated audit values need different handling.
         */
        private Object updatedbyid;
        private Object updateddatetime;
        private Object message;
        /**
         * userids is an untyped Object with no conversion in its getter, so callers must check its
         * runtime type before reading it.
         */
        private Object userids;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getHomecategoryid() {
            return homecategoryid;
        }

        public void setHomecategoryid(Object homecategoryid) {
            this.homecategoryid = homecategoryid;
        }

        public Object getHomecategoryname() {
            return homecategoryname;
        }

        public void setHomecategoryname(Object homecategoryname) {
            this.homecategoryname = homecategoryname;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getThubnailimage() {
            return thubnailimage;
        }

        public void setThubnailimage(String thubnailimage) {
            this.thubnailimage = thubnailimage;
        }

        public String getThubnailimageurl() {
            return thubnailimageurl;
        }

        public void setThubnailimageurl(String thubnailimageurl) {
            this.thubnailimageurl = thubnailimageurl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFilenameurl() {
            return filenameurl;
        }

        public void setFilenameurl(String filenameurl) {
            this.filenameurl = filenameurl;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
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

        public boolean isIsliked() {
            return isliked;
        }

        public void setIsliked(boolean isliked) {
            this.isliked = isliked;
        }

        public int getLikecount() {
            return likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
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

        public Object getUserids() {
            return userids;
        }

        public void setUserids(Object userids) {
            this.userids = userids;
        }
    }
}
