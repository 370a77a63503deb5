/*
 * Holds the result of an order-list call. The outer object carries a success flag, two untyped
 * fields and a list of ResponseBean rows. Each row is a flat record of one order: ids, text
 * fields, whole-number amounts, two parallel groups of address strings, flags and several
 * Object-typed slots. No method does anything beyond storing or returning a value. Nothing is
 * validated, computed or kept in step between fields, so callers must read or fill each field
 * themselves. Every getter and setter works on the field with the matching name.
 */
package com.fensatec.partnerportat2.model;

import java.util.List;

public class ReferenceOrderListesponse {

    /**
     * Starts as false until setSuccess is called. An instance that was never filled reads the same
     * as one reporting failure.
     */
    private boolean success;
    /**
     * Typed as Object, like info below, so either can hold a String, a map or anything else
     * assigned. Callers must check the runtime type before casting, because a wrong cast throws
     * ClassCastException.
     */
    private Object errorMessage;
    private Object info;
    /**
     * Starts as null, not as an empty list. Code that iterates getResponse() on an unfilled object
     * needs a null check first.
     */
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing rows through the returned
     * list changes this object's contents.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * Stores the reference it is given, null included. A later change to the caller's list is
     * visible through getResponse.
     */
    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Declared static, so a row can be created with new ReferenceOrderListesponse.ResponseBean()
     * without an outer instance. It has only the implicit no-argument constructor, so every field
     * starts at its default until a setter runs.
     */
    public static class ResponseBean {

        /**
         * Like every int field in this class, it defaults to 0. A row whose setter was never
         * called cannot be told apart from one set to 0.
         */
        private int purchaseorderId;
        private String ordernumber;
        private String requestPurchaseOrder;
        /**
         * Date and time values in this class are kept as plain Strings, or as Object for
         * customerorderdate. They are neither parsed nor checked, so their format is whatever the
         * setter receives.
         */
        private String requestPurchaseOrderdate;
        private String orderdate;
        private int customerId;
        /**
         * This Object field and the other Object fields in the row accept any value and default to
         * null. A caller that expects a String or a number has to test with instanceof before
         * casting.
         */
        private Object customersapcode;
        private String companyname;
        private String phonenumber;
        private String mobile;
        private String email;
        private int addressId;
        private String customerordernumber;
        private Object customerorderdate;
        private String sapordernumber;
        /**
         * Every amount from here to totalamount is an int, and none is derived from another. For
         * example, setting grossamount to 1000 and discountamount to 100 leaves netamount at 0
         * until setNetamount is called.
         */
        private int grossamount;
        private int discountamount;
        private int adjestamount;
        private int netamount;
        /**
         * As an int it holds whole numbers only. A caller holding 12.5 must convert it before
         * calling the setter, and a (int) cast of 12.5 stores 12.
         */
        private int gstpercentage;
        private int gstamount;
        private int totalamount;
        private String paymentTerms;
        /**
         * The seven String fields from baddressname to bpincode form one group. The seven from
         * saddressname to spincode repeat the same suffixes. Each field has its own accessors, and
         * nothing copies one group into the other.
         */
        private String baddressname;
        private String baddresscontact;
        private String baddress;
        private String bcountry;
        private String bstate;
        private String bcity;
        private String bpincode;
        /**
         * This group mirrors the b-prefixed group suffix for suffix. Setting a value in one group
         * leaves the matching field in the other unchanged.
         */
        private String saddressname;
        private String saddresscontact;
        private String saddress;
        private String scountry;
        private String sstate;
        private String scity;
        private String spincode;
        /**
         * Although it shares the s prefix, this field is an Object, not a String like the fields
         * above. Reading it as text needs a type check.
         */
        private Object ssapcode;
        private Object purchaseitemdetail;
        private Object shippingAddress;
        private Object productDetails;
        /**
         * The accessors for this field are isIsDeleted and setIsDeleted, formed by putting is or
         * set in front of the whole field name. Renaming the field without renaming them breaks
         * the pairing.
         */
        private boolean isDeleted;
        private int createdById;
        private String createdDatetime;
        private int updatedById;
        private String updatedDatetime;
        private Object message;
        /**
         * The numeric status and its name are separate fields. Setting one does not update the
         * other, so a caller changing the status must set both.
         */
        private int orderstatus;
        private String orderstatusname;
        /**
         * Stored on each row rather than on the outer object. Every row carries its own copy, and
         * nothing keeps these values equal across rows.
         */
        private int totalCount;
        private Object remark;
        private Object itemqtydetail;
        /**
         * These two are primitive booleans that default to false. The similarly named
         * iswalletapply and iscdcapply are Objects that default to null. The two pairs are
         * independent and are not synced.
         */
        private boolean iswalletamount;
        private boolean iscdc;
        private Object invoiceNumber;
        private Object iswalletapply;
        private Object iscdcapply;
        private Object loginasid;

        public int getPurchaseorderId() {
            return purchaseorderId;
        }

        public void setPurchaseorderId(int purchaseorderId) {
            this.purchaseorderId = purchaseorderId;
        }

        public String getOrdernumber() {
            return ordernumber;
        }

        public void setOrdernumber(String ordernumber) {
            this.ordernumber = ordernumber;
        }

        public String getRequestPurchaseOrder() {
            return requestPurchaseOrder;
        }

        public void setRequestPurchaseOrder(String requestPurchaseOrder) {
            this.requestPurchaseOrder = requestPurchaseOrder;
        }

        public String getRequestPurchaseOrderdate() {
            return requestPurchaseOrderdate;
        }

        public void setRequestPurchaseOrderdate(String requestPurchaseOrderdate) {
            this.requestPurchaseOrderdate = requestPurchaseOrderdate;
        }

        public String getOrderdate() {
            return orderdate;
        }

        public void setOrderdate(String orderdate) {
            this.orderdate = orderdate;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public Object getCustomersapcode() {
            return customersapcode;
        }

        public void setCustomersapcode(Object customersapcode) {
            this.customersapcode = customersapcode;
        }

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public String getCustomerordernumber() {
            return customerordernumber;
        }

        public void setCustomerordernumber(String customerordernumber) {
            this.customerordernumber = customerordernumber;
        }

        public Object getCustomerorderdate() {
            return customerorderdate;
        }

        public void setCustomerorderdate(Object customerorderdate) {
            this.customerorderdate = customerorderdate;
        }

        public String getSapordernumber() {
            return sapordernumber;
        }

        public void setSapordernumber(String sapordernumber) {
            this.sapordernumber = sapordernumber;
        }

        public int getGrossamount() {
            return grossamount;
        }

        public void setGrossamount(int grossamount) {
            this.grossamount = grossamount;
        }

        public int getDiscountamount() {
            return discountamount;
        }

        public void setDiscountamount(int discountamount) {
            this.discountamount = discountamount;
        }

        public int getAdjestamount() {
            return adjestamount;
        }

        public void setAdjestamount(int adjestamount) {
            this.adjestamount = adjestamount;
        }

        public int getNetamount() {
            return netamount;
        }

        public void setNetamount(int netamount) {
            this.netamount = netamount;
        }

        public int getGstpercentage() {
            return gstpercentage;
        }

        public void setGstpercentage(int gstpercentage) {
            this.gstpercentage = gstpercentage;
        }

        public int getGstamount() {
            return gstamount;
        }

        public void setGstamount(int gstamount) {
            this.gstamount = gstamount;
        }

        public int getTotalamount() {
            return totalamount;
        }

        public void setTotalamount(int totalamount) {
            this.totalamount = totalamount;
        }

        public String getPaymentTerms() {
            return paymentTerms;
        }

        public void setPaymentTerms(String paymentTerms) {
            this.paymentTerms = paymentTerms;
        }

        public String getBaddressname() {
            return baddressname;
        }

        public void setBaddressname(String baddressname) {
            this.baddressname = baddressname;
        }

        public String getBaddresscontact() {
            return baddresscontact;
        }

        public void setBaddresscontact(String baddresscontact) {
            this.baddresscontact = baddresscontact;
        }

        public String getBaddress() {
            return baddress;
        }

        public void setBaddress(String baddress) {
            this.baddress = baddress;
        }

        public String getBcountry() {
            return bcountry;
        }

        public void setBcountry(String bcountry) {
            this.bcountry = bcountry;
        }

        public String getBstate() {
            return bstate;
        }

        public void setBstate(String bstate) {
            this.bstate = bstate;
        }

        public String getBcity() {
            return bcity;
        }

        public void setBcity(String bcity) {
            this.bcity = bcity;
        }

        public String getBpincode() {
            return bpincode;
        }

        public void setBpincode(String bpincode) {
            this.bpincode = bpincode;
        }

        public String getSaddressname() {
            return saddressname;
        }

        public void setSaddressname(String saddressname) {
            this.saddressname = saddressname;
        }

        public String getSaddresscontact() {
            return saddresscontact;
        }

        public void setSaddresscontact(String saddresscontact) {
            this.saddresscontact = saddresscontact;
        }

        public String getSaddress() {
            return saddress;
        }

        public void setSaddress(String saddress) {
            this.saddress = saddress;
        }

        public String getScountry() {
            return scountry;
        }

        public void setScountry(String scountry) {
            this.scountry = scountry;
        }

        public String getSstate() {
            return sstate;
        }

        public void setSstate(String sstate) {
            this.sstate = sstate;
        }

        public String getScity() {
            return scity;
        }

        public void setScity(String scity) {
            this.scity = scity;
        }

        public String getSpincode() {
            return spincode;
        }

        public void setSpincode(String spincode) {
            this.spincode = spincode;
        }

        public Object getSsapcode() {
            return ssapcode;
        }

        public void setSsapcode(Object ssapcode) {
            this.ssapcode = ssapcode;
        }

        public Object getPurchaseitemdetail() {
            return purchaseitemdetail;
        }

        public void setPurchaseitemdetail(Object purchaseitemdetail) {
            this.purchaseitemdetail = purchaseitemdetail;
        }

        public Object getShippingAddress() {
            return shippingAddress;
        }

        public void setShippingAddress(Object shippingAddress) {
            this.shippingAddress = shippingAddress;
        }

        public Object getProductDetails() {
            return productDetails;
        }

        public void setProductDetails(Object productDetails) {
            this.productDetails = productDetails;
        }

        /**
         * Returns the field as stored. A row never set this way reads as false.
         */
        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public int getCreatedById() {
            return createdById;
        }

        public void setCreatedById(int createdById) {
            this.createdById = createdById;
        }

        public String getCreatedDatetime() {
            return createdDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            this.createdDatetime = createdDatetime;
        }

        public int getUpdatedById() {
            return updatedById;
        }

        public void setUpdatedById(int updatedById) {
            this.updatedById = updatedById;
        }

        public String getUpdatedDatetime() {
            return updatedDatetime;
        }

        public void setUpdatedDatetime(String updatedDatetime) {
            this.updatedDatetime = updatedDatetime;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public int getOrderstatus() {
            return orderstatus;
        }

        public void setOrderstatus(int orderstatus) {
            this.orderstatus = orderstatus;
        }

        public String getOrderstatusname() {
            return orderstatusname;
        }

        public void setOrderstatusname(String orderstatusname) {
            this.orderstatusname = orderstatusname;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getItemqtydetail() {
            return itemqtydetail;
        }

        public void setItemqtydetail(Object itemqtydetail) {
            this.itemqtydetail = itemqtydetail;
        }

        public boolean isIswalletamount() {
            return iswalletamount;
        }

        public void setIswalletamount(boolean iswalletamount) {
            this.iswalletamount = iswalletamount;
        }

        public boolean isIscdc() {
            return iscdc;
        }

        public void setIscdc(boolean iscdc) {
            this.iscdc = iscdc;
        }

        public Object getInvoiceNumber() {
            return invoiceNumber;
        }

        public void setInvoiceNumber(Object invoiceNumber) {
            this.invoiceNumber = invoiceNumber;
        }

        public Object getIswalletapply() {
            return iswalletapply;
        }

        public void setIswalletapply(Object iswalletapply) {
            this.iswalletapply = iswalletapply;
        }

        public Object getIscdcapply() {
            return iscdcapply;
        }

        public void setIscdcapply(Object iscdcapply) {
            this.iscdcapply = iscdcapply;
        }

        public Object getLoginasid() {
            return loginasid;
        }

        public void setLoginasid(Object loginasid) {
            this.loginasid = loginasid;
        }
    }
}
