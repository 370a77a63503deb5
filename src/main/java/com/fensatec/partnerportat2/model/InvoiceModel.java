/*
 * Holds one invoice record: its link to a purchase order, its numbers, amounts, status, file flag
 * and name, shipping details, remarks and company name. It is built only through a
 * twenty-five-argument constructor, after which values can be read or changed through accessors or
 * directly through the public fields. Dates, numbers and remarks are stored as given, and no
 * method links related values such as a status and its name.
 */
package com.fensatec.partnerportat2.model;

public class InvoiceModel {

    /**
     * Takes twenty-five positional arguments, nine of them consecutive Strings from courier to
     * remarklist. Swapping any two of these still compiles and stores text in the wrong field, so
     * the call must follow this order exactly. There is no no-argument constructor.
     */
    public InvoiceModel(int invoiceId, int purchaseorderId, String ordernumber, String sapordernumber, String orderdate, double totalamount, String invoiceNumber, String invoiceDate, String billingdate, int invoicestatus, String invoicestatusname, boolean invoicefilecreated, String invoicefilename, double invoicevalue, String courier, String deliveryDate, String dispatchDate, String docketNo, String modeOfTransaport, String remarks, String reciveby, String canceldate, String remarklist, int sapDocumentNumber, String companyname) {
        this.invoiceId = invoiceId;
        this.purchaseorderId = purchaseorderId;
        this.ordernumber = ordernumber;
        this.sapordernumber = sapordernumber;
        this.orderdate = orderdate;
        this.totalamount = totalamount;
        this.invoiceNumber = invoiceNumber;
        this.invoiceDate = invoiceDate;
        this.billingdate = billingdate;
        this.invoicestatus = invoicestatus;
        this.invoicestatusname = invoicestatusname;
        this.invoicefilecreated = invoicefilecreated;
        this.invoicefilename = invoicefilename;
        this.invoicevalue = invoicevalue;
        this.courier = courier;
        this.deliveryDate = deliveryDate;
        this.dispatchDate = dispatchDate;
        this.docketNo = docketNo;
        this.modeOfTransaport = modeOfTransaport;
        this.remarks = remarks;
        this.reciveby = reciveby;
        this.canceldate = canceldate;
        this.remarklist = remarklist;
        this.sapDocumentNumber = sapDocumentNumber;
        this.companyname = companyname;
    }

    public int invoiceId;
    public int purchaseorderId;
    /**
     * ordernumber and sapordernumber are strings, while sapDocumentNumber further down is an int.
     * They stay separate values, and nothing here keeps them in step.
     */
    public String ordernumber;
    public String sapordernumber;
    /**
     * orderdate, invoiceDate, billingdate, deliveryDate, dispatchDate and canceldate are all raw
     * strings. Ordering or comparing them needs parsing, because text order differs from date
     * order.
     */
    public String orderdate;
    /**
     * totalamount and invoicevalue are separate doubles, and nothing here computes or checks one
     * from the other.
     */
    public double totalamount;
    public String invoiceNumber;
    public String invoiceDate;

    public String billingdate;


    /**
     * The status number and its name are set independently. Changing invoicestatus does not update
     * invoicestatusname.
     */
    public int invoicestatus;
    public String invoicestatusname;
    /**
     * The flag and the file name are independent, so the flag can be true while the name is null,
     * or the other way round.
     */
    public boolean invoicefilecreated;
    public String invoicefilename;
    public double invoicevalue;
    public String courier;
    public String deliveryDate;
    public String dispatchDate;
    public String docketNo;
    public String modeOfTransaport;
    /**
     * remarks and remarklist are each a single String, not a collection. Remark records held in
     * InvoiceRemarksModel are not linked to this object by any code here.
     */
    public String remarks;
    public String reciveby;
    public String canceldate;
    public String remarklist;
    /**
     * An int, so it cannot keep leading zeros or exceed int range. For example, a document number
     * 0012 would be held as 12.
     */
    public int sapDocumentNumber;
    public String companyname;

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getPurchaseorderId() {
        return purchaseorderId;
    }

    public void setPurchaseorderId(int purchaseorderId) {
        this.purchaseorderId = purchaseorderId;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getSapordernumber() {
        return sapordernumber;
    }

    public void setSapordernumber(String sapordernumber) {
        this.sapordernumber = sapordernumber;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getBillingdate() {
        return billingdate;
    }

    public void setBillingdate(String billingdate) {
        this.billingdate = billingdate;
    }

    public int getInvoicestatus() {
        return invoicestatus;
    }

    public void setInvoicestatus(int invoicestatus) {
        this.invoicestatus = invoicestatus;
    }

    public String getInvoicestatusname() {
        return invoicestatusname;
    }

    public void setInvoicestatusname(String invoicestatusname) {
        this.invoicestatusname = invoicestatusname;
    }

    public boolean isInvoicefilecreated() {
        return invoicefilecreated;
    }

    public void setInvoicefilecreated(boolean invoicefilecreated) {
        this.invoicefilecreated = invoicefilecreated;
    }

    public String getInvoicefilename() {
        return invoicefilename;
    }

    public void setInvoicefilename(String invoicefilename) {
        this.invoicefilename = invoicefilename;
    }

    public double getInvoicevalue() {
        return invoicevalue;
    }

    public void setInvoicevalue(double invoicevalue) {
        this.invoicevalue = invoicevalue;
    }

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        this.dispatchDate = dispatchDate;
    }

    public String getDocketNo() {
        return docketNo;
    }

    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

    public String getModeOfTransaport() {
        return modeOfTransaport;
    }

    public void setModeOfTransaport(String modeOfTransaport) {
        this.modeOfTransaport = modeOfTransaport;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReciveby() {
        return reciveby;
    }

    public void setReciveby(String reciveby) {
        this.reciveby = reciveby;
    }

    public String getCanceldate() {
        return canceldate;
    }

    public void setCanceldate(String canceldate) {
        this.canceldate = canceldate;
    }

    public String getRemarklist() {
        return remarklist;
    }

    public void setRemarklist(String remarklist) {
        this.remarklist = remarklist;
    }

    public int getSapDocumentNumber() {
        return sapDocumentNumber;
    }

    public void setSapDocumentNumber(int sapDocumentNumber) {
        this.sapDocumentNumber = sapDocumentNumber;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
}
