/*
 * Holds one remark entry as plain fields that are set and read one at a time through getters and
 * setters; no method checks a value or relates it to another.
 */
package com.fensatec.partnerportat2.model;

public class AddressRemarksDetailsModel {
    int remarkId;
    String addressname;
    String createddatetime;
    String remark;
    String statusname;
    /**
     * statusCode and statusname are stored independently, so setting one leaves the other
     * unchanged; an unset statusCode reads as 0 and unset strings read as null.
     */
    int statusCode;

    public int getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getCreateddatetime() {
        return createddatetime;
    }

    public void setCreateddatetime(String createddatetime) {
        this.createddatetime = createddatetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
