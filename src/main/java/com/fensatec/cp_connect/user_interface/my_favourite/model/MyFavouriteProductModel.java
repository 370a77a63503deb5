/*
 * Holds one favourite-item record as plain mutable state. Each private field has a getter that
 * returns it and a setter that overwrites it, with no validation, copying or derived values. Until
 * a setter runs, the int fields read 0, the boolean fields false and the String and Object fields
 * null. Several fields are typed Object, so whatever value is stored comes back unchanged, and a
 * caller must check its runtime type before using it as a number or as text.
 */
package com.fensatec.cp_connect.user_interface.my_favourite.model;

public class MyFavouriteProductModel {

    /**
     * Unlike the other fields this name keeps a capital first letter, so any code or serializer
     * that matches on field names rather than accessors must use TitleList exactly.
     */
    private String TitleList;
    private int id;
    private int favouriteid;
    private int idtype;
    private String deviceid;
    private String nameofitem;
    private String itemimage;
    private String itemimageurl;
    private boolean isdeleted;
    private int createdbyid;
    private String createddatetime;
    /**
     * These Object-typed fields accept any value, including a boxed number, a String or null, and
     * return it exactly as stored.
     */
    private Object updatedbyid;
    private Object updateddatetime;
    private Object message;
    private boolean isfavourite;
    private Object favouritecount;
    private Object userid;
    /**
     * filetype, filename and filenameurl are separate from itemimage and itemimageurl, and nothing
     * here keeps the two groups in step.
     */
    private int filetype;
    private String filename;
    private String filenameurl;

    public String getTitleList() {
        return TitleList;
    }

    public void setTitleList(String TitleList) {
        this.TitleList = TitleList;
    }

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

    public String getNameofitem() {
        return nameofitem;
    }

    public void setNameofitem(String nameofitem) {
        this.nameofitem = nameofitem;
    }

    public String getItemimage() {
        return itemimage;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
    }

    public String getItemimageurl() {
        return itemimageurl;
    }

    public void setItemimageurl(String itemimageurl) {
        this.itemimageurl = itemimageurl;
    }

    /**
     * The boolean accessors put the is prefix on a field whose name already starts with is, which
     * gives isIsdeleted; isIsfavourite below follows the same pattern.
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

    public Object getFavouritecount() {
        return favouritecount;
    }

    public void setFavouritecount(Object favouritecount) {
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
}
