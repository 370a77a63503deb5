/*
 * Holds one decoded response for the in-transit detail list: a status block and a list of records.
 * Every field is plain data with a getter and setter and no checks, so any unset String stays null
 * and any unset int stays 0. The adapter takes the list from getListdate and renders each
 * ListdateBean as one row, reading only some of its fields. RetstatusBean carries the success
 * flag, status code and message that come with the records.
 */
package com.fensatec.rma.dispatch_in_transit_details.model;

import java.util.List;

public class InTransitDetailApiResponse {

    /**
     * Status block for the whole response; null until setRetstatus is called.
     */
    private RetstatusBean retstatus;
    /**
     * Records to display, one ListdateBean per row; null until set, and an empty list gives an
     * adapter with zero rows.
     */
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    /**
     * Returns the stored list itself, so changes made through it change this response's data too.
     */
    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    /**
     * Stores the reference given; passing null makes an adapter later built from it throw when
     * counting rows.
     */
    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Result status of the request; its three fields are independent, and nothing here checks that
     * they agree.
     */
    public static class RetstatusBean {

        /**
         * Plain ints, so a response that never sets them leaves success and status at 0.
         */
        private int success;
        private int status;
        private String message;

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * One RMA record. Most values are Strings, including dates and counts, so nothing here parses
     * or validates them; CancelFlag is the only numeric field.
     */
    public static class ListdateBean {

        /**
         * TagId, not RmaNo, fills the adapter's request-number view.
         */
        private String TagId;
        private String CustomerName;
        /**
         * ProductAddDate is kept as given and not read by the adapter.
         */
        private String ProductAddDate;
        private String SerialNo;
        private String ProductName;
        private String FaultDescription;
        /**
         * FaultDocument and DopDocument are read as links: the adapter parses a non-empty value
         * with Uri.parse and opens it, while null or an empty string hides the download icon and
         * makes the label do nothing.
         */
        private String FaultDocument;
        private String WarrantyStatus;
        private String DopDocument;
        /**
         * 0 when unset; the adapter does not read this flag.
         */
        private int CancelFlag;
        private String OrderNo;
        private String OrderDate;
        /**
         * RmaNo is not shown in the list row, while RmaDate is.
         */
        private String RmaNo;
        private String RmaDate;
        private String ReceiveDate;
        private String RepairLocation;
        /**
         * The dispatch and courier fields from here through Remarks are carried by the model but
         * not shown by the adapter.
         */
        private String CourierName;
        private String DispatchBy;
        private String DispatchMode;
        private String DocketRefNo;
        /**
         * NumOfBoxes is a String, so a count arrives as text and must be parsed by any caller that
         * needs a number.
         */
        private String NumOfBoxes;
        private String PickupRefNo;
        private String DCNo;
        private String DCValue;
        private String Remarks;
        /**
         * AilReceivedSerial and AilReceivedProduct are stored as given and not read by the
         * adapter.
         */
        private String AilReceivedSerial;
        private String AilReceivedProduct;
        /**
         * ProductAddBy and OrderCreatedBy appear in the expanded row section, and the other
         * by-fields after them are not shown.
         */
        private String ProductAddBy;
        private String OrderCreatedBy;
        private String CancelledBy;
        private String RMACreatedBy;
        private String ReturnReceiveBy;
        /**
         * Status fills the adapter's status view as text, separate from RetstatusBean's numeric
         * status.
         */
        private String Status;

        public String getTagId() {
            return TagId;
        }

        public void setTagId(String TagId) {
            this.TagId = TagId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getProductAddDate() {
            return ProductAddDate;
        }

        public void setProductAddDate(String ProductAddDate) {
            this.ProductAddDate = ProductAddDate;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getFaultDescription() {
            return FaultDescription;
        }

        public void setFaultDescription(String FaultDescription) {
            this.FaultDescription = FaultDescription;
        }

        /**
         * The adapter calls this once while binding, to choose the icon, and again on each tap, so
         * the value is checked at both points.
         */
        public String getFaultDocument() {
            return FaultDocument;
        }

        public void setFaultDocument(String FaultDocument) {
            this.FaultDocument = FaultDocument;
        }

        public String getWarrantyStatus() {
            return WarrantyStatus;
        }

        public void setWarrantyStatus(String WarrantyStatus) {
            this.WarrantyStatus = WarrantyStatus;
        }

        public String getDopDocument() {
            return DopDocument;
        }

        public void setDopDocument(String DopDocument) {
            this.DopDocument = DopDocument;
        }

        public int getCancelFlag() {
            return CancelFlag;
        }

        public void setCancelFlag(int CancelFlag) {
            this.CancelFlag = CancelFlag;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getOrderDate() {
            return OrderDate;
        }

        public void setOrderDate(String OrderDate) {
            this.OrderDate = OrderDate;
        }

        public String getRmaNo() {
            return RmaNo;
        }

        public void setRmaNo(String RmaNo) {
            this.RmaNo = RmaNo;
        }

        public String getRmaDate() {
            return RmaDate;
        }

        public void setRmaDate(String RmaDate) {
            this.RmaDate = RmaDate;
        }

        public String getReceiveDate() {
            return ReceiveDate;
        }

        public void setReceiveDate(String ReceiveDate) {
            this.ReceiveDate = ReceiveDate;
        }

        public String getRepairLocation() {
            return RepairLocation;
        }

        public void setRepairLocation(String RepairLocation) {
            this.RepairLocation = RepairLocation;
        }

        public String getCourierName() {
            return CourierName;
        }

        public void setCourierName(String CourierName) {
            this.CourierName = CourierName;
        }

        public String getDispatchBy() {
            return DispatchBy;
        }

        public void setDispatchBy(String DispatchBy) {
            this.DispatchBy = DispatchBy;
        }

        public String getDispatchMode() {
            return DispatchMode;
        }

        public void setDispatchMode(String DispatchMode) {
            this.DispatchMode = DispatchMode;
        }

        public String getDocketRefNo() {
            return DocketRefNo;
        }

        public void setDocketRefNo(String DocketRefNo) {
            this.DocketRefNo = DocketRefNo;
        }

        public String getNumOfBoxes() {
            return NumOfBoxes;
        }

        public void setNumOfBoxes(String NumOfBoxes) {
            this.NumOfBoxes = NumOfBoxes;
        }

        public String getPickupRefNo() {
            return PickupRefNo;
        }

        public void setPickupRefNo(String PickupRefNo) {
            this.PickupRefNo = PickupRefNo;
        }

        public String getDCNo() {
            return DCNo;
        }

        public void setDCNo(String DCNo) {
            this.DCNo = DCNo;
        }

        public String getDCValue() {
            return DCValue;
        }

        public void setDCValue(String DCValue) {
            this.DCValue = DCValue;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getAilReceivedSerial() {
            return AilReceivedSerial;
        }

        public void setAilReceivedSerial(String AilReceivedSerial) {
            this.AilReceivedSerial = AilReceivedSerial;
        }

        public String getAilReceivedProduct() {
            return AilReceivedProduct;
        }

        public void setAilReceivedProduct(String AilReceivedProduct) {
            this.AilReceivedProduct = AilReceivedProduct;
        }

        public String getProductAddBy() {
            return ProductAddBy;
        }

        public void setProductAddBy(String ProductAddBy) {
            this.ProductAddBy = ProductAddBy;
        }

        public String getOrderCreatedBy() {
            return OrderCreatedBy;
        }

        public void setOrderCreatedBy(String OrderCreatedBy) {
            this.OrderCreatedBy = OrderCreatedBy;
        }

        public String getCancelledBy() {
            return CancelledBy;
        }

        public void setCancelledBy(String CancelledBy) {
            this.CancelledBy = CancelledBy;
        }

        public String getRMACreatedBy() {
            return RMACreatedBy;
        }

        public void setRMACreatedBy(String RMACreatedBy) {
            this.RMACreatedBy = RMACreatedBy;
        }

        public String getReturnReceiveBy() {
            return ReturnReceiveBy;
        }

        public void setReturnReceiveBy(String ReturnReceiveBy) {
            this.ReturnReceiveBy = ReturnReceiveBy;
        }

        /**
         * Returns the record's own status text; the response-level status comes from
         * RetstatusBean.getStatus.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
