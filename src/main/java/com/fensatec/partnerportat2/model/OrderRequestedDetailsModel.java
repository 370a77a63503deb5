/*
 * Holds an order-details result as a mutable tree of plain objects. The outer class keeps a
 * success flag, two untyped values and a list of ResponseBean entries. Each ResponseBean pairs one
 * PurchaseOrderobjBean with a list of PurchaseorderitemsBean lines and a list of
 * PurchaseorderprocesshistoryBean entries. Every method only stores or returns a field: nothing
 * validates, converts or computes, and no call order is required. Any value that was never set
 * reads as null, 0, 0.0 or false.
 */
package com.fensatec.partnerportat2.model;

import java.util.List;

/**
 * Outer holder of the result. A new instance reports isSuccess() as false and has null for the
 * other three fields until the setters run, so a caller cannot tell "not yet filled" from
 * "reported failure" by the flag alone.
 */
public class OrderRequestedDetailsModel {

    /**
     * Primitive boolean, so it can never be null: an unset flag and an explicit false look the
     * same to readers.
     */
    private boolean success;
    /**
     * Declared as Object, so it accepts any value, whether a String, a map or null. Callers must
     * check the runtime type before casting, because a wrong cast fails with ClassCastException at
     * the point of use, not here.
     */
    private Object errorMessage;
    /**
     * Untyped like errorMessage. Nothing in this class reads it or ties it to success, so its
     * content is opaque here.
     */
    private Object info;
    /**
     * Stays null until setResponse is called. Code that loops over getResponse() must handle null
     * as well as an empty list, since neither case is replaced with a default.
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
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned reference changes this object's state directly.
     */
    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check. Later changes
     * the caller makes to that list show up here, and passing null clears the field.
     */
    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Static nested class, so instances can be created without an outer
     * OrderRequestedDetailsModel. A ResponseBean holds no link back to the holder whose list
     * contains it.
     */
    public static class ResponseBean {

        /**
         * Single order header for this entry. It is null until set, so code that reads its fields
         * must check it first.
         */
        private PurchaseOrderobjBean purchaseOrderobj;
        /**
         * Order lines for the header above. The list is shared by reference exactly like the outer
         * response list, and nothing here checks that its entries belong to the same order as
         * purchaseOrderobj.
         */
        private List<PurchaseorderitemsBean> purchaseorderitems;
        /**
         * Status history entries. The list keeps whatever order it was built in; this class
         * neither sorts it by date nor checks it in any way.
         */
        private List<PurchaseorderprocesshistoryBean> purchaseorderprocesshistory;

        public PurchaseOrderobjBean getPurchaseOrderobj() {
            return purchaseOrderobj;
        }

        public void setPurchaseOrderobj(PurchaseOrderobjBean purchaseOrderobj) {
            this.purchaseOrderobj = purchaseOrderobj;
        }

        /**
         * Returns the live list. A caller that wants to change the lines without affecting this
         * bean must copy it first.
         */
        public List<PurchaseorderitemsBean> getPurchaseorderitems() {
            return purchaseorderitems;
        }

        /**
         * Stores the given reference as is, so the same list object can end up shared by several
         * ResponseBean instances if a caller reuses it.
         */
        public void setPurchaseorderitems(List<PurchaseorderitemsBean> purchaseorderitems) {
            this.purchaseorderitems = purchaseorderitems;
        }

        /**
         * Same shared-reference behavior as the items getter: the returned list is the field
         * itself.
         */
        public List<PurchaseorderprocesshistoryBean> getPurchaseorderprocesshistory() {
            return purchaseorderprocesshistory;
        }

        public void setPurchaseorderprocesshistory(List<PurchaseorderprocesshistoryBean> purchaseorderprocesshistory) {
            this.purchaseorderprocesshistory = purchaseorderprocesshistory;
        }

        /**
         * Flat record of one order header: identifiers, customer contact data, money totals, two
         * address groups, flags and audit values. No field is derived from another, so every value
         * is exactly what the last setter stored.
         */
        public static class PurchaseOrderobjBean {

            /**
             * Numeric id held as a primitive int. An unset id reads as 0, which cannot be told
             * apart from a real id of 0.
             */
            private int purchaseorderId;
            /**
             * Kept alongside purchaseorderId as a separate String. The two are never
             * cross-checked, so they can disagree if set from different sources.
             */
            private String ordernumber;
            /**
             * Untyped like the outer errorMessage, so callers must check the runtime type before
             * using the value.
             */
            private Object requestPurchaseOrder;
            /**
             * Dates in this class are plain Strings with no parsing, so their format is whatever
             * the setter received. Sorting them compares text, not time.
             */
            private String requestPurchaseOrderdate;
            private String orderdate;
            /**
             * Primitive int, so a missing customer reads as 0 rather than null.
             */
            private int customerId;
            /**
             * Object rather than String, unlike ssapcode further down. Callers needing text must
             * convert it themselves, for example with String.valueOf, which turns null into the
             * text "null".
             */
            private Object customersapcode;
            private String companyname;
            private String phonenumber;
            private String mobile;
            private String email;
            private int addressId;
            private String customerordernumber;
            private String customerorderdate;
            /**
             * Untyped and null until set. Readers should not assume a String here even though
             * ordernumber is one.
             */
            private Object sapordernumber;
            /**
             * Money fields mix double and int. grossamount, netamount and totalamount keep
             * fractions, while discountamount, adjestamount and gstamount can hold only whole
             * numbers.
             */
            private double grossamount;
            /**
             * Stored as int, so a caller holding 12.5 must cast before calling the setter, and
             * that cast truncates it to 12.
             */
            private int discountamount;
            private int adjestamount;
            /**
             * Not computed from grossamount, discountamount or adjestamount. For example, setting
             * grossamount to 100.0 and discountamount to 10 leaves netamount at 0.0 until
             * setNetamount is called.
             */
            private double netamount;
            /**
             * Whole-number percentage with no range check. Negative values and values above 100
             * are stored unchanged.
             */
            private int gstpercentage;
            private int gstamount;
            /**
             * Independent of netamount and gstamount. With netamount 100.0 and gstamount 18,
             * getTotalamount() still returns whatever was last set, or 0.0 if nothing was, not
             * 118.0.
             */
            private double totalamount;
            private String paymentTerms;
            /**
             * Start of a group of seven String fields with the b prefix: name, contact, address,
             * country, state, city and pincode. The s group below mirrors it field for field.
             */
            private String baddressname;
            private String baddresscontact;
            private String baddress;
            private String bcountry;
            private String bstate;
            private String bcity;
            /**
             * Kept as a String, so leading zeros and any non-digit characters survive unchanged.
             */
            private String bpincode;
            /**
             * Mirror of the b group with the s prefix. The two groups are stored separately, so
             * editing one never changes the other even when they hold the same values.
             */
            private String saddressname;
            private String saddresscontact;
            private String saddress;
            private String scountry;
            private String sstate;
            private String scity;
            private String spincode;
            /**
             * Only the s group has a sapcode field; the b group has no counterpart.
             */
            private String ssapcode;
            /**
             * Three untyped fields follow with no link to the typed fields above. For example,
             * shippingAddress is not filled from the s group, and productDetails is not tied to
             * the item list in ResponseBean.
             */
            private Object purchaseitemdetail;
            private Object shippingAddress;
            private Object productDetails;
            /**
             * The field name begins with is, so the boolean getter below becomes isIsDeleted.
             * Under the JavaBeans naming rule that getter and setIsDeleted form the property
             * isDeleted, matching the field.
             */
            private boolean isDeleted;
            private int createdById;
            /**
             * Creation time as text, while updatedDatetime below is untyped. The two cannot be
             * compared directly without converting each one.
             */
            private String createdDatetime;
            /**
             * Object rather than int like createdById, so a missing updater can be null here
             * instead of 0.
             */
            private Object updatedById;
            private Object updatedDatetime;
            private Object message;
            /**
             * Numeric status paired with orderstatusname. The setters change each one
             * independently, so nothing keeps the code and the name consistent.
             */
            private int orderstatus;
            private String orderstatusname;
            /**
             * Plain int with no link to the size of any list in ResponseBean. For example, it
             * stays 0 after a list of five items is set unless setTotalCount is called.
             */
            private int totalCount;
            private Object remark;
            private Object itemqtydetail;
            /**
             * Boolean flag. The separate String field iswalletapply below is never derived from
             * it, so the two can disagree.
             */
            private boolean iswalletamount;
            /**
             * Same split as the wallet pair: iscdc is a boolean, while iscdcapply is a separately
             * stored String.
             */
            private boolean iscdc;
            private Object invoiceNumber;
            /**
             * Flags stored as Strings keep any text given, such as "true", "1" or an empty string.
             * Callers must parse them themselves and decide how to treat null.
             */
            private String iswalletapply;
            private String iscdcapply;
            /**
             * Untyped and null until set. Nothing in this class reads it.
             */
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

            public Object getRequestPurchaseOrder() {
                return requestPurchaseOrder;
            }

            public void setRequestPurchaseOrder(Object requestPurchaseOrder) {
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

            public String getCustomerorderdate() {
                return customerorderdate;
            }

            public void setCustomerorderdate(String customerorderdate) {
                this.customerorderdate = customerorderdate;
            }

            public Object getSapordernumber() {
                return sapordernumber;
            }

            public void setSapordernumber(Object sapordernumber) {
                this.sapordernumber = sapordernumber;
            }

            public double getGrossamount() {
                return grossamount;
            }

            public void setGrossamount(double grossamount) {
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

            public double getNetamount() {
                return netamount;
            }

            public void setNetamount(double netamount) {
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

            public double getTotalamount() {
                return totalamount;
            }

            public void setTotalamount(double totalamount) {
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

            public String getSsapcode() {
                return ssapcode;
            }

            public void setSsapcode(String ssapcode) {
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
             * Named with a doubled is because the field itself starts with is. Renaming the field
             * or the accessors changes the derived property name that JavaBeans introspection
             * reports.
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

            public Object getUpdatedById() {
                return updatedById;
            }

            public void setUpdatedById(Object updatedById) {
                this.updatedById = updatedById;
            }

            public Object getUpdatedDatetime() {
                return updatedDatetime;
            }

            public void setUpdatedDatetime(Object updatedDatetime) {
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

            /**
             * Same doubled-is naming as isIsDeleted, giving the property iswalletamount.
             */
            public boolean isIswalletamount() {
                return iswalletamount;
            }

            public void setIswalletamount(boolean iswalletamount) {
                this.iswalletamount = iswalletamount;
            }

            /**
             * Same naming pattern, giving the property iscdc.
             */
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

            public String getIswalletapply() {
                return iswalletapply;
            }

            public void setIswalletapply(String iswalletapply) {
                this.iswalletapply = iswalletapply;
            }

            public String getIscdcapply() {
                return iscdcapply;
            }

            public void setIscdcapply(String iscdcapply) {
                this.iscdcapply = iscdcapply;
            }

            public Object getLoginasid() {
                return loginasid;
            }

            public void setLoginasid(Object loginasid) {
                this.loginasid = loginasid;
            }
        }

        /**
         * One order line. Each numeric amount is an int, so every price, discount, tax and amount
         * here holds whole numbers only, unlike the double totals in the header.
         */
        public static class PurchaseorderitemsBean {

            /**
             * Line id kept apart from productid. The same product may appear on several lines,
             * each with its own id.
             */
            private int purchaseorderdetailsId;
            private int productid;
            /**
             * price and newprice are independent fields, and nothing chooses between them. Which
             * one a caller displays or sums is decided outside this class.
             */
            private int price;
            private int newprice;
            private int discount;
            private int taxes;
            private int cashdiscount;
            private int walletdiscount;
            /**
             * Not computed from price, quantity or the discounts. For example, with price 50 and
             * quantity 3, getAmount() still returns what setAmount stored, or 0 if it was never
             * called.
             */
            private int amount;
            private String modelnumber;
            private String shortdescription;
            /**
             * Plain int with no lower bound, so zero and negative quantities are stored unchanged.
             */
            private int quantity;
            private String shortimage;
            /**
             * Stored next to shortimage as a separate String. The class never joins the two, so
             * building a full path is up to the caller.
             */
            private String shortimagepath;
            private String itemsdetails;
            private String producttype;
            /**
             * Untyped, unlike the other fields on the line, so callers must check its runtime
             * type.
             */
            private Object schemidfor;
            /**
             * Text field stored as given. Nothing here parses or splits it.
             */
            private String splititems;
            private int tcsvalue;
            private int todvalue;
            /**
             * The four quantity fields from here on are independent of quantity and of each other.
             * For example, with quantity 10, acceptedqty 6 and rejectedqty 2, pendingQty stays at
             * its own stored value rather than becoming 2.
             */
            private int acceptedqty;
            private int rejectedqty;
            private int pendingQty;
            /**
             * Separate from rejectedqty, so the two can be set to different values with no check
             * between them.
             */
            private int localRejectQty;

            public int getPurchaseorderdetailsId() {
                return purchaseorderdetailsId;
            }

            public void setPurchaseorderdetailsId(int purchaseorderdetailsId) {
                this.purchaseorderdetailsId = purchaseorderdetailsId;
            }

            public int getProductid() {
                return productid;
            }

            public void setProductid(int productid) {
                this.productid = productid;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNewprice() {
                return newprice;
            }

            public void setNewprice(int newprice) {
                this.newprice = newprice;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public int getTaxes() {
                return taxes;
            }

            public void setTaxes(int taxes) {
                this.taxes = taxes;
            }

            public int getCashdiscount() {
                return cashdiscount;
            }

            public void setCashdiscount(int cashdiscount) {
                this.cashdiscount = cashdiscount;
            }

            public int getWalletdiscount() {
                return walletdiscount;
            }

            public void setWalletdiscount(int walletdiscount) {
                this.walletdiscount = walletdiscount;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getModelnumber() {
                return modelnumber;
            }

            public void setModelnumber(String modelnumber) {
                this.modelnumber = modelnumber;
            }

            public String getShortdescription() {
                return shortdescription;
            }

            public void setShortdescription(String shortdescription) {
                this.shortdescription = shortdescription;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getShortimage() {
                return shortimage;
            }

            public void setShortimage(String shortimage) {
                this.shortimage = shortimage;
            }

            public String getShortimagepath() {
                return shortimagepath;
            }

            public void setShortimagepath(String shortimagepath) {
                this.shortimagepath = shortimagepath;
            }

            public String getItemsdetails() {
                return itemsdetails;
            }

            public void setItemsdetails(String itemsdetails) {
                this.itemsdetails = itemsdetails;
            }

            public String getProducttype() {
                return producttype;
            }

            public void setProducttype(String producttype) {
                this.producttype = producttype;
            }

            public Object getSchemidfor() {
                return schemidfor;
            }

            public void setSchemidfor(Object schemidfor) {
                this.schemidfor = schemidfor;
            }

            public String getSplititems() {
                return splititems;
            }

            public void setSplititems(String splititems) {
                this.splititems = splititems;
            }

            public int getTcsvalue() {
                return tcsvalue;
            }

            public void setTcsvalue(int tcsvalue) {
                this.tcsvalue = tcsvalue;
            }

            public int getTodvalue() {
                return todvalue;
            }

            public void setTodvalue(int todvalue) {
                this.todvalue = todvalue;
            }

            public int getAcceptedqty() {
                return acceptedqty;
            }

            public void setAcceptedqty(int acceptedqty) {
                this.acceptedqty = acceptedqty;
            }

            public int getRejectedqty() {
                return rejectedqty;
            }

            public void setRejectedqty(int rejectedqty) {
                this.rejectedqty = rejectedqty;
            }

            public int getPendingQty() {
                return pendingQty;
            }

            public void setPendingQty(int pendingQty) {
                this.pendingQty = pendingQty;
            }

            public int getLocalRejectQty() {
                return localRejectQty;
            }

            public void setLocalRejectQty(int localRejectQty) {
                this.localRejectQty = localRejectQty;
            }
        }

        /**
         * One status change entry. It repeats orderstatus and orderstatusname from the header, but
         * each copy is set on its own, so a history entry can differ from the header's current
         * status.
         */
        public static class PurchaseorderprocesshistoryBean {

            /**
             * Entry id, which is separate from the orderstatus value it records.
             */
            private int statusid;
            private int orderstatus;
            private String remark;
            /**
             * Creation time as text, like the header dates. Ordering entries by this field
             * compares strings, so the result depends on the stored format.
             */
            private String createddatetime;
            /**
             * createdbyid and customerid are primitive ints, so a missing value reads as 0.
             */
            private int createdbyid;
            private int customerid;
            /**
             * Stored next to createdbyid with no link between them. The name is whatever text the
             * setter received.
             */
            private String username;
            /**
             * Name paired with the numeric orderstatus above. Like the header pair, the two are
             * set independently and never checked against each other.
             */
            private String orderstatusname;

            public int getStatusid() {
                return statusid;
            }

            public void setStatusid(int statusid) {
                this.statusid = statusid;
            }

            public int getOrderstatus() {
                return orderstatus;
            }

            public void setOrderstatus(int orderstatus) {
                this.orderstatus = orderstatus;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCreateddatetime() {
                return createddatetime;
            }

            public void setCreateddatetime(String createddatetime) {
                this.createddatetime = createddatetime;
            }

            public int getCreatedbyid() {
                return createdbyid;
            }

            public void setCreatedbyid(int createdbyid) {
                this.createdbyid = createdbyid;
            }

            public int getCustomerid() {
                return customerid;
            }

            public void setCustomerid(int customerid) {
                this.customerid = customerid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getOrderstatusname() {
                return orderstatusname;
            }

            public void setOrderstatusname(String orderstatusname) {
                this.orderstatusname = orderstatusname;
            }
        }
    }
}
