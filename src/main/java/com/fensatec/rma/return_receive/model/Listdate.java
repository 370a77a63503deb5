/*
 * Row for a returned item whose tag id, return date, serial number and product name Gson maps from
 * the capitalised JSON keys named in SerializedName, plus a local selection flag.
 */
package com.fensatec.rma.return_receive.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listdate {

    @SerializedName("TagId")
    @Expose
    private String tagId;
    @SerializedName("ReturnDate")
    @Expose
    private String returnDate;
    @SerializedName("SerialNumber")
    @Expose
    private String serialNumber;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    /**
     * This flag has no SerializedName or Expose, so a Gson instance that excludes fields without
     * Expose skips it; otherwise Gson matches it by its field name.
     */
    private boolean is_order_selected;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Starts false; set it per row to track which rows are selected.
     */
    public boolean isIs_order_selected() {
        return is_order_selected;
    }

    public void setIs_order_selected(boolean is_order_selected) {
        this.is_order_selected = is_order_selected;
    }
}
