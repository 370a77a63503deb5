/*
 * Holds one cart line: a product id, a unit price, a quantity, display text and image data, plus a
 * scheme id and a product type kept as strings. It can be built empty and filled through setters,
 * or filled in one step through the nine-argument constructor. All fields are public and
 * unchecked.
 */
package com.fensatec.partnerportat2.model;

public class GlobalCartModel {

    public int _productid;
    public double _price;
    public String _modelnumber;
    public String _shortdescription;
    public String _shortimage;
    public String _shortimagepath;
    /**
     * Quantity and price are stored apart, and no total is computed here. A line total such as
     * price 250.0 times quantity 4 giving 1000.0 is left to the caller.
     */
    public int _productQuantity;
    /**
     * Kept as a String, while ResponseBean stores scheme ids as int, so moving between the two
     * needs explicit parsing or formatting.
     */
    public String _schemeId;
    public String _productType;


    /**
     * Leaves the ints at 0, the price at 0.0 and every string null until the setters fill them.
     */
    public GlobalCartModel() {
    }


    /**
     * Takes its arguments in field order. Seven of the nine are consecutive Strings, so swapping
     * two of them still compiles and stores values in the wrong fields.
     */
    public GlobalCartModel(int _productid, double _price, String _modelnumber, String _shortdescription, String _shortimage, String _shortimagepath, int _productQuantity, String _schemeId, String _productType) {
        this._productid = _productid;
        this._price = _price;
        this._modelnumber = _modelnumber;
        this._shortdescription = _shortdescription;
        this._shortimage = _shortimage;
        this._shortimagepath = _shortimagepath;
        this._productQuantity = _productQuantity;
        this._schemeId = _schemeId;
        this._productType = _productType;
    }

    public int get_productid() {
        return _productid;
    }

    public void set_productid(int _productid) {
        this._productid = _productid;
    }

    public double get_price() {
        return _price;
    }

    public void set_price(double _price) {
        this._price = _price;
    }

    public String get_modelnumber() {
        return _modelnumber;
    }

    public void set_modelnumber(String _modelnumber) {
        this._modelnumber = _modelnumber;
    }

    public String get_shortdescription() {
        return _shortdescription;
    }

    public void set_shortdescription(String _shortdescription) {
        this._shortdescription = _shortdescription;
    }

    public String get_shortimage() {
        return _shortimage;
    }

    public void set_shortimage(String _shortimage) {
        this._shortimage = _shortimage;
    }

    public String get_shortimagepath() {
        return _shortimagepath;
    }

    public void set_shortimagepath(String _shortimagepath) {
        this._shortimagepath = _shortimagepath;
    }

    public int get_productQuantity() {
        return _productQuantity;
    }

    public void set_productQuantity(int _productQuantity) {
        this._productQuantity = _productQuantity;
    }

    public String get_schemeId() {
        return _schemeId;
    }

    public void set_schemeId(String _schemeId) {
        this._schemeId = _schemeId;
    }

    public String get_productType() {
        return _productType;
    }

    public void set_productType(String _productType) {
        this._productType = _productType;
    }
}
