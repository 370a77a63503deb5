/*
 * Holds the reply of a return-receive details request as plain objects: one RetstatusBean with
 * integer success and status codes and a message, and a list of ListdateBean rows, one per record.
 * Every member is a bare getter or setter with no checks, conversion or copying. Values therefore
 * come back exactly as stored, and unset ones stay null or zero. Nothing in the class ties the
 * status block to the list, so any rule such as reading retstatus before using the rows is left to
 * callers.
 */
package com.fensatec.rma.return_receive_request_details;

import java.util.List;

public class ReturnReceiveDetailsAPIResponse
{
    /**
     * Keeps its capital first letter, unlike retstatus below. A name-based JSON binder such as
     * Gson matches keys to field names exactly as written by default, so renaming this field would
     * change which key fills it.
     */
    private List<ListdateBean> Listdate;
    /**
     * Lower-case name, matched the same way under name-based binding; it is null until set, so
     * anything reading getRetstatus() must handle a missing status block.
     */
    private RetstatusBean retstatus;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it reach this
     * object; it is null until setListdate runs.
     */
    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    /**
     * Stores the caller's list as given, so later edits to that list show through here, and null
     * is accepted without complaint.
     */
    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Status block of the reply; its three fields are independent, and the class does not check
     * that success and status agree or that message is set.
     */
    public static class RetstatusBean {

        /**
         * Primitive int, so an absent value reads as 0 rather than null, and a missing success
         * code cannot be told apart from a stored zero.
         */
        private int success;
        /**
         * Separate numeric code from success, also 0 when never set.
         */
        private int status;
        /**
         * Free text that is null when never set, so showing or concatenating it needs a null
         * check.
         */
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
     * One record row; every field except CancelFlag and ReturnReceiveFlag is a String, so dates,
     * counts and reference numbers are held as text and never parsed or validated here.
     */
    public static class ListdateBean {

        /**
         * Field names start with capitals, as Listdate does; under name-based binding each must
         * match its key exactly, including case.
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
        /**
         * Date kept as raw text in whatever format was stored, so comparing or sorting dates
         * requires parsing them first.
         */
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
         * A count held as a String, so an empty or non-numeric value is kept as is, and any
         * arithmetic must parse it and handle a failed parse.
         */
        private String NumOfBoxes;
        private String PickupRefNo;
        private String DCNo;
        private String DCValue;
        private String Remarks;
        /**
         * One of the two int fields in the row; it reads 0 when never set, so an unset flag and a
         * stored 0 look the same.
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
         * Int flag with the same 0 default as CancelFlag when absent.
         */
        private int ReturnReceiveFlag;
        private String ProductAddBy;
        private String OrderCreatedBy;
        private String CancelledBy;
        private String RMACreatedBy;
        private String ReturnReceiveBy;
        /**
         * Text status of this one row, separate from the int status in RetstatusBean that covers
         * the whole reply; null when unset.
         */
        private String Status;

        public String getTagNo() {
            return TagNo;
        }

        /**
         * Setters store any value, including null or empty strings, without trimming or checks,
         * and the same holds for every setter in this class.
         */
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

        public String getStatus() {
            return Status;
        }

        /**
         * The row has no equals, hashCode or toString overrides, so rows compare by identity and
         * print in the default Object form.
         */
        public void setStatus(String Status) {
            this.Status = Status;
        }
    }
}
