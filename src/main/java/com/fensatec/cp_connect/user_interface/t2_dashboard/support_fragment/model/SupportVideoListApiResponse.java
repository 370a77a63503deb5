/*
 * A plain data holder for one support video entry: each field has a matching getter and setter,
 * with no logic, checks or derived values, so whatever a caller or deserializer sets is what the
 * getters hand back.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model;

/**
 * Fields never set keep Java defaults: 0 for each int, false for each boolean and null for each
 * String or Object, so an absent key in a response shows up as 0, false or null rather than as an
 * error.
 */
public class SupportVideoListApiResponse {

    private int id;
    private String caption;
    /**
     * thubnailimage and thubnailimageurl are two independent strings; nothing here builds one from
     * the other, so both must be set separately.
     */
    private String thubnailimage;
    private String thubnailimageurl;
    private int type;
    private String typename;
    private String filename;
    private String filenameurl;
    /**
     * description, message and userids are typed Object, so callers get whatever value was stored
     * and must check its runtime type before casting it.
     */
    private Object description;
    /**
     * The boolean getter for this field is isIsfavourite, because the getter prefix is added to a
     * field name that already starts with "is"; isliked and isdeleted follow the same pattern.
     */
    private boolean isfavourite;
    private int favouritecount;
    private boolean isliked;
    private int likecount;
    private boolean isdeleted;
    private int createdbyid;
    private String createddatetime;
    private int updatedbyid;
    private String updateddatetime;
    private Object message;
    private Object userids;
    /**
     * totalcount is stored on each entry like every other field; this class does not compute it
     * from anything else.
     */
    private int totalcount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * The getter returns the field as stored, so it stays false until setIsfavourite(true) is
     * called.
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

    public int getUpdatedbyid() {
        return updatedbyid;
    }

    public void setUpdatedbyid(int updatedbyid) {
        this.updatedbyid = updatedbyid;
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

    public Object getUserids() {
        return userids;
    }

    public void setUserids(Object userids) {
        this.userids = userids;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }
}
