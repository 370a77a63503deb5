/*
 * Holds one received-RMA row as Gson maps it from JSON, with each field bound to a capitalised key
 * by @SerializedName and every value kept as an unparsed String. It carries shipping, dispatch and
 * audit fields but no order, product, serial or fault fields, and adds a total item count. Fields
 * are read and written directly by reflection, and missing keys leave fields null. The DC number,
 * DC value and RMA creator each have two accessor pairs over one field.
 */
package com.fensatec.rma.rma_status.received_rma_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class shares its simple name with the Listdate in the model package, so code using both
 * must import one and write the other fully qualified.
 */
public class Listdate {

    @Expose
    @SerializedName("RmaNo")
    private String rmaNo;
    @Expose
    @SerializedName("RmaDate")
    private String rmaDate;
    @Expose
    @SerializedName("RepairLocation")
    private String repairLocation;
    @Expose
    @SerializedName("CourierName")
    private String courierName;
    @Expose
    @SerializedName("DispatchBy")
    private String dispatchBy;
    @Expose
    @SerializedName("DispatchMode")
    private String dispatchMode;
    @Expose
    @SerializedName("DocketRefNo")
    private String docketRefNo;
    @Expose
    @SerializedName("NumOfBoxes")
    private String numOfBoxes;
    @Expose
    @SerializedName("PickupRefNo")
    private String pickupRefNo;
    /**
     * getDCNo/setDCNo and getdCNo/setdCNo both target this field, so they always agree and the
     * last write through either pair wins.
     */
    @Expose
    @SerializedName("DCNo")
    private String dCNo;
    @Expose
    @SerializedName("DCValue")
    private String dCValue;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    /**
     * The item total is text, so Integer.parseInt("4") yields 4 while null or a non-numeric value
     * fails with NumberFormatException; nothing here checks it against any list size.
     */
    @Expose
    @SerializedName("TotalItems")
    private String totalItems;
    @Expose
    @SerializedName("ProductAddBy")
    private String productAddBy;
    @Expose
    @SerializedName("OrderCreatedBy")
    private String orderCreatedBy;
    @Expose
    @SerializedName("CancelledBy")
    private String cancelledBy;
    /**
     * This field is likewise reached through both getRMACreatedBy and getrMACreatedBy and their
     * setters.
     */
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
     * The filter range fields use the same mapping as the row data and round-trip through JSON
     * with it.
     */
    @Expose
    @SerializedName("FilterStartDate")
    private String filterStartDate;
    @Expose
    @SerializedName("FilterEndDate")
    private String filterEndDate;

    /**
     * Getters return the stored reference unchanged, null included, and setters accept null
     * without complaint.
     */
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

    public String getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(String totalItems) {
        this.totalItems = totalItems;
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
     * Second accessor pair over dCNo, identical in effect to getDCNo and setDCNo.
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
     * Status is plain text; no allowed values are enforced, and it is null when the key is absent.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
