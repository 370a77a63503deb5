/*
 * Holds one address record built in a single call: the only constructor takes all fifteen values
 * in a fixed order and copies each into a public field, after which getters and setters read and
 * replace them one at a time. Because the fields are public, code can also write them directly and
 * skip the setters, and nothing here validates a field or links any two.
 */
package com.fensatec.partnerportat2.model;

public class BillingAddressModal {

    /**
     * The fields are public, not private, so direct writes and setter calls change the same
     * storage, and every holder of the instance sees the change.
     */
    public String companyname;
    public String addresscustomer;
    public String billingmobile;
    /**
     * Each id sits beside its name, as addresscountryid beside addresscountry, and nothing checks
     * that they match; a 0 id with a filled-in name is accepted.
     */
    public int addresscountryid;
    public String addresscountry;
    public int addressstateid;
    public String addressstate;
    public int addresscityid;
    public String addresscity;
    /**
     * addresspincode and billingmobile are kept as String, which keeps leading zeros that an int
     * would drop; for example "0123" stays four characters.
     */
    public String addresspincode;
    public String addressgstnumber;
    public int customerid;
    public boolean isdeleted;
    public String message;
    public String contactDetails;

    /**
     * There is no no-argument constructor, so every instance needs all fifteen arguments; several
     * String parameters sit side by side, so swapping two of them still compiles and stores each
     * value in the other's field.
     */
    public BillingAddressModal(String companyname, String addresscustomer, String billingmobile, int addresscountryid, String addresscountry, int addressstateid, String addressstate, int addresscityid, String addresscity, String addresspincode, String addressgstnumber, int customerid, boolean isdeleted, String message, String contactDetails) {
        this.companyname = companyname;
        this.addresscustomer = addresscustomer;
        this.billingmobile = billingmobile;
        this.addresscountryid = addresscountryid;
        this.addresscountry = addresscountry;
        this.addressstateid = addressstateid;
        this.addressstate = addressstate;
        this.addresscityid = addresscityid;
        this.addresscity = addresscity;
        this.addresspincode = addresspincode;
        this.addressgstnumber = addressgstnumber;
        this.customerid = customerid;
        this.isdeleted = isdeleted;
        this.message = message;
        this.contactDetails = contactDetails;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getAddresscustomer() {
        return addresscustomer;
    }

    public void setAddresscustomer(String addresscustomer) {
        this.addresscustomer = addresscustomer;
    }

    public String getBillingmobile() {
        return billingmobile;
    }

    public void setBillingmobile(String billingmobile) {
        this.billingmobile = billingmobile;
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

    public String getAddresspincode() {
        return addresspincode;
    }

    public void setAddresspincode(String addresspincode) {
        this.addresspincode = addresspincode;
    }

    public String getAddressgstnumber() {
        return addressgstnumber;
    }

    public void setAddressgstnumber(String addressgstnumber) {
        this.addressgstnumber = addressgstnumber;
    }

    public int getCustomerid() {
        return customerid;
    }

    public void setCustomerid(int customerid) {
        this.customerid = customerid;
    }

    /**
     * The getter for isdeleted is named isIsdeleted, the is prefix added to the full field name.
     */
    public boolean isIsdeleted() {
        return isdeleted;
    }

    public void setIsdeleted(boolean isdeleted) {
        this.isdeleted = isdeleted;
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
}
