/*
 * Holds the reply of the tag information request as Gson fills it: a status object and a list of
 * detail records. Gson sets the private fields by reflection from JSON keys that match their names
 * exactly, so renaming a field, even only its case, changes the key it reads. A key missing from
 * the reply leaves its field at the Java default: null for strings, lists and nested objects, and
 * 0 for ints. The activity reads the status first and, on success, the first list entry.
 */
package com.fensatec.rma.HandoverPending_item_details;

import java.util.List;

public class HandOverPendingItemDetailsResponse {

    /**
     * Null when the reply has no retstatus key; getRetstatus then returns null and any call on the
     * result throws.
     */
    private RetstatusBean retstatus;
    /**
     * The name starts with a capital letter to match the reply key exactly; Gson fills it with an
     * ArrayList of ListdateBean, leaves it null when the key is absent, and makes it empty when
     * the reply holds [].
     */
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this response.
     */
    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Status block of the reply; success is the value the activity tests against 1 to decide
     * between showing details and showing message.
     */
    public static class RetstatusBean {
        /**
         * success : 1
         * status : 1
         * message : Success.
         */

        private int success;
        /**
         * Kept separate from success; the activity's branch depends on success only, so a reply
         * with status 1 and success 0 still shows the message.
         */
        private int status;
        private String message;

        /**
         * Returns 0 when the reply omitted success, which the activity treats as failure.
         */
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

        /**
         * Shown as a toast when success is not 1; null when the reply lacks the message key.
         */
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * One detail record per element of the Listdate array; the activity displays only the first
     * element.
     */
    public static class ListdateBean {

        /**
         * All fields are filled by Gson from keys spelled exactly like them, e.g. a reply key
         * TagNo sets TagNo, while tagNo would be ignored and leave it null.
         */
        private String TagNo;
        private String CustomerName;
        private String ContactNo;
        private String SerialNo;
        private String ProductName;
        private String FaultDescription;
        private String FaultDocument;
        private String WarrantyStatus;
        private String DopDocument;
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
         * A String even though it holds a count, so a reply sending 3 or "3" arrives as text
         * either way; Gson reads a JSON number into a String field.
         */
        private String NumOfBoxes;
        private String PickupRefNo;
        private String DCNo;
        private String DCValue;
        private String Remarks;
        /**
         * An int, so a missing key gives 0, and a non-numeric string value makes Gson throw, which
         * the activity's catch turns into a toast.
         */
        private int CancelFlag;
        private String AilReceivedSerial;
        private String AilReceivedProduct;
        private String AilInvoiceNo;
        private String AilInvoiceDate;
        private String AilDispatchMode;
        private String AilDispatchBy;
        private String AilDispatchRefNo;
        /**
         * Same int rules as CancelFlag: absent means 0.
         */
        private int ReturnReceiveFlag;
        /**
         * ProductAddBy, OrderCreatedBy and RMACreatedBy are the last three values setDetailData
         * writes to the screen.
         */
        private String ProductAddBy;
        private String OrderCreatedBy;
        private String CancelledBy;
        private String RMACreatedBy;
        private String Status;
        private String ReturnReceiveBy;

        /**
         * The activity shows the id from its intent in tv_req_no rather than this value.
         */
        public String getTagNo() {
            return TagNo;
        }

        public void setTagNo(String TagNo) {
            this.TagNo = TagNo;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public String getContactNo() {
            return ContactNo;
        }

        public void setContactNo(String ContactNo) {
            this.ContactNo = ContactNo;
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
         * Getter names keep the field's capitals, so DCNo gives getDCNo and DCValue gives
         * getDCValue, which setDetailData calls by these exact names.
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

        public int getCancelFlag() {
            return CancelFlag;
        }

        public void setCancelFlag(int CancelFlag) {
            this.CancelFlag = CancelFlag;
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

        public String getAilInvoiceNo() {
            return AilInvoiceNo;
        }

        public void setAilInvoiceNo(String AilInvoiceNo) {
            this.AilInvoiceNo = AilInvoiceNo;
        }

        public String getAilInvoiceDate() {
            return AilInvoiceDate;
        }

        public void setAilInvoiceDate(String AilInvoiceDate) {
            this.AilInvoiceDate = AilInvoiceDate;
        }

        public String getAilDispatchMode() {
            return AilDispatchMode;
        }

        public void setAilDispatchMode(String AilDispatchMode) {
            this.AilDispatchMode = AilDispatchMode;
        }

        public String getAilDispatchBy() {
            return AilDispatchBy;
        }

        public void setAilDispatchBy(String AilDispatchBy) {
            this.AilDispatchBy = AilDispatchBy;
        }

        public String getAilDispatchRefNo() {
            return AilDispatchRefNo;
        }

        public void setAilDispatchRefNo(String AilDispatchRefNo) {
            this.AilDispatchRefNo = AilDispatchRefNo;
        }

        public int getReturnReceiveFlag() {
            return ReturnReceiveFlag;
        }

        public void setReturnReceiveFlag(int ReturnReceiveFlag) {
            this.ReturnReceiveFlag = ReturnReceiveFlag;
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

        /**
         * Capitalised as RMACreatedBy to match the reply key; the activity shows it in
         * tv_rma_created_by.
         */
        public String getRMACreatedBy() {
            return RMACreatedBy;
        }

        public void setRMACreatedBy(String RMACreatedBy) {
            this.RMACreatedBy = RMACreatedBy;
        }

        /**
         * A separate String value from the int status in RetstatusBean; Gson fills each from its
         * own key.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        /**
         * Like every other String in this record, returns null when the reply lacks the key.
         */
        public String getReturnReceiveBy() {
            return ReturnReceiveBy;
        }

        public void setReturnReceiveBy(String ReturnReceiveBy) {
            this.ReturnReceiveBy = ReturnReceiveBy;
        }
    }
}
