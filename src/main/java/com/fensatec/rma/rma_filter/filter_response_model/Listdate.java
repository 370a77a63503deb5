/*
 * Gson data holder for one RMA record in the filter response, in which every JSON key is bound to
 * a field by its @SerializedName string. All values are kept as they come from JSON: dates, counts
 * and reference numbers stay Strings, and only the two flags are Integer. Every field carries
 * @Expose, so the same fields are read whether or not Gson was built to exclude fields without
 * that annotation. Each field has a plain getter and setter that neither checks nor converts the
 * value.
 */
package com.fensatec.rma.rma_filter.filter_response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listdate {

    /**
     * The date is kept as the raw JSON text; any parsing or reformatting is up to the code that
     * reads it.
     */
    @SerializedName("RmaDate")
    @Expose
    private String rmaDate;
    @SerializedName("RMACreatedBy")
    @Expose
    private String rMACreatedBy;
    @SerializedName("TagNo")
    @Expose
    private String tagNo;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    /**
     * The key here is "SerialNo"; the value is stored exactly as sent, so comparing it with other
     * serial numbers depends on matching case and spacing.
     */
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("FaultDescription")
    @Expose
    private String faultDescription;
    @SerializedName("FaultDocument")
    @Expose
    private String faultDocument;
    @SerializedName("WarrantyStatus")
    @Expose
    private String warrantyStatus;
    @SerializedName("DopDocument")
    @Expose
    private String dopDocument;
    @SerializedName("OrderNo")
    @Expose
    private String orderNo;
    @SerializedName("OrderDate")
    @Expose
    private String orderDate;
    @SerializedName("RmaNo")
    @Expose
    private String rmaNo;
    @SerializedName("ReceiveDate")
    @Expose
    private String receiveDate;
    @SerializedName("ReturnReceiveBy")
    @Expose
    private String returnReceiveBy;
    @SerializedName("RepairLocation")
    @Expose
    private String repairLocation;
    @SerializedName("CourierName")
    @Expose
    private String courierName;
    @SerializedName("DispatchBy")
    @Expose
    private String dispatchBy;
    @SerializedName("DispatchMode")
    @Expose
    private String dispatchMode;
    @SerializedName("DocketRefNo")
    @Expose
    private String docketRefNo;
    /**
     * The box count arrives as a String, so arithmetic needs an explicit parse, which throws
     * NumberFormatException on non-numeric text and fails on null.
     */
    @SerializedName("NumOfBoxes")
    @Expose
    private String numOfBoxes;
    @SerializedName("PickupRefNo")
    @Expose
    private String pickupRefNo;
    @SerializedName("DCNo")
    @Expose
    private String dCNo;
    /**
     * This field and status below are filled from separate keys, "MyStatus" and "Status", so
     * neither is derived from the other.
     */
    @SerializedName("MyStatus")
    @Expose
    private String myStatus;
    /**
     * Boxed Integer, so a null or missing JSON value stays null; unboxing it into an int without a
     * null check throws NullPointerException.
     */
    @SerializedName("ReturnReceiveFlag")
    @Expose
    private Integer returnReceiveFlag;
    @SerializedName("DCValue")
    @Expose
    private String dCValue;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * Like returnReceiveFlag, this stays null when the key is absent; compare it with equals or
     * after a null check, since == on Integer objects compares references for most values.
     */
    @SerializedName("CancelFlag")
    @Expose
    private Integer cancelFlag;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * These Ail-prefixed keys fill their own fields only; they do not share values with
     * DispatchMode, DispatchBy or the other similarly named fields above.
     */
    @SerializedName("AilReceivedSerial")
    @Expose
    private String ailReceivedSerial;
    @SerializedName("AilReceivedProduct")
    @Expose
    private String ailReceivedProduct;
    @SerializedName("AilInvoiceNo")
    @Expose
    private String ailInvoiceNo;
    @SerializedName("AilInvoiceDate")
    @Expose
    private String ailInvoiceDate;
    @SerializedName("AilDispatchMode")
    @Expose
    private String ailDispatchMode;
    @SerializedName("AilDispatchBy")
    @Expose
    private String ailDispatchBy;
    @SerializedName("AilDispatchRefNo")
    @Expose
    private String ailDispatchRefNo;
    @SerializedName("ProductAddBy")
    @Expose
    private String productAddBy;
    @SerializedName("OrderCreatedBy")
    @Expose
    private String orderCreatedBy;
    @SerializedName("CancelledBy")
    @Expose
    private String cancelledBy;

    /**
     * The getters are not in the same order as the fields, and Gson uses only the fields, so
     * reordering or renaming accessors has no effect on parsing.
     */
    public String getTagNo() {
        return tagNo;
    }

    public void setTagNo(String tagNo) {
        this.tagNo = tagNo;
    }

    public String getCustomerName() {
    return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public String getFaultDocument() {
        return faultDocument;
    }

    public void setFaultDocument(String faultDocument) {
        this.faultDocument = faultDocument;
    }

    public String getWarrantyStatus() {
        return warrantyStatus;
    }

    public void setWarrantyStatus(String warrantyStatus) {
        this.warrantyStatus = warrantyStatus;
    }

    public String getDopDocument() {
        return dopDocument;
    }

    public void setDopDocument(String dopDocument) {
        this.dopDocument = dopDocument;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getRmaNo() {
        return rmaNo;
    }

    public void setRmaNo(String rmaNo) {
        this.rmaNo = rmaNo;
    }

    public String getRmaDate() {
        return rmaDate;
    }

    public void setRmaDate(String rmaDate) {
        this.rmaDate = rmaDate;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getRepairLocation() {
        return repairLocation;
    }

    public void setRepairLocation(String repairLocation) {
        this.repairLocation = repairLocation;
    }

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getDispatchBy() {
        return dispatchBy;
    }

    public void setDispatchBy(String dispatchBy) {
        this.dispatchBy = dispatchBy;
    }

    public String getDispatchMode() {
        return dispatchMode;
    }

    public void setDispatchMode(String dispatchMode) {
        this.dispatchMode = dispatchMode;
    }

    public String getDocketRefNo() {
        return docketRefNo;
    }

    public void setDocketRefNo(String docketRefNo) {
        this.docketRefNo = docketRefNo;
    }

    public String getNumOfBoxes() {
        return numOfBoxes;
    }

    public void setNumOfBoxes(String numOfBoxes) {
        this.numOfBoxes = numOfBoxes;
    }

    public String getPickupRefNo() {
        return pickupRefNo;
    }

    public void setPickupRefNo(String pickupRefNo) {
        this.pickupRefNo = pickupRefNo;
    }

    /**
     * The getter is named DCNo while the field is dCNo; callers must use this exact accessor name.
     */
    public String getDCNo() {
        return dCNo;
    }

    public void setDCNo(String dCNo) {
        this.dCNo = dCNo;
    }

    public String getDCValue() {
        return dCValue;
    }

    public void setDCValue(String dCValue) {
        this.dCValue = dCValue;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the boxed value directly, so the result may be null.
     */
    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getAilReceivedSerial() {
        return ailReceivedSerial;
    }

    public void setAilReceivedSerial(String ailReceivedSerial) {
        this.ailReceivedSerial = ailReceivedSerial;
    }

    public String getAilReceivedProduct() {
        return ailReceivedProduct;
    }

    public void setAilReceivedProduct(String ailReceivedProduct) {
        this.ailReceivedProduct = ailReceivedProduct;
    }

    public String getAilInvoiceNo() {
        return ailInvoiceNo;
    }

    public void setAilInvoiceNo(String ailInvoiceNo) {
        this.ailInvoiceNo = ailInvoiceNo;
    }

    public String getAilInvoiceDate() {
        return ailInvoiceDate;
    }

    public void setAilInvoiceDate(String ailInvoiceDate) {
        this.ailInvoiceDate = ailInvoiceDate;
    }

    public String getAilDispatchMode() {
        return ailDispatchMode;
    }

    public void setAilDispatchMode(String ailDispatchMode) {
        this.ailDispatchMode = ailDispatchMode;
    }

    public String getAilDispatchBy() {
        return ailDispatchBy;
    }

    public void setAilDispatchBy(String ailDispatchBy) {
        this.ailDispatchBy = ailDispatchBy;
    }

    public String getAilDispatchRefNo() {
        return ailDispatchRefNo;
    }

    public void setAilDispatchRefNo(String ailDispatchRefNo) {
        this.ailDispatchRefNo = ailDispatchRefNo;
    }

    public String getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(String myStatus) {
        this.myStatus = myStatus;
    }

    /**
     * Returns the boxed flag, which may be null when the response omitted it.
     */
    public Integer getReturnReceiveFlag() {
        return returnReceiveFlag;
    }

    public void setReturnReceiveFlag(Integer returnReceiveFlag) {
        this.returnReceiveFlag = returnReceiveFlag;
    }

    public String getProductAddBy() {
        return productAddBy;
    }

    public void setProductAddBy(String productAddBy) {
        this.productAddBy = productAddBy;
    }

    public String getOrderCreatedBy() {
        return orderCreatedBy;
    }

    public void setOrderCreatedBy(String orderCreatedBy) {
        this.orderCreatedBy = orderCreatedBy;
    }

    public String getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    /**
     * Exposes the rMACreatedBy field, which Gson filled from the "RMACreatedBy" key.
     */
    public String getRMACreatedBy() {
        return rMACreatedBy;
    }

    public void setRMACreatedBy(String rMACreatedBy) {
        this.rMACreatedBy = rMACreatedBy;
    }

    public String getReturnReceiveBy() {
        return returnReceiveBy;
    }

    public void setReturnReceiveBy(String returnReceiveBy) {
        this.returnReceiveBy = returnReceiveBy;
    }

    /**
     * Holds the "Status" key's value, which is separate from getMyStatus.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
