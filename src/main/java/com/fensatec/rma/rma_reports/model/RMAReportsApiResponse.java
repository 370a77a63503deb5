/*
 * Holds one report response as plain data: a status block (RetstatusBean) and a list of report
 * rows (ListdateBean), each reached only through getters and setters with no checks or conversion.
 * The nested classes are static, so they can be created and filled without an outer instance.
 * Every row value except two int flags is a String, so any parsing of dates, counts or amounts is
 * left to the caller.
 */
package com.fensatec.rma.rma_reports.model;

import java.util.List;

/**
 * RMA Reports API response
 */
public class RMAReportsApiResponse {

    /**
     * Outcome block for the whole response; null until setRetstatus is called, because nothing
     * here creates it.
     */
    private RetstatusBean retstatus;
    /**
     * Report rows, null until setListdate is called; the getter returns this same list object, so
     * changes a caller makes to it are seen by every other holder of the response.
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

    /**
     * Stores the caller's list itself rather than a copy; passing null puts the field back to its
     * unset state.
     */
    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Status triple kept exactly as given; no value of success or status is given a meaning here.
     */
    public static class RetstatusBean {

        /**
         * An int with Java's default of 0 until set, so "never set" and "set to 0" look the same
         * to a reader.
         */
        private int success;
        private int status;
        /**
         * Null until set; no default text is supplied.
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
     * One report row. All values are kept as given, with no trimming, validation or type
     * conversion, so a blank or malformed value passes straight through to whatever displays it.
     */
    public static class ListdateBean {

        /**
         * Field names start with a capital letter, unlike the accessor-derived property names,
         * e.g. getTagNo gives bean property tagNo while the field is TagNo, so field-based and
         * accessor-based mappings see different keys.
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
         * Order date is held as text; no format is enforced here, so date comparison or sorting
         * needs parsing by the caller.
         */
        private String OrderDate;
        private String CancelledBy;
        private String RmaNo;
        private String RmaDate;
        private String ReceiveDate;
        private String RepairLocation;
        private String CourierName;
        private String DispatchBy;
        private String DispatchMode;
        private String DocketRefNo;
        /**
         * The box count is kept as a String, so a non-numeric value is accepted and arithmetic
         * needs conversion first.
         */
        private String NumOfBoxes;
        private String PickupRefNo;
        private String DCNo;
        /**
         * Kept as text, so no rounding or currency handling happens in this class.
         */
        private String DCValue;
        private String Remarks;
        /**
         * Int flag, 0 until set; the class gives no meaning to any particular value.
         */
        private int CancelFlag;
        private String AilReceivedSerial;
        private String AilReceivedProduct;
        private String AilInvoiceNo;
        private String AilInvoiceDate;
        private String AilDispatchMode;
        private String AilDispatchBy;
        private String AilDispatchRefNo;
        private String Status;
        private String MyStatus;
        /**
         * Another int flag with default 0, set only through setReturnReceiveFlag.
         */
        private int ReturnReceiveFlag;
        private String OrderCreatedBy;
        private String RMACreatedBy;
        private String ReturnReceiveBy;

        /**
         * Declared apart from the other fields; its setter parameter differs in case from the
         * field, so the bare assignment in setProductAddBy still reaches the field.
         */
        private String ProductAddBy;

        public String getProductAddBy() {
            return ProductAddBy;
        }

        /**
         * The parameter is lower-case productAddBy and the field is ProductAddBy, so the names do
         * not clash and no this. qualifier is needed.
         */
        public void setProductAddBy(String productAddBy) {
            ProductAddBy = productAddBy;
        }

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
         * Under the JavaBeans naming rule a name whose first two letters are capitals keeps its
         * case, so this getter maps to property DCNo rather than dCNo.
         */
        public String getDCNo() {
            return DCNo;
        }

        public void setDCNo(String DCNo) {
            this.DCNo = DCNo;
        }

        /**
         * Same two-capital naming rule as getDCNo, giving property DCValue.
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

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getMyStatus() {
            return MyStatus;
        }

        public void setMyStatus(String MyStatus) {
            this.MyStatus = MyStatus;
        }

        public int getReturnReceiveFlag() {
            return ReturnReceiveFlag;
        }

        public void setReturnReceiveFlag(int ReturnReceiveFlag) {
            this.ReturnReceiveFlag = ReturnReceiveFlag;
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

        /**
         * Like setProductAddBy, the lower-case parameter name lets a bare assignment reach the
         * capitalised CancelledBy field declared near the top of the class.
         */
        public void setCancelledBy(String cancelledBy) {
            CancelledBy = cancelledBy;
        }

        /**
         * Two leading capitals again, so the derived bean property name is RMACreatedBy with its
         * case kept.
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
    }
}
