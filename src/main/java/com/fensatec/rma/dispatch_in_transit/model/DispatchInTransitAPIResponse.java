/*
 * Holds one reply from a remote call about RMAs that are dispatched and in transit. The outer
 * object pairs a status block (RetstatusBean) with a list of per-RMA rows (ListdateBean). Each
 * class is a plain bean of private fields with one getter and one setter per field, and no checks.
 * So whatever fills the object, whether a JSON binder or a caller using the setters, decides which
 * fields are present. Any field never set reads as null, or as 0 for the int fields.
 */
package com.fensatec.rma.dispatch_in_transit.model;

import java.util.List;

public class DispatchInTransitAPIResponse {

    /**
     * Status block for the whole reply; null until setRetstatus is called.
     */
    private RetstatusBean retstatus;
    /**
     * The capitalised name is kept as it stands: a binder that matches JSON keys to field names by
     * reflection would look for this exact spelling, so renaming it changes which key fills the
     * list.
     */
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    /**
     * Returns the stored list itself. A caller that changes it changes this object's contents, and
     * a null return means no list was set, not an empty one.
     */
    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Outcome of the call. The success and status codes are kept apart from the human-readable
     * message.
     */
    public static class RetstatusBean {

        /**
         * An int, so a reply that omits it reads as 0 rather than null. A check such as success ==
         * 1 then treats a missing value as failure.
         */
        private int success;
        /**
         * Text that a caller can show to the user when the call did not succeed.
         */
        private String message;
        private int status;

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One row per RMA. Every field is a String, including counts and amounts, so the bean does no
     * parsing or validation.
     */
    public static class ListdateBean {

        /**
         * Field names start with a capital letter and keep the spelling that a name-matching
         * binder would need. The getters and setters follow that spelling, for example getDCNo and
         * getRMACreatedBy.
         */
        private String RmaNo;
        /**
         * The date is kept as raw text. No format is parsed or enforced here.
         */
        private String RmaDate;
        private String RepairLocation;
        private String CourierName;
        private String DispatchBy;
        private String DispatchMode;
        private String DocketRefNo;
        /**
         * Kept as text even though it is a count. Callers must parse it, and "3" and "03" are
         * stored as different values.
         */
        private String NumOfBoxes;
        private String PickupRefNo;
        private String DCNo;
        /**
         * A value held as text, so it keeps whatever formatting the sender used.
         */
        private String DCValue;
        private String Remarks;
        /**
         * Held as text; it is not checked against any other field here.
         */
        private String TotalItems;
        private String ProductAddBy;
        private String OrderCreatedBy;
        private String CancelledBy;
        private String RMACreatedBy;
        private String ReturnReceiveBy;
        /**
         * Row-level status text. It is separate from the int status in RetstatusBean.
         */
        private String Status;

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

        public String getTotalItems() {
            return TotalItems;
        }

        public void setTotalItems(String TotalItems) {
            this.TotalItems = TotalItems;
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
    }
}
