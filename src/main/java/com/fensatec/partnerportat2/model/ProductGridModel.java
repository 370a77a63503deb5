/*
 * Holds one product row as a plain mutable record: thirty-one public fields that the all-arguments
 * constructor fills and that matching getter and setter pairs read and overwrite. No method
 * checks, converts or derives any value, so whatever the caller passes, including null strings, is
 * exactly what later reads return. Because the fields are public, code can reach each value either
 * directly or through its accessor, and both paths see the same field. The class keeps no static
 * state. Every value must be supplied when the object is created.
 */
package com.fensatec.partnerportat2.model;

public class ProductGridModel {
    /**
     * Fields are grouped by type rather than in the constructor's parameter order, so a new field
     * must be added here, to the constructor's parameters and to its assignment block; an int left
     * out of the constructor would silently stay 0.
     */
    public int productid,categoryid,noofrecords,totalcount,createdbyid,updatedbyid;
    /**
     * Price and every date-like value below are kept as strings, not parsed, so their format is
     * whatever the producer of this row supplied and any arithmetic or sorting needs conversion by
     * the caller.
     */
    public String modelnumber,price,categoryname,shortdescription,itemdescription,shortimage,largeimage,shortimagepath,largeimagepath;
    public String createdbyname,createddatetime,updatedbyname,updateddatatime,datasheetfile,datasheetfilepath,message,featurexml,attributexml;
    public String producttype,bindschemes;
    /**
     * isfavourite is an int, not a boolean, and no code here limits it, so any integer the caller
     * stores is kept as is.
     */
    public int isfavourite,imagetype;
    public boolean isdeleted,status;
    public int schemidfor;

    /**
     * Each accessor below reads or writes one public field with no validation; assigning the field
     * directly has the same effect as calling its setter.
     */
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

    public int getIsfavourite() {
        return isfavourite;
    }

    public void setIsfavourite(int isfavourite) {
        this.isfavourite = isfavourite;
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

    public String getLargeimage() {
        return largeimage;
    }

    public void setLargeimage(String largeimage) {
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

    public String getLargeimagepath() {
        return largeimagepath;
    }

    public void setLargeimagepath(String largeimagepath) {
        this.largeimagepath = largeimagepath;
    }

    /**
     * The boolean getters use the JavaBeans is-prefix with the field name capitalised, giving
     * isIsdeleted and isStatus, so bean introspection maps them to properties named isdeleted and
     * status.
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

    public String getUpdateddatatime() {
        return updateddatatime;
    }

    public void setUpdateddatatime(String updateddatatime) {
        this.updateddatatime = updateddatatime;
    }

    public String getDatasheetfile() {
        return datasheetfile;
    }

    public void setDatasheetfile(String datasheetfile) {
        this.datasheetfile = datasheetfile;
    }

    public String getDatasheetfilepath() {
        return datasheetfilepath;
    }

    public void setDatasheetfilepath(String datasheetfilepath) {
        this.datasheetfilepath = datasheetfilepath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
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

    public String getFeaturexml() {
        return featurexml;
    }

    public void setFeaturexml(String featurexml) {
        this.featurexml = featurexml;
    }

    public String getAttributexml() {
        return attributexml;
    }

    public void setAttributexml(String attributexml) {
        this.attributexml = attributexml;
    }

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    /**
     * schemidfor is an int here, while PurchaseOrderItemsModel stores a field of the same name as
     * a String, so copying between the two needs an explicit conversion.
     */
    public int getSchemidfor() {
        return schemidfor;
    }

    public void setSchemidfor(int schemidfor) {
        this.schemidfor = schemidfor;
    }

    public String getBindschemes() {
        return bindschemes;
    }

    public void setBindschemes(String bindschemes) {
        this.bindschemes = bindschemes;
    }


    /**
     * This is the only declared constructor, so Java supplies no no-argument one and every
     * instance needs all thirty-one values. Many neighbouring parameters share the type String or
     * int, for example shortimage, largeimage and shortimagepath, so passing two of them in
     * swapped order compiles and shows up only as wrong data at runtime.
     */
    public ProductGridModel(int productid, String modelnumber, String price, int categoryid,
                            String categoryname, int isfavourite, String shortdescription,
                            String itemdescription, String shortimage, String largeimage,
                            int imagetype, String shortimagepath,
                            String largeimagepath, boolean isdeleted,
                            int createdbyid, String createdbyname, String createddatetime,
                            int updatedbyid, String updatedbyname, String updateddatatime,
                            String datasheetfile, String datasheetfilepath,
                            String message, boolean status, int totalcount, int noofrecords,
                            String featurexml, String attributexml, String producttype,
                            int schemidfor,String bindschemes) {
        // Each of the thirty-one fields is assigned exactly once, in parameter order; references
        // are stored as given with no copy and no null check.
        this.productid = productid;
        this.modelnumber = modelnumber;
        this.price = price;
        this.categoryid = categoryid;
        this.categoryname = categoryname;
        this.isfavourite = isfavourite;
        this.shortdescription = shortdescription;
        this.itemdescription = itemdescription;
        this.shortimage = shortimage;
        this.largeimage = largeimage;
        this.imagetype = imagetype;
        this.shortimagepath = shortimagepath;
        this.largeimagepath = largeimagepath;
        this.isdeleted = isdeleted;
        this.createdbyid = createdbyid;
        this.createdbyname = createdbyname;
        this.createddatetime = createddatetime;
        this.updatedbyid = updatedbyid;
        this.updatedbyname = updatedbyname;
        this.updateddatatime = updateddatatime;
        this.datasheetfile = datasheetfile;
        this.datasheetfilepath = datasheetfilepath;
        this.message = message;
        this.status = status;
        this.totalcount = totalcount;
        this.noofrecords = noofrecords;
        this.featurexml = featurexml;
        this.attributexml = attributexml;
        this.producttype = producttype;
        this.schemidfor = schemidfor;
        this.bindschemes = bindschemes;
    }
}
