/*
 * Holds one item line as a mutable bean. It carries an item code, a plant name, a quantity,
 * pricing figures and a raw JSON array of approved items. Each value is read and written through a
 * plain getter and setter pair, with no validation and no derived values.
 */
package com.fensatec.partnerportat2.model;

import org.json.JSONArray;

public class SplitItemModel {

    String _itemCode,_plantName,_discPer;
    int _quantity;
    /**
     * These boxed Double fields stay null until their setters run, so a caller that unboxes a
     * getter result first gets a NullPointerException. The primitive quantity starts at 0 instead.
     */
    Double _price,_grossAmount,_discount,_amtAfterDiscount;

    /**
     * The setter keeps the caller's array reference, so later changes made to that array show
     * through the getter.
     */
    JSONArray _approvedItems;

    public String get_itemCode() {
        return _itemCode;
    }

    public void set_itemCode(String _itemCode) {
        this._itemCode = _itemCode;
    }

    public String get_plantName() {
        return _plantName;
    }

    public void set_plantName(String _plantName) {
        this._plantName = _plantName;
    }

    public Double get_price() {
        return _price;
    }

    public void set_price(Double _price) {
        this._price = _price;
    }

    public int get_quantity() {
        return _quantity;
    }

    public void set_quantity(int _quantity) {
        this._quantity = _quantity;
    }

    public Double get_grossAmount() {
        return _grossAmount;
    }

    public void set_grossAmount(Double _grossAmount) {
        this._grossAmount = _grossAmount;
    }

    public Double get_discount() {
        return _discount;
    }

    public void set_discount(Double _discount) {
        this._discount = _discount;
    }

    public String get_discPer() {
        return _discPer;
    }

    public void set_discPer(String _discPer) {
        this._discPer = _discPer;
    }

    public Double get_amtAfterDiscount() {
        return _amtAfterDiscount;
    }

    public void set_amtAfterDiscount(Double _amtAfterDiscount) {
        this._amtAfterDiscount = _amtAfterDiscount;
    }

    public JSONArray get_approvedItems() {
        return _approvedItems;
    }

    public void set_approvedItems(JSONArray _approvedItems) {
        this._approvedItems = _approvedItems;
    }
}
