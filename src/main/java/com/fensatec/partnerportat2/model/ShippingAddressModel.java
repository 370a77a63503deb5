/*
 * Holds one address record together with its customer, approval and creation values. Every field
 * is public, so it can be read or written directly or through its accessor. A single 25-argument
 * constructor assigns all of the fields. No method checks, links or derives one field from
 * another.
 */
package com.fensatec.partnerportat2.model;

public class ShippingAddressModel {


    /**
     * The id is declared apart from the other ints, but it is the first constructor argument.
     */
    public int addressid;
    /**
     * These sixteen Strings are declared together. In the constructor they are interleaved with
     * the ints and booleans, so their positions there do not follow this declaration order.
     */
    public String addressname, addressmobile, addresscustomer, addresscountry, addressstate,
            addresscity, addresspincode, addresssapcode, addressgstnumber, approvestatusname, remark,
            customername, useraddressemail, message, contactDetails, remarkDetails;
    /**
     * These six ints are declared together but passed in different places. Each location id comes
     * directly before its matching name, and approvestatus comes before approvestatusname.
     */
    public int addresscountryid, addressstateid, addresscityid, approvestatus, customerid, createdbyid;
    /**
     * Both are primitive booleans, so they can never be null. isdefaultaddress is the twelfth
     * argument and isdeleted the twenty-first.
     */
    public boolean isdefaultaddress, isdeleted;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs all
     * 25 values. Many neighbouring parameters share a type. For example, addressname,
     * addressmobile and addresscustomer are three Strings in a row, so passing them in the wrong
     * order compiles and silently swaps the stored values.
     */
    public ShippingAddressModel(int addressid, String addressname, String addressmobile, String addresscustomer,
                                int addresscountryid, String addresscountry, int addressstateid, String addressstate,
                                int addresscityid, String addresscity, String addresspincode, boolean isdefaultaddress,
                                String addresssapcode, String addressgstnumber, int approvestatus, String approvestatusname,
                                String remark, String customername, String useraddressemail, int customerid, boolean isdeleted,
                                int createdbyid, String message, String contactDetails, String remarkDetails) {

        // Each parameter is copied into the field with the same name, and every field is covered.
        // Adding a field means adding a parameter here too, or the field stays at its default.
        this.addressid = addressid;
        this.addressname = addressname;
        this.addressmobile = addressmobile;
        this.addresscustomer = addresscustomer;
        this.addresscountryid = addresscountryid;
        this.addresscountry = addresscountry;
        this.addressstateid = addressstateid;
        this.addressstate = addressstate;
        this.addresscityid = addresscityid;
        this.addresscity = addresscity;
        this.addresspincode = addresspincode;
        this.isdefaultaddress = isdefaultaddress;
        this.addresssapcode = addresssapcode;
        this.addressgstnumber = addressgstnumber;
        this.approvestatus = approvestatus;
        this.approvestatusname = approvestatusname;
        this.remark = remark;
        this.customername = customername;
        this.useraddressemail = useraddressemail;
        this.customerid = customerid;
        this.isdeleted = isdeleted;
        this.createdbyid = createdbyid;
        this.message = message;
        this.contactDetails = contactDetails;
        this.remarkDetails = remarkDetails;

    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getAddressmobile() {
        return addressmobile;
    }

    public void setAddressmobile(String addressmobile) {
        this.addressmobile = addressmobile;
    }

    public String getAddresscustomer() {
        return addresscustomer;
    }

    public void setAddresscustomer(String addresscustomer) {
        this.addresscustomer = addresscustomer;
    }

    public int getAddresscountryid() {
        return addresscountryid;
    }

    public void setAddresscountryid(int addresscountryid) {
        this.addresscountryid = addresscountryid;
    }

    public String getAddresscountry() {
        return addresscountry;
    }

    public void setAddresscountry(String addresscountry) {
        this.addresscountry = addresscountry;
    }

    public int getAddressstateid() {
        return addressstateid;
    }

    public void setAddressstateid(int addressstateid) {
        this.addressstateid = addressstateid;
    }

    public String getAddressstate() {
        return addressstate;
    }

    public void setAddressstate(String addressstate) {
        this.addressstate = addressstate;
    }

    public int getAddresscityid() {
        return addresscityid;
    }

    public void setAddresscityid(int addresscityid) {
        this.addresscityid = addresscityid;
    }

    public String getAddresscity() {
        return addresscity;
    }

    public void setAddresscity(String addresscity) {
        this.addresscity = addresscity;
    }

    /**
     * The pincode is held as text, so it is kept exactly as given, including leading zeros that an
     * int field would drop.
     */
    public String getAddresspincode() {
        return addresspincode;
    }

    public void setAddresspincode(String addresspincode) {
        this.addresspincode = addresspincode;
    }

    /**
     * This pair is named isIsdefaultaddress and setIsdefaultaddress, formed by putting is or set
     * in front of the full field name. isIsdeleted follows the same pattern.
     */
    public boolean isIsdefaultaddress() {
        return isdefaultaddress;
    }

    public void setIsdefaultaddress(boolean isdefaultaddress) {
        this.isdefaultaddress = isdefaultaddress;
    }

    public String getAddresssapcode() {
        return addresssapcode;
    }

    public void setAddresssapcode(String addresssapcode) {
        this.addresssapcode = addresssapcode;
    }

    public String getAddressgstnumber() {
        return addressgstnumber;
    }

    public void setAddressgstnumber(String addressgstnumber) {
        this.addressgstnumber = addressgstnumber;
    }

    /**
     * The number and approvestatusname are stored separately. Changing one through its setter
     * leaves the other as it was.
     */
    public int getApprovestatus() {
        return approvestatus;
    }

    public void setApprovestatus(int approvestatus) {
        this.approvestatus = approvestatus;
    }

    public String getApprovestatusname() {
        return approvestatusname;
    }

    public void setApprovestatusname(String approvestatusname) {
        this.approvestatusname = approvestatusname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getUseraddressemail() {
        return useraddressemail;
    }

    public void setUseraddressemail(String useraddressemail) {
        this.useraddressemail = useraddressemail;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(String contactDetails) {
        this.contactDetails = contactDetails;
    }

    /**
     * Like the other String getters, this returns null when the constructor was passed null,
     * because nothing substitutes a default.
     */
    public String getRemarkDetails() {
        return remarkDetails;
    }

    public void setRemarkDetails(String remarkDetails) {
        this.remarkDetails = remarkDetails;
    }
}
