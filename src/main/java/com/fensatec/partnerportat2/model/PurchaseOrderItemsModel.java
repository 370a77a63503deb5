/*
 * Carries one purchase order line as a mutable record: the constructor takes twenty-one positional
 * values, stores each in a public field, and getter and setter pairs then read or replace them one
 * at a time. Nothing here computes one value from another, so amount, taxes and the discount
 * fields stay exactly as supplied even if price or quantity is later changed through a setter. The
 * class shares no state between instances.
 */
package com.fensatec.partnerportat2.model;

public class PurchaseOrderItemsModel {
    public  int purchaseorderdetailsId;
    public  int productid;
    /**
     * None of these doubles is rounded here, so binary floating-point results from callers are
     * kept unchanged; for example, 0.1 plus 0.2 arrives and stays as 0.30000000000000004.
     */
    public  double price,newprice,discount,taxes,cashdiscount,walletdiscount,amount,tcsvalue,todvalue;
    /**
     * _orderStatus is filled from the constructor parameter orderStatus and exposed as
     * get_orderStatus and set_orderStatus, so bean introspection sees a property named
     * _orderStatus.
     */
    public  int quantity,_orderStatus;
    /**
     * splititems is declared before schemidfor, but the constructor takes schemidfor first; both
     * are Strings, so a swapped argument compiles without error.
     */
    public  String modelnumber,shortdescription,shortimage,shortimagepath,itemsdetails,producttype,splititems,schemidfor;

    /**
     * This is the only constructor, so every line item must be built with all twenty-one values;
     * quantity sits between shortdescription and shortimage, and orderStatus comes last, an order
     * unlike the field declarations.
     */
    public PurchaseOrderItemsModel(int purchaseorderdetailsId, int productid,
                                   double price,double newprice, double discount, double taxes, double cashdiscount, double walletdiscount, double amount,

                                   String modelnumber, String shortdescription,
                                   int quantity, String shortimage,
                                   String shortimagepath, String itemsdetails,
                                   String producttype,String schemidfor,String splititems,double tcsvalue,
                                  double todvalue ,int orderStatus
    ) {
        this.purchaseorderdetailsId = purchaseorderdetailsId;
        this.productid = productid;
        this.price = price;
        this.newprice = newprice;
        this.discount = discount;
        this.taxes = taxes;
        this.cashdiscount = cashdiscount;
        this.walletdiscount = walletdiscount;
        this.amount = amount;
        this.modelnumber = modelnumber;
        this.shortdescription = shortdescription;
        this.quantity = quantity;
        this.shortimage = shortimage;
        this.shortimagepath = shortimagepath;
        this.itemsdetails = itemsdetails;
        this.producttype = producttype;
        // Each remaining field, including the status, is copied straight from its parameter with
        // no null check or range check, so a negative quantity or a null string is stored as
        // given.
        this.schemidfor=schemidfor;
        this.splititems=splititems;
        this.tcsvalue=tcsvalue;
        this.todvalue=todvalue;
        this._orderStatus=orderStatus;
    }

    /**
     * Accessors read or write the public fields directly and add no logic, so direct field access
     * and these methods are interchangeable.
     */
    public int get_orderStatus() {
        return _orderStatus;
    }

    public void set_orderStatus(int _orderStatus) {
        this._orderStatus = _orderStatus;
    }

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getNewprice() {
        return newprice;
    }

    public void setNewprice(double newprice) {
        this.newprice = newprice;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTaxes() {
        return taxes;
    }

    public void setTaxes(double taxes) {
        this.taxes = taxes;
    }

    public double getCashdiscount() {
        return cashdiscount;
    }

    public void setCashdiscount(double cashdiscount) {
        this.cashdiscount = cashdiscount;
    }

    public double getWalletdiscount() {
        return walletdiscount;
    }

    public void setWalletdiscount(double walletdiscount) {
        this.walletdiscount = walletdiscount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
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

    public String getSchemidfor() {
        return schemidfor;
    }

    public void setSchemidfor(String schemidfor) {
        this.schemidfor = schemidfor;
    }

    public String getSplititems() {
        return splititems;
    }

    public void setSplititems(String splititems) {
        this.splititems = splititems;
    }
    public double getTcsvalue() {
        return tcsvalue;
    }

    public void setTcsvalue(double tcsvalue) {
        this.tcsvalue = tcsvalue;
    }

    public double getTodvalue() {
        return todvalue;
    }

    public void setTodvalue(double todvalue) {
        this.todvalue = todvalue;
    }
}
