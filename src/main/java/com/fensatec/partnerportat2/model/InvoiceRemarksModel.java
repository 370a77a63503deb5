/*
 * Holds one remark on an invoice: its id, the invoice number as text, the remark text, the
 * creation time, the author's id and name, and a customer email. There is no constructor, so
 * callers create it empty and fill it through the setters. Unset ints read 0 and unset strings
 * read null.
 */
package com.fensatec.partnerportat2.model;

public class InvoiceRemarksModel {

    /**
     * Fields have package access, so classes in this package can change them without the setters.
     */
    int remarkid;
    String invoicenumber;
    String remark;
    /**
     * Two fields share one declaration. The creation time is raw text, not a parsed date.
     */
    String createddatetime, customeremail;
    int createdbyid;
    String createdbyname;


    public int getRemarkid() {
        return remarkid;
    }

    public void setRemarkid(int remarkid) {
        this.remarkid = remarkid;
    }

    public String getInvoicenumber() {
        return invoicenumber;
    }

    public void setInvoicenumber(String invoicenumber) {
        this.invoicenumber = invoicenumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateddatetime() {
        return createddatetime;
    }

    public void setCreateddatetime(String createddatetime) {
        this.createddatetime = createddatetime;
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

    public String getCustomeremail() {
        return customeremail;
    }

    public void setCustomeremail(String customeremail) {
        this.customeremail = customeremail;
    }
}
