/*
 * Gson target for the product details reply: an envelope holding a success flag, an error message,
 * a free-form info value and a list of product records. Gson fills the private fields by
 * reflection, so each field name must match its JSON key exactly in spelling and case. The getters
 * and setters play no part in parsing. Fields typed Object take whatever JSON value arrives, and
 * the details screen reads only the first record of response.
 */
package com.fensatec.cp_connect.user_interface.product_details;

import java.util.List;

public class ProductDetailsResponse {

    /**
     * A missing key leaves this false. The details screen decides by the response list and not by
     * this flag.
     */
    private boolean success;
    private String errorMessage;
    /**
     * Typed Object, so any JSON value fits. Gson maps numbers to Double, objects to maps and
     * arrays to lists.
     */
    private Object info;
    /**
     * Null when the key is missing or its value is JSON null. updateUi checks for null and size
     * before it reads element 0.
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
     * Because the class is static, Gson builds each record without any outer
     * ProductDetailsResponse instance.
     */
    public static class ResponseBean {

        /**
         * A missing key leaves an int field at 0 and a boolean field at false, so an absent count
         * shows as 0 on screen.
         */
        private int productid;
        private String modelnumber;
        /**
         * Price is kept as text, so any formatting comes from the server.
         */
        private String price;
        private int categoryid;
        /**
         * Shown as the product path on the details screen.
         */
        private String categoryname;
        private String shortdescription;
        private String itemdescription;
        private String shortimage;
        /**
         * This field and the other Object fields hold whatever JSON value arrives, or null when it
         * is absent, so check the type with instanceof before casting.
         */
        private Object largeimage;
        private int imagetype;
        private String shortimagepath;
        private Object largeimagepath;
        private boolean isdeleted;
        private boolean ist2tranding;
        private int createdbyid;
        private Object createdbyname;
        /**
         * The date and time arrive as a plain string and are not parsed here.
         */
        private String createddatetime;
        private Object updatedbyid;
        private Object updatedbyname;
        private Object updateddatatime;
        private Object datasheetfile;
        private Object datasheetfilepath;
        private Object message;
        private boolean status;
        private int totalcount;
        private int noofrecords;
        private Object featurexml;
        private Object attributexml;
        private Object producttype;
        /**
         * isfavourite and isliked pick the filled or outline icons in updateUi, and favouritecount
         * and likecount are shown next to them.
         */
        private boolean isfavourite;
        private int favouritecount;
        private boolean isliked;
        private int likecount;
        /**
         * A numeric value arrives as a Double, so a JSON 250 prints as 250.0.
         */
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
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
         * The getter is named isIsfavourite because the field itself starts with is. Gson reads
         * the field, not this method.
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

        /**
         * Like isIsfavourite, this getter adds is to a field that already starts with is. updateUi
         * calls it to choose the like icon.
         */
        public boolean isIsliked() {
            return isliked;
        }

        public void setIsliked(boolean isliked) {
            this.isliked = isliked;
        }

        /**
         * Shown as the like count. It changes on screen only after a like triggers a new details
         * load.
         */
        public int getLikecount() {
            return likecount;
        }

        public void setLikecount(int likecount) {
            this.likecount = likecount;
        }

        public Object getPoints() {
            return points;
        }

        public void setPoints(Object points) {
            this.points = points;
        }

        public Object getNoofexpiredays() {
            return noofexpiredays;
        }

        public void setNoofexpiredays(Object noofexpiredays) {
            this.noofexpiredays = noofexpiredays;
        }
    }
}
