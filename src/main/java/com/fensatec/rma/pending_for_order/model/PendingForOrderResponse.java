/*
 * Holds one response for the pending-for-order list: a status block plus a list of entries. Its
 * classes only store values, through plain getters and setters with no checks. The adapter reads
 * ListdateBean entries, using the document strings as links and CancelFlag to show or hide the
 * cancel button.
 */
package com.fensatec.rma.pending_for_order.model;

import java.util.List;

public class PendingForOrderResponse {

    /**
     * Status block of the response. It stays null until set.
     */
    private RetstatusBean retstatus;
    /**
     * The entry list. The getter returns this same reference, or null if it was never set.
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
     * Three plain values: success and status as ints that default to 0, and message as a String
     * that defaults to null.
     */
    public static class RetstatusBean {
        /**
         * success : 1
         * status : 0
         * message :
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
     * One pending entry. Each String field is null until set, and CancelFlag defaults to 0. The
     * adapter reads most fields, but not OrderCreatedBy, CancelledBy, RMACreatedBy or
     * ReturnReceiveBy.
     */
    public static class ListdateBean {

        private String TagId;
        private String CustomerName;
        private String ContactNo;
        private String ProductAddDate;
        private String Serial;
        private String ProductName;
        private String FaultDescription;
        /**
         * The adapter treats a non-empty value as a URI to open, and an empty one as no document.
         * It calls isEmpty() on this value, so the value must not be null when bound.
         */
        private String FaultDocument;
        private String WarrantyStatus;
        /**
         * Same rules as FaultDocument, used for the warranty download label.
         */
        private String DopDocument;
        /**
         * The adapter shows the cancel button for 1 and hides it for 0. Other values are stored
         * without checks.
         */
        private int CancelFlag;
        private String ProductAddBy;
        /**
         * The four fields from here down are stored and returned unchanged, and no code in the
         * adapter uses them.
         */
        private String OrderCreatedBy;
        private String CancelledBy;
        private String RMACreatedBy;
        private String ReturnReceiveBy;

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

        public String getContactNo() {
            return ContactNo;
        }

        public void setContactNo(String ContactNo) {
            this.ContactNo = ContactNo;
        }

        public String getProductAddDate() {
            return ProductAddDate;
        }

        public void setProductAddDate(String ProductAddDate) {
            this.ProductAddDate = ProductAddDate;
        }

        public String getSerial() {
            return Serial;
        }

        public void setSerial(String Serial) {
            this.Serial = Serial;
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

        public int getCancelFlag() {
            return CancelFlag;
        }

        public void setCancelFlag(int CancelFlag) {
            this.CancelFlag = CancelFlag;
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
    }
}
