/*
 * Holds a response envelope made of a success flag, an errorMessage, an untyped info value and a
 * list of ResponseBean rows. Each row describes a product: identifiers and model number, price,
 * category, descriptions, short and large images with paths, audit fields, datasheet file fields,
 * paging counts, feature and attribute data, product type, and favourite and like state. Thirteen
 * of the 32 row fields are Object, so their runtime type is not fixed here. Every method is a bare
 * getter or setter, so values pass through unchanged and unset ones keep Java defaults.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

import java.util.List;

public class TrendingProductListResponse {

    /**
     * A primitive flag, so a fresh instance reports false until setSuccess(true) is called.
     */
    private boolean success;
    private String errorMessage;
    private Object info;
    /**
     * Has no empty-list default: getResponse returns null until setResponse runs, then the same
     * list object, so edits made through either reference are shared.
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
     * Static nested product row; it can be constructed alone and carries no reference back to the
     * envelope.
     */
    public static class ResponseBean {

        private int productid;
        private String modelnumber;
        /**
         * price is an Object, so it can hold any type or null; arithmetic needs a type check and
         * conversion first, for example a Double can be unboxed but a String would need parsing.
         */
        private Object price;
        private int categoryid;
        private String categoryname;
        private String shortdescription;
        private Object itemdescription;
        /**
         * The short image has a String name and path while the large image pair is Object, so only
         * the short pair can be used as text without a cast.
         */
        private String shortimage;
        private Object largeimage;
        private int imagetype;
        private String shortimagepath;
        private Object largeimagepath;
        private boolean isdeleted;
        /**
         * Here updatedbyid is an int like createdbyid, but createdbyname and updatedbyname are
         * Object, so the ids compare directly while the names need a type check.
         */
        private int createdbyid;
        private Object createdbyname;
        private String createddatetime;
        private int updatedbyid;
        private Object updatedbyname;
        /**
         * The field and its accessors spell updateddatatime, not updateddatetime as in the sibling
         * classes; code written against those classes must use this spelling here.
         */
        private Object updateddatatime;
        private Object datasheetfile;
        private Object datasheetfilepath;
        private Object message;
        /**
         * status is a per-row flag distinct from the envelope's success field; the two are stored
         * separately, and neither is derived from the other.
         */
        private boolean status;
        /**
         * totalcount and noofrecords sit on each row, not on the envelope, so reading them means
         * taking a row first, for example getResponse().get(0).getTotalcount(). That call throws
         * on a null or empty list.
         */
        private int totalcount;
        private int noofrecords;
        /**
         * featurexml and attributexml are Object, and nothing here parses them, so the caller must
         * read and convert any structured content.
         */
        private Object featurexml;
        private Object attributexml;
        private Object producttype;
        /**
         * Primitive favourite and like fields default to false and 0; the flags and counts are set
         * separately and are not kept in step.
         */
        private boolean isfavourite;
        private int favouritecount;
        private boolean isliked;
        private int likecount;

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public String getModelnumber() {
            return modelnumber;
        }

        public void setModelnumber(String modelnumber) {
            this.modelnumber = modelnumber;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public int getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public void setCategoryname(String categoryname) {
            this.categoryname = categoryname;
        }

        public String getShortdescription() {
            return shortdescription;
        }

        public void setShortdescription(String shortdescription) {
            this.shortdescription = shortdescription;
        }

        public Object getItemdescription() {
            return itemdescription;
        }

        public void setItemdescription(Object itemdescription) {
            this.itemdescription = itemdescription;
        }

        public String getShortimage() {
            return shortimage;
        }

        public void setShortimage(String shortimage) {
            this.shortimage = shortimage;
        }

        public Object getLargeimage() {
            return largeimage;
        }

        public void setLargeimage(Object largeimage) {
            this.largeimage = largeimage;
        }

        public int getImagetype() {
            return imagetype;
        }

        public void setImagetype(int imagetype) {
            this.imagetype = imagetype;
        }

        public String getShortimagepath() {
            return shortimagepath;
        }

        public void setShortimagepath(String shortimagepath) {
            this.shortimagepath = shortimagepath;
        }

        public Object getLargeimagepath() {
            return largeimagepath;
        }

        public void setLargeimagepath(Object largeimagepath) {
            this.largeimagepath = largeimagepath;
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

        public Object getCreatedbyname() {
            return createdbyname;
        }

        public void setCreatedbyname(Object createdbyname) {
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

        public Object getUpdatedbyname() {
            return updatedbyname;
        }

        public void setUpdatedbyname(Object updatedbyname) {
            this.updatedbyname = updatedbyname;
        }

        public Object getUpdateddatatime() {
            return updateddatatime;
        }

        public void setUpdateddatatime(Object updateddatatime) {
            this.updateddatatime = updateddatatime;
        }

        public Object getDatasheetfile() {
            return datasheetfile;
        }

        public void setDatasheetfile(Object datasheetfile) {
            this.datasheetfile = datasheetfile;
        }

        public Object getDatasheetfilepath() {
            return datasheetfilepath;
        }

        public void setDatasheetfilepath(Object datasheetfilepath) {
            this.datasheetfilepath = datasheetfilepath;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public int getTotalcount() {
            return totalcount;
        }

        public void setTotalcount(int totalcount) {
            this.totalcount = totalcount;
        }

        public int getNoofrecords() {
            return noofrecords;
        }

        public void setNoofrecords(int noofrecords) {
            this.noofrecords = noofrecords;
        }

        public Object getFeaturexml() {
            return featurexml;
        }

        public void setFeaturexml(Object featurexml) {
            this.featurexml = featurexml;
        }

        public Object getAttributexml() {
            return attributexml;
        }

        public void setAttributexml(Object attributexml) {
            this.attributexml = attributexml;
        }

        public Object getProducttype() {
            return producttype;
        }

        public void setProducttype(Object producttype) {
            this.producttype = producttype;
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
    }
}
