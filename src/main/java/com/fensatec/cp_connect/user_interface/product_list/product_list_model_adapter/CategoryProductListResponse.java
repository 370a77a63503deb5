/*
 * Holds one product-list reply: a success flag, an error message, an untyped info value and a list
 * of product records. ResponseBean carries each product's fields through plain getters and setters
 * with no checks or conversions. Many fields are typed Object, so they can hold any kind of value
 * and readers must test and cast before use. Fields that are never set keep the Java defaults:
 * null for references, false for booleans and 0 for ints.
 */
package com.fensatec.cp_connect.user_interface.product_list.product_list_model_adapter;

import java.util.List;

public class CategoryProductListResponse {

    /**
     * Stays false until setSuccess runs, so a reply that never sets it reads as unsuccessful.
     */
    private boolean success;
    private String errorMessage;
    /**
     * Typed Object, so any value kind can be stored here and callers must test and cast it before
     * use.
     */
    private Object info;
    /**
     * Null until setResponse runs; code that calls size() on the result of getResponse must check
     * for null first.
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

    /**
     * Returns the stored list itself, so changes made through it, such as those made by an
     * adapter's updateData, change this reply's list too.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * One product record; getters and setters only store and return values, so an int left unset
     * reads as 0 and cannot be told apart from a real zero.
     */
    public static class ResponseBean {

        /**
         * A primitive int, so a missing id reads as 0, not null.
         */
        private int productid;
        /**
         * Shown as row text by the product list adapter, where a null here appears as the text
         * "null".
         */
        private String modelnumber;
        /**
         * Typed Object with no conversion, so it may hold a number, a string or null, and readers
         * must test its type before use.
         */
        private Object price;
        private int categoryid;
        private Object categoryname;
        /**
         * Shown as the second line of a product row; null shows as "null".
         */
        private String shortdescription;
        private String itemdescription;
        private String shortimage;
        private Object largeimage;
        /**
         * A plain int with no range check in the setter.
         */
        private int imagetype;
        /**
         * The value the list adapter hands to Glide as the row image source; null or a bad path
         * falls back to the placeholder.
         */
        private String shortimagepath;
        private Object largeimagepath;
        /**
         * The accessor is named isIsdeleted because bean naming puts "is" before the field name,
         * which already starts with "is".
         */
        private boolean isdeleted;
        private boolean ist2tranding;
        private Object createdbyid;
        private Object createdbyname;
        /**
         * Kept as the raw string with no date parsing or validation.
         */
        private String createddatetime;
        private Object updatedbyid;
        private Object updatedbyname;
        private Object updateddatatime;
        private Object datasheetfile;
        private Object datasheetfilepath;
        private Object message;
        private boolean status;
        /**
         * totalcount and noofrecords are stored on every product record, not on the outer reply,
         * and both default to 0.
         */
        private int totalcount;
        private int noofrecords;
        private Object featurexml;
        private Object attributexml;
        private Object producttype;
        /**
         * Like the other boolean flags here, it defaults to false when never set, so "unset" and
         * "false" look the same.
         */
        private boolean isfavourite;
        private int favouritecount;
        private boolean isliked;
        private int likecount;
        private Object points;
        private Object noofexpiredays;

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

        public Object getCategoryname() {
            return categoryname;
        }

        public void setCategoryname(Object categoryname) {
            this.categoryname = categoryname;
        }

        public String getShortdescription() {
            return shortdescription;
        }

        public void setShortdescription(String shortdescription) {
            this.shortdescription = shortdescription;
        }

        public String getItemdescription() {
            return itemdescription;
        }

        public void setItemdescription(String itemdescription) {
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

        /**
         * Returns only the stored flag; nothing in this class filters records by it.
         */
        public boolean isIsdeleted() {
            return isdeleted;
        }

        public void setIsdeleted(boolean isdeleted) {
            this.isdeleted = isdeleted;
        }

        public boolean isIst2tranding() {
            return ist2tranding;
        }

        public void setIst2tranding(boolean ist2tranding) {
            this.ist2tranding = ist2tranding;
        }

        public Object getCreatedbyid() {
            return createdbyid;
        }

        public void setCreatedbyid(Object createdbyid) {
            this.createdbyid = createdbyid;
        }

        public Object getCreatedbyname() {
            return createdbyname;
        }

        public void setCreatedbyname(Object createdbyname) {
            this.createdbyname = createdbyname;
        }

        /**
         * Returned unchanged, in whatever text form it was stored.
         */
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

        /**
         * Returns the value stored on this record, which is 0 if it was never set.
         */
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

        /**
         * Accessors for boolean fields that already start with "is" get a doubled prefix under
         * bean naming, as with isIsliked below.
         */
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

        /**
         * Typed Object, so callers must test its type before treating it as a number.
         */
        public Object getPoints() {
            return points;
        }

        public void setPoints(Object points) {
            this.points = points;
        }

        /**
         * Returned as a raw Object with no conversion, so its type is whatever was stored.
         */
        public Object getNoofexpiredays() {
            return noofexpiredays;
        }

        public void setNoofexpiredays(Object noofexpiredays) {
            this.noofexpiredays = noofexpiredays;
        }
    }
}
