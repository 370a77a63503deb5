/*
 * Holds one response for the pending handover items list: a status block and a list of item
 * records. Every field is reached through a plain getter and setter with no checks or copying, so
 * a getter returns exactly what was last set. Unset references stay null, numbers 0 and flags
 * false. The item records are what HandoverPendingItemsAdapter binds to rows, and their checked
 * flag carries each row's checkbox state between binds.
 */
package com.fensatec.rma.handover_pending.model;

import java.util.List;

public class HandoverPendingItemsAPIResponse {

    /**
     * Status part of the response. It stays null until set.
     */
    private RetstatusBean retstatus;
    /**
     * Item records in display order. The field is null until set, and HandoverPendingItemsAdapter
     * calls size() on the list it receives, so it needs a non-null list.
     */
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    /**
     * Returns the stored list itself, so edits through it, such as an item's checked flag, are
     * seen by every holder of the same list.
     */
    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Outcome block of the response. Its numeric codes are stored as received and not interpreted
     * here.
     */
    public static class RetstatusBean {

        /**
         * These are primitive ints, so a missing value reads as 0 rather than null.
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
     * One pending item. Every value except checked is a String, so dates such as OrderDate,
     * RmaDate and CloseDate, and numbers such as ContactNo and CustomerPincode, are kept as text
     * and shown without parsing.
     */
    public static class ListdateBean {
        /**
         * Shown as the request number in the items list, alongside OrderNo, RmaDate and
         * ReturnSerialNo. The other fields are carried but not displayed by that adapter.
         */
        private String TagNo;
        private String CustomerId;
        private String CustomerName;
        private String ContactNo;
        private String AltContactNo;
        private String CustomerAddrs;
        private String CustomerCity;
        private String CustomerState;
        private String CustomerPincode;
        private String CustomerEmail;
        private String CustomerGSTNo;
        private String OrderNo;
        private String OrderDate;
        private String RmaNo;
        /**
         * Shown in the request date field of each items row.
         */
        private String RmaDate;
        private String CloseDate;
        private String ReturnProduct;
        /**
         * Shown in the serial number field of each items row.
         */
        private String ReturnSerialNo;
        private String CloserType;
        private String ProductAddDate;
        private String ProductAddBy;
        private String OrderCreatedBy;
        private String CancelledBy;
        private String RMACreatedBy;
        private String ReturnReceiveBy;
        /**
         * Kept as free text. Nothing here maps it to a fixed set of values.
         */
        private String Status;
        /**
         * Selection state of the row's checkbox, false until set. HandoverPendingItemsAdapter
         * reads it on each bind but never writes it, so the handler of the checkbox callback must
         * call setChecked to keep the state after scrolling.
         */
        private boolean checked;

        public String getTagNo() {
            return TagNo;
        }

        public void setTagNo(String TagNo) {
            this.TagNo = TagNo;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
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

        public String getAltContactNo() {
            return AltContactNo;
        }

        public void setAltContactNo(String AltContactNo) {
            this.AltContactNo = AltContactNo;
        }

        public String getCustomerAddrs() {
            return CustomerAddrs;
        }

        public void setCustomerAddrs(String CustomerAddrs) {
            this.CustomerAddrs = CustomerAddrs;
        }

        public String getCustomerCity() {
            return CustomerCity;
        }

        public void setCustomerCity(String CustomerCity) {
            this.CustomerCity = CustomerCity;
        }

        public String getCustomerState() {
            return CustomerState;
        }

        public void setCustomerState(String CustomerState) {
            this.CustomerState = CustomerState;
        }

        public String getCustomerPincode() {
            return CustomerPincode;
        }

        public void setCustomerPincode(String CustomerPincode) {
            this.CustomerPincode = CustomerPincode;
        }

        public String getCustomerEmail() {
            return CustomerEmail;
        }

        public void setCustomerEmail(String CustomerEmail) {
            this.CustomerEmail = CustomerEmail;
        }

        public String getCustomerGSTNo() {
            return CustomerGSTNo;
        }

        public void setCustomerGSTNo(String CustomerGSTNo) {
            this.CustomerGSTNo = CustomerGSTNo;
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

        public String getCloseDate() {
            return CloseDate;
        }

        public void setCloseDate(String CloseDate) {
            this.CloseDate = CloseDate;
        }

        public String getReturnProduct() {
            return ReturnProduct;
        }

        public void setReturnProduct(String ReturnProduct) {
            this.ReturnProduct = ReturnProduct;
        }

        public String getReturnSerialNo() {
            return ReturnSerialNo;
        }

        public void setReturnSerialNo(String ReturnSerialNo) {
            this.ReturnSerialNo = ReturnSerialNo;
        }

        public String getCloserType() {
            return CloserType;
        }

        public void setCloserType(String CloserType) {
            this.CloserType = CloserType;
        }

        public String getProductAddDate() {
            return ProductAddDate;
        }

        public void setProductAddDate(String ProductAddDate) {
            this.ProductAddDate = ProductAddDate;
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

        public void setStatus(String Status) {
            this.Status = Status;
        }

        /**
         * Read in onBindViewHolder to choose both the checkbox state and its tint.
         */
        public boolean isChecked() {
            return checked;
        }

        /**
         * Changing the flag has no visible effect until the row is bound again.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
