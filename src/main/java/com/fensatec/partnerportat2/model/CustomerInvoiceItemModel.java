/*
 * Holds one invoice line as public fields filled by a single thirteen-argument constructor, then
 * read or replaced through matching getters and setters. Every amount is stored exactly as passed,
 * and none is computed from another.
 */
package com.fensatec.partnerportat2.model;

public class CustomerInvoiceItemModel {

    public String itemcode;
    public String type;
    /**
     * Money values are double, so arithmetic on them carries binary rounding error; for example,
     * 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    public double price;
    public int quantity;
    /**
     * grossamount, discountamount and netamount are taken as given; with price 250.0 and quantity
     * 4 the constructor still stores whatever grossamount is passed, so 1000.0 appears only if the
     * caller supplies it.
     */
    public double grossamount;
    public double discountamount;
    public double netamount;
    public double tcsamount;
    /**
     * discount and discountamount are separate fields with no link, so changing one through its
     * setter leaves the other as it was.
     */
    public double discount;
    public String modelnumber;
    public String shortdescription;
    public String shortimage;
    public String shortimagepath;

    /**
     * Arguments must follow the declaration order; grossamount through discount are adjacent
     * double parameters, so any swap among them compiles without error.
     */
    public CustomerInvoiceItemModel(String itemcode, String type, double price, int quantity, double grossamount, double discountamount, double netamount, double tcsamount, double discount, String modelnumber, String shortdescription, String shortimage, String shortimagepath) {
        this.itemcode = itemcode;
        this.type = type;
        this.price = price;
        this.quantity = quantity;
        this.grossamount = grossamount;
        this.discountamount = discountamount;
        this.netamount = netamount;
        this.tcsamount = tcsamount;
        this.discount = discount;
        this.modelnumber = modelnumber;
        this.shortdescription = shortdescription;
        this.shortimage = shortimage;
        this.shortimagepath = shortimagepath;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * quantity is an int, and setQuantity stores zero or negative counts unchanged.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(double grossamount) {
        this.grossamount = grossamount;
    }

    public double getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(double discountamount) {
        this.discountamount = discountamount;
    }

    public double getNetamount() {
        return netamount;
    }

    public void setNetamount(double netamount) {
        this.netamount = netamount;
    }

    public double getTcsamount() {
        return tcsamount;
    }

    public void setTcsamount(double tcsamount) {
        this.tcsamount = tcsamount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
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
}
