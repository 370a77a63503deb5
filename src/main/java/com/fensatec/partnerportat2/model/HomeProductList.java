/*
 * Holds one product entry for display: an id, a price, a model number, a short description, and an
 * image name and path. It is built only through the six-argument constructor. The public fields
 * and accessors return values unchanged.
 */
package com.fensatec.partnerportat2.model;

public class HomeProductList {


    /**
     * There is no no-argument constructor. The four trailing strings are positional, so swapping
     * two of them still compiles and misplaces the text.
     */
    public HomeProductList(int productid, double price, String modelnumber, String shortdescription, String shortimage, String shortimagepath) {
        this.productid = productid;
        this.price = price;
        this.modelnumber = modelnumber;
        this.shortdescription = shortdescription;
        this.shortimage = shortimage;
        this.shortimagepath = shortimagepath;
    }

    /**
     * These six fields match the first six of GlobalCartModel in name and type, but no conversion
     * between the two types exists here.
     */
    public int productid;
    public double price;
    public String modelnumber;
    public String shortdescription;
    public String shortimage;
    public String shortimagepath;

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
