/*
 * Holds a contact's name and mobile number as two strings, read and set through accessors and null
 * until set.
 */
package com.fensatec.partnerportat2.model;

public class LocalContactListModel {

    String _name,_mobileNo;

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
