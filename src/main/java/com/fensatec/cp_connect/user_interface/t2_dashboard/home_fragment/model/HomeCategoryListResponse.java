/*
 * Carries one home-category item as a flat record: ids, a category name, a caption, thumbnail and
 * file names with matching URL fields, a type code and name, favourite and like flags with counts,
 * a deletion flag, audit fields and a message. Unlike the envelope classes beside it, it has no
 * success flag or nested list. Its members are getters and setters with no logic, so each value
 * stays at its Java default until a setter runs.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

public class HomeCategoryListResponse {

    /**
     * Fields have package access, so code in this package can read or write them directly without
     * the setters; any check added to a setter would not cover those paths.
     */
    int id;
    int homecategoryid;
    String homecategoryname;
    String caption;
    String thubnailimage;
    String thubnailimageurl;
    int type;
    /**
     * The thubnailimageurl accessors sit among the field declarations; placement has no effect,
     * and the spelling thubnail is used consistently by the field and both methods.
     */
    public String getThubnailimageurl() {
        return thubnailimageurl;
    }

    public void setThubnailimageurl(String thubnailimageurl) {
        this.thubnailimageurl = thubnailimageurl;
    }

    String typename;
    String filename;
    String filenameurl;
    String description;
    /**
     * Primitive booleans and ints default to false and 0, so an unset isfavourite or
     * favouritecount looks the same as a real false or zero.
     */
    boolean isfavourite;
    int favouritecount;
    boolean isliked;
    int likecount;
    boolean isdeleted;
    int createdbyid;
    String createddatetime;
    /**
     * updatedbyid is a String while createdbyid is an int, so comparing the two ids needs a
     * conversion first.
     */
    String updatedbyid;
    String updateddatetime;
    String message;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getHomecategoryid() {
        return homecategoryid;
    }

    public void setHomecategoryid(int homecategoryid) {
        this.homecategoryid = homecategoryid;
    }

    public String getHomecategoryname() {
        return homecategoryname;
    }

    public void setHomecategoryname(String homecategoryname) {
        this.homecategoryname = homecategoryname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The doubled prefix in isIsdeleted comes from the boolean getter prefix added to a field
     * already named isdeleted; renaming either changes the accessor name that callers use.
     */
    public boolean isIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(boolean isdeleted) {
        this.isdeleted = isdeleted;
    }

    public boolean isIsfavourite() {
        return isfavourite;
    }

    public void setIsfavourite(boolean isfavourite) {
        this.isfavourite = isfavourite;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThubnailimage() {
        return thubnailimage;
    }

    public void setThubnailimage(String thubnailimage) {
        this.thubnailimage = thubnailimage;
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

    public String getUpdatedbyid() {
        return updatedbyid;
    }

    public void setUpdatedbyid(String updatedbyid) {
        this.updatedbyid = updatedbyid;
    }

    public String getUpdateddatetime() {
        return updateddatetime;
    }

    public void setUpdateddatetime(String updateddatetime) {
        this.updateddatetime = updateddatetime;
    }

    public int getFavouritecount() {
        return favouritecount;
    }

    public void setFavouritecount(int favouritecount) {
        this.favouritecount = favouritecount;
    }
}
