/*
 * Holds one product entry of a scheme. All eight public fields are set by one positional
 * constructor and are also exposed through accessors. There is no no-argument constructor.
 */
package com.fensatec.partnerportat2.model;

public class SchemeSlabProductListModel {
    public int productid;
    public String modelnumber;
    /**
     * A primitive double, so unlike the boxed Doubles in the slab model it can never be null and
     * defaults to 0.0.
     */
    public double _price;
    public String _shortdescription;
    /**
     * Two Strings are declared on one line. They are set as separate constructor arguments, fifth
     * and sixth.
     */
    public String _shortimage,_shortimagepath;
    public int _schemeId;
    public String _productType;

    /**
     * Parameters come in declaration order, with _schemeId seventh and _productType last. Swapping
     * the adjacent String arguments compiles without error and silently exchanges their values.
     */
    public SchemeSlabProductListModel(int productid, String modelnumber, double _price,String _shortdescription,String _shortimage,String _shortimagepath,int _schemeId,String _productType) {
        this.productid = productid;
        this.modelnumber = modelnumber;
        this._price = _price;
        this._shortdescription = _shortdescription;
        this._shortimage = _shortimage;
        this._shortimagepath = _shortimagepath;
        this._schemeId=_schemeId;
        this._productType=_productType;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    public double get_price() {
        return _price;
    }

    public void set_price(double _price) {
        this._price = _price;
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

    public int get_schemeId() {
        return _schemeId;
    }

    public void set_schemeId(int _schemeId) {
        this._schemeId = _schemeId;
    }

    public String get_productType() {
        return _productType;
    }

    public void set_productType(String _productType) {
        this._productType = _productType;
    }
}
