/*
 * Carries one purchase order as a flat set of public fields set once by a single constructor. It
 * holds identifiers, dates kept as strings, money amounts as doubles, two parallel address groups
 * prefixed b and s, audit fields, status and several detail values kept as raw strings. Only eight
 * fields have getters; all others are read directly.
 */
package com.fensatec.partnerportat2.model;

public class MyOrderModel {

    /**
     * Fields are public and not final, so any holder can change them after construction.
     */
    public int purchaseorderId;
    public String ordernumber;
    public String orderdate;
    public int customerId;
    public String companyname;
    public String phonenumber;
    public String mobile;
    public String email;
    public int addressId;
    public String customerordernumber;
    public String customerorderdate;
    public String sapordernumber;
    /**
     * Amounts are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004. Round or format
     * before showing or comparing them.
     */
    public double grossamount;
    public double discountamount;
    public double adjestamount;
    public double netamount;
    public double gstpercentage;
    public double gstamount;
    public double totalamount;
    public String paymentTerms;
    public String baddressname;
    public String baddresscontact;
    /**
     * The b group and the s group each hold a name, contact, address, country, state, city and
     * pincode; the s group also has ssapcode.
     */
    public String baddress;
    public String bcountry;
    public String bstate;
    public String bcity;
    public String bpincode;
    public String saddressname;
    public String saddresscontact;
    public String saddress;
    public String scountry;
    public String sstate;
    public String scity;
    public String spincode;
    public String ssapcode;
    /**
     * These are kept as plain strings; the class does not parse or check them.
     */
    public String purchaseitemdetail;
    public String shippingAddress;
    public String productDetails;
    /**
     * Stored only; nothing in the class reads this flag or filters on it.
     */
    public boolean isDeleted;
    public int createdById;
    public String createdDatetime;
    public int updatedById;
    public String updatedDatetime;
    public String message;
    public int orderstatus;
    public String orderstatusname;
    public int totalCount;
    public String remark;
    public String itemqtydetail;
    /**
     * iswalletamount and iscdc are booleans, while iswalletapply and iscdcapply are strings. They
     * are separate fields, and the constructor sets each from its own argument.
     */
    public boolean iswalletamount;
    public boolean iscdc;
    public String invoiceNumber;
    public String iswalletapply;
    public String iscdcapply;
    public String loginasid;
    public String requestPurchaseOrder;

    /**
     * Takes all 56 fields as positional arguments in declaration order. Runs of same-typed
     * parameters mean that passing bcity and bstate in swapped order compiles with no warning and
     * stores the values in the wrong fields.
     */
    public MyOrderModel(int purchaseorderId, String ordernumber, String orderdate, int customerId, String companyname, String phonenumber, String mobile, String email, int addressId, String customerordernumber, String customerorderdate, String sapordernumber, double grossamount, double discountamount, double adjestamount, double netamount, double gstpercentage, double gstamount, double totalamount, String paymentTerms, String baddressname, String baddresscontact, String baddress, String bcountry, String bstate, String bcity, String bpincode, String saddressname, String saddresscontact, String saddress, String scountry, String sstate, String scity, String spincode, String ssapcode, String purchaseitemdetail, String shippingAddress, String productDetails, boolean isDeleted, int createdById, String createdDatetime, int updatedById, String updatedDatetime, String message, int orderstatus, String orderstatusname, int totalCount, String remark, String itemqtydetail, boolean iswalletamount, boolean iscdc, String invoiceNumber, String iswalletapply, String iscdcapply, String loginasid, String requestPurchaseOrder) {
        // Each argument goes straight into its field with no checks, so null strings and zero
        // numbers are stored as given.
        this.purchaseorderId = purchaseorderId;
        this.ordernumber = ordernumber;
        this.orderdate = orderdate;
        this.customerId = customerId;
        this.companyname = companyname;
        this.phonenumber = phonenumber;
        this.mobile = mobile;
        this.email = email;
        this.addressId = addressId;
        this.customerordernumber = customerordernumber;
        this.customerorderdate = customerorderdate;
        this.sapordernumber = sapordernumber;
        this.grossamount = grossamount;
        this.discountamount = discountamount;
        this.adjestamount = adjestamount;
        this.netamount = netamount;
        this.gstpercentage = gstpercentage;
        this.gstamount = gstamount;
        this.totalamount = totalamount;
        this.paymentTerms = paymentTerms;
        this.baddressname = baddressname;
        this.baddresscontact = baddresscontact;
        this.baddress = baddress;
        this.bcountry = bcountry;
        this.bstate = bstate;
        this.bcity = bcity;
        this.bpincode = bpincode;
        this.saddressname = saddressname;
        this.saddresscontact = saddresscontact;
        this.saddress = saddress;
        this.scountry = scountry;
        this.sstate = sstate;
        this.scity = scity;
        this.spincode = spincode;
        this.ssapcode = ssapcode;
        this.purchaseitemdetail = purchaseitemdetail;
        this.shippingAddress = shippingAddress;
        this.productDetails = productDetails;
        this.isDeleted = isDeleted;
        this.createdById = createdById;
        this.createdDatetime = createdDatetime;
        this.updatedById = updatedById;
        this.updatedDatetime = updatedDatetime;
        this.message = message;
        this.orderstatus = orderstatus;
        this.orderstatusname = orderstatusname;
        this.totalCount = totalCount;
        this.remark = remark;
        this.itemqtydetail = itemqtydetail;
        this.iswalletamount = iswalletamount;
        this.iscdc = iscdc;
        this.invoiceNumber = invoiceNumber;
        this.iswalletapply = iswalletapply;
        this.iscdcapply = iscdcapply;
        this.loginasid = loginasid;
        this.requestPurchaseOrder = requestPurchaseOrder;
    }

    /**
     * Getters cover only the fields that list screens seem to need; every other field is read
     * directly.
     */
    public int getPurchaseorderId() {
        return purchaseorderId;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getSapordernumber() {
        return sapordernumber;
    }

    /**
     * Returned as stored; the class computes nothing from the other amount fields.
     */
    public double getTotalamount() {
        return totalamount;
    }

    /**
     * The numeric status code; orderstatusname holds its display text as a separate value, and the
     * class does not keep the two in sync.
     */
    public int getOrderstatus() {
        return orderstatus;
    }

    public String getOrderstatusname() {
        return orderstatusname;
    }

    public String getRequestPurchaseOrder() {
        return requestPurchaseOrder;
    }
}
