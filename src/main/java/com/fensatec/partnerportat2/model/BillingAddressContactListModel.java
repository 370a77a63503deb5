/*
 * Holds a name and a mobile number as text, each with a getter and a setter; both read null until
 * set, and neither is checked.
 */
package com.fensatec.partnerportat2.model;

public class BillingAddressContactListModel {

    String _name;
    String _mobileNo;

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_mobileNo() {
        return _mobileNo;
    }

    public void set_mobileNo(String _mobileNo) {
        this._mobileNo = _mobileNo;
    }
}
