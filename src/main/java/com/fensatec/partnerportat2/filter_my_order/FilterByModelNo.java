/*
 * Holds a product id and a model number for the model-number suggestions; productid has only a
 * setter, and toString returns the model number.
 */
package com.fensatec.partnerportat2.filter_my_order;

public class FilterByModelNo {

    private String productid;
    private String modelnumber;

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getModelnumber() {
        return modelnumber;
    }

    public void setModelnumber(String modelnumber) {
        this.modelnumber = modelnumber;
    }

    @Override
    public String toString() {
        return modelnumber;
    }
}
