/*
 * Holds one redemption cart line, a catalogue id and a quantity, as plain ints with getters and
 * setters. A constructor that skips a field leaves it at zero.
 */
package com.fensatec.cp_connect.user_interface.points_mall.model;

public class RedeamCartModel {
    int catalogueid;
    int quantity;

    public RedeamCartModel(int catalogueid, int quantity) {
        this.catalogueid = catalogueid;
        this.quantity = quantity;
    }

    public RedeamCartModel(int quantity) {
        this.quantity = quantity;
    }

    public RedeamCartModel() {
    }

    public int getCatalogueid() {
        return catalogueid;
    }

    public void setCatalogueid(int catalogueid) {
        this.catalogueid = catalogueid;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
