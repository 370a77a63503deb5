/*
 * Holds a pending-for-RMA order details response in memory: a status block and a list of row
 * records, each field reached through a plain getter and setter with no checks or changes. Any
 * field never set keeps its Java default: null for objects and Strings, 0 for ints. Getters return
 * the stored references themselves, so a caller holding a returned list shares it with this
 * object.
 */
package com.fensatec.rma.pending_for_rma_order_details.model;

import java.util.List;

public class PendingForRmaOrderDetailsResponse {

    private RetstatusBean retstatus;
    /**
     * Null until setListdate is called. A caller handing this list to the adapter must check for
     * null first, because the adapter calls size() on it.
     */
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    /**
     * Returns the held list, not a copy, so adding or removing through it changes this response
     * too.
     */
    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    /**
     * Stores the given reference as is. Passing null clears the list.
     */
    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Three status values whose meaning is not decided in this class. Both ints default to 0, and
     * message stays null when never set.
     */
    public static class RetstatusBean {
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
     * One row record. The adapter reads thirteen of its fields to fill a row, and every other
     * field is only stored here.
     */
    public static class ListdateBean {

        /**
         * Shown by the adapter in the row's request number view.
         */
        private String TagId;
        private String OrderNo;
        private String OrderDate;
        private String RmaNo;
        private String RmaDate;
        private String ReceiveDate;
        /**
         * Must be non-null once bound, since the adapter calls isEmpty on it. An empty value
         * displays "N/A".
         */
        private String RepairLocation;
        private String CourierName;
        private String DispatchBy;
        private String DispatchMode;
        private String DocketRefNo;
        /**
         * Held as a String, so numeric use needs parsing. Integer.parseInt throws
         * NumberFormatException on "" or non-digit text.
         */
        private String NumOfBoxes;
        private String PickupRefNo;
        private String DCNo;
        private String DCValue;
        private String Remarks;
        private String SerialNo;
        private String AilReceivedProduct;
        private String AilReceivedSerial;
        private String CustomerName;
        private String ProductName;
        private String ProductAddDate;
        /**
         * Same rule as RepairLocation: must be non-null, and empty shows "N/A".
         */
        private String ProductAddBy;
        private String FaultDescription;
        /**
         * Same rule as RepairLocation: must be non-null, and empty shows "N/A".
         */
        private String OrderCreatedBy;
        private String CancelledBy;
        private String RMACreatedBy;
        private String ReturnReceiveBy;
        private String Status;
        /**
         * The only int among the row fields, so it is never null and is 0 when not set.
         */
        private int CancelFlag;
        /**
         * The adapter treats a non-empty value as a URI to open with ACTION_VIEW and shows a
         * download icon for it. An empty value hides the icon, and null makes binding throw.
         */
        private String FaultDocument;
        /**
         * Bound to two separate views in the row, both showing the same text.
         */
        private String WarrantyStatus;
        /**
         * Handled like FaultDocument: a non-empty value becomes a link with a download icon, and
         * it must not be null once bound.
         */
        private String DopDocument;

        public String getTagId() {
            return TagId;
        }

        public void setTagId(String TagId) {
            this.TagId = TagId;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        /**
         * No "this." is needed here, since Java names are case-sensitive and the parameter
         * customerName does not hide the field CustomerName.
         */
        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }

        public String getProductAddDate() {
            return ProductAddDate;
        }

        public void setProductAddDate(String productAddDate) {
            ProductAddDate = productAddDate;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String serialNo) {
            SerialNo = serialNo;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getFaultDescription() {
            return FaultDescription;
        }

        public void setFaultDescription(String FaultDescription) {
            this.FaultDescription = FaultDescription;
        }

        /**
         * The adapter reads this both when binding and again inside the click handler. It should
         * not change between the two reads, or the icon and the click behavior can disagree.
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

        /**
         * Returns 0 for a record whose flag was never set, which cannot be told apart from an
         * explicit 0.
         */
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

        /**
         * Returned as received; the adapter puts it in the request date view with no parsing or
         * formatting.
         */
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

        /**
         * A String like the other values, so any arithmetic on it needs parsing first.
         */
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

        /**
         * Read by the adapter with isEmpty, so the value returned here must not be null once the
         * record is bound.
         */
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
         * A String, separate from RetstatusBean's int status; the two are not linked by any code
         * here.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
