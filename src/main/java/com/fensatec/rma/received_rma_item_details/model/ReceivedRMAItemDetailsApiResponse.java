/*
 * Holds a parsed reply for received RMA item details: a status block plus a list of item rows,
 * each a plain bean of getters and setters with no logic of its own. Callers read the status block
 * to decide whether the call succeeded, then walk the row list. Nothing here is validated or
 * converted, so every field keeps whatever value was set. Unset object fields stay null and unset
 * int fields stay 0. Field names keep the exact spelling and capitals of the keys they carry, so a
 * binder that maps by field name, such as Gson with default settings, fills them from keys spelled
 * the same way.
 */
package com.fensatec.rma.received_rma_item_details.model;

import java.util.List;

public class ReceivedRMAItemDetailsApiResponse {

    /**
     * Null until set, so calling getRetstatus().getSuccess() on a reply that never filled it
     * throws a NullPointerException; check it for null first.
     */
    private RetstatusBean retstatus;
    /**
     * The capital L matches the payload key. Renaming the field to listdate would change which key
     * a name-based binder fills. The list may be null when no rows were sent, or empty.
     */
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Status block. success and status are separate ints that both default to 0 when never set, so
     * a missing value reads the same as an explicit 0.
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
     * One received item row. Dates, reference numbers and counts are all kept as raw text, so
     * callers needing a date or number must parse it themselves; CancelFlag is the only numeric
     * field.
     */
    public static class ListdateBean {

        private String OrderNo;
        private String OrderDate;
        private String RmaNo;
        private String RmaDate;
        private String ReceiveDate;
        private String RepairLocation;
        private String CourierName;
        private String DispatchBy;
        private String DispatchMode;
        private String DocketRefNo;
        /**
         * Held as text, so a value such as "3" must be parsed before any arithmetic, and a
         * non-numeric value is kept exactly as received.
         */
        private String NumOfBoxes;
        private String PickupRefNo;
        private String DCNo;
        private String DCValue;
        private String Remarks;
        private String AilReceivedSerial;
        private String AilReceivedProduct;
        private String RMACreatedBy;
        private String ReturnReceiveBy;
        private String Status;
        private String CancelledBy;
        /**
         * An int, so it reads 0 when never set. With Gson, a JSON string made of digits is
         * converted to the number, while other text makes parsing of the whole reply fail.
         */
        private int CancelFlag;
        private String OrderCreatedBy;
        private String ProductAddBy;
        private String CustomerName;
        private String ProductAddDate;
        private String SerialNo;
        private String ProductName;

        private String FaultDescription;
        private String FaultDocument;
        private String WarrantyStatus;
        private String DopDocument;

        public String getTagId() {
            return TagId;
        }

        /**
         * The parameter tagId differs from the field TagId only by case, so the plain assignment
         * writes the field. Setters further down whose parameter has the field's exact name need
         * this., because without it the parameter would just be assigned to itself.
         */
        public void setTagId(String tagId) {
            TagId = tagId;
        }

        /**
         * Declared after its accessors. Java allows a field to be declared anywhere in the class
         * body, so this order has no effect on behaviour.
         */
        private String TagId;

        public String getCustomerName() {
            return CustomerName;
        }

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

        public void setFaultDescription(String faultDescription) {
            FaultDescription = faultDescription;
        }

        public String getFaultDocument() {
            return FaultDocument;
        }

        public void setFaultDocument(String faultDocument) {
            FaultDocument = faultDocument;
        }

        public String getWarrantyStatus() {
            return WarrantyStatus;
        }

        public void setWarrantyStatus(String warrantyStatus) {
            WarrantyStatus = warrantyStatus;
        }

        public String getDopDocument() {
            return DopDocument;
        }

        public void setDopDocument(String dopDocument) {
            DopDocument = dopDocument;
        }

        public int getCancelFlag() {
            return CancelFlag;
        }

        public void setCancelFlag(int cancelFlag) {
            CancelFlag = cancelFlag;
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

        /**
         * The accessor keeps the DC capitals. JavaBeans introspection leaves a name starting with
         * two capitals as it is, so tools deriving the property name from getDCNo see DCNo rather
         * than dCNo.
         */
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

        public void setProductAddBy(String productAddBy) {
            ProductAddBy = productAddBy;
        }

        public String getOrderCreatedBy() {
            return OrderCreatedBy;
        }

        public void setOrderCreatedBy(String orderCreatedBy) {
            OrderCreatedBy = orderCreatedBy;
        }

        public String getCancelledBy() {
            return CancelledBy;
        }

        public void setCancelledBy(String cancelledBy) {
            CancelledBy = cancelledBy;
        }

        /**
         * As with getDCNo, the leading capitals carry over into the derived property name, giving
         * RMACreatedBy.
         */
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
         * Free text, separate from the int status in RetstatusBean; the two fields share a name
         * but carry different values.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
