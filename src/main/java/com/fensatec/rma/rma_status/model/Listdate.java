/*
 * Holds one row of a status listing as Gson maps it from JSON, with each private field tied to a
 * capitalised JSON key by @SerializedName. Every value, including dates, box counts and flags, is
 * kept as a String with no parsing or checking, so any key missing from the payload leaves its
 * field null. Gson reads and writes the fields directly by reflection, so the getters and setters
 * serve only the code that handles the object afterwards. The DC number, DC value and RMA creator
 * each have two accessor pairs with different capitalisation that read and write the same field.
 */
package com.fensatec.rma.rma_status.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No equals, hashCode or toString is overridden, so two rows holding identical values compare
 * unequal and print as the class name and a hash.
 */
public class Listdate {

    @SerializedName("OrderNo")
    @Expose
    private String orderNo;
    /**
     * Dates arrive and leave as raw text, so whatever format the payload uses passes through
     * unchanged, and comparing or sorting them needs explicit parsing first.
     */
    @SerializedName("OrderDate")
    @Expose
    private String orderDate;
    @SerializedName("RmaNo")
    @Expose
    private String rmaNo;
    @SerializedName("RmaDate")
    @Expose
    private String rmaDate;
    @SerializedName("ReceiveDate")
    @Expose
    private String receiveDate;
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
     * The box count is text, so arithmetic needs a conversion such as Integer.parseInt, which
     * turns "3" into 3 but throws NumberFormatException on a null, empty or non-numeric value.
     */
    @SerializedName("NumOfBoxes")
    @Expose
    private String numOfBoxes;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("PickupRefNo")
    @Expose
    private String pickupRefNo;
    /**
     * Both getDCNo/setDCNo and getdCNo/setdCNo reach this field, so a value set through either
     * pair is seen by both, and of two writes the later one wins.
     */
    @SerializedName("DCNo")
    @Expose
    private String dCNo;
    @SerializedName("DCValue")
    @Expose
    private String dCValue;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    /**
     * The flag is not converted to a boolean, so checks against it must compare strings and must
     * allow for null when the key is absent.
     */
    @SerializedName("CancelFlag")
    @Expose
    private String cancelFlag;
    /**
     * From here the annotations come in the other order, which makes no difference to Gson.
     */
    @Expose
    @SerializedName("AilReceivedSerial")
    private String ailReceivedSerial;
    @Expose
    @SerializedName("AilReceivedProduct")
    private String ailReceivedProduct;
    @Expose
    @SerializedName("ProductAddBy")
    private String productAddBy;
    @Expose
    @SerializedName("OrderCreatedBy")
    private String orderCreatedBy;
    @Expose
    @SerializedName("CancelledBy")
    private String cancelledBy;
    @Expose
    @SerializedName("RMACreatedBy")
    private String rMACreatedBy;
    @Expose
    @SerializedName("ReturnReceiveBy")
    private String returnReceiveBy;
    @Expose
    @SerializedName("Status")
    private String status;
    /**
     * The filter range fields sit beside the row data and use the same mapping, so an instance
     * carries them in and out of JSON like any other field.
     */
    @Expose
    @SerializedName("FilterStartDate")
    private String filterStartDate;
    @Expose
    @SerializedName("FilterEndDate")
    private String filterEndDate;
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;

    @SerializedName("TagNo")
    @Expose
    private String tagNo;

    @Expose
    @SerializedName("WarrantyStatus")
    private String warrantyStatus;

    /**
     * Accessors are interleaved with field declarations; neither Java nor Gson depends on
     * declaration order, so the JSON mapping holds whatever order the members appear in.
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

    /**
     * Fields declared below the methods are mapped exactly like those above.
     */
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;

    @SerializedName("ProductName")
    @Expose
    private String productName;

    @Expose
    @SerializedName("FaultDescription")
    private String faultDescription;

    @Expose
    @SerializedName("FaultDocument")
    private String faultDocument;

    @SerializedName("DopDocument")
    @Expose
    private String dopDocument;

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

    /**
     * Warranty status is free text as received; no set of allowed values is enforced here.
     */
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
     * First of the two accessor pairs for dCNo; the matching getdCNo and setdCNo further down
     * touch the same field.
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

    public String getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(String cancelFlag) {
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
     * Reads the same field as getrMACreatedBy below.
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilterStartDate() {
        return filterStartDate;
    }

    public void setFilterStartDate(String filterStartDate) {
        this.filterStartDate = filterStartDate;
    }

    public String getFilterEndDate() {
        return filterEndDate;
    }

    public void setFilterEndDate(String filterEndDate) {
        this.filterEndDate = filterEndDate;
    }

    /**
     * Duplicate pair over dCNo with a lowercase d after get and set; it stays in step with getDCNo
     * because both touch one field.
     */
    public String getdCNo() {
        return dCNo;
    }

    public void setdCNo(String dCNo) {
        this.dCNo = dCNo;
    }

    public String getdCValue() {
        return dCValue;
    }

    public void setdCValue(String dCValue) {
        this.dCValue = dCValue;
    }

    public String getrMACreatedBy() {
        return rMACreatedBy;
    }

    public void setrMACreatedBy(String rMACreatedBy) {
        this.rMACreatedBy = rMACreatedBy;
    }

    /**
     * The contact number is kept as text, so leading zeros or a plus sign survive the round trip.
     */
    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

}
