package com.fensatec.partnerportat2.model;

/**
 * Holds one contact's name and mobile number. The two-argument constructor never sets the id, so
 * it stays 0 until set_id is called.
 */
public class AddressContactListModel {

    int _id;
    String _name;
    String _mobileNo;

    // Empty constructor
    public AddressContactListModel(){

    }
    // constructor
    public AddressContactListModel(String name, String _mobileNo){
        // The name parameter lacks the underscore, but it still lands in _name.
        this._name = name;
        this._mobileNo = _mobileNo;
    }

    // getting ID
    public int get_id(){
        return this._id;
    }

    // setting id
    public void set_id(int id){
        this._id = id;
    }

    // getting name
    public String get_name(){
        return this._name;
    }

    // setting name
    public void set_name(String name){
        this._name = name;
    }

    // getting phone number
    public String get_mobileNo(){
        return this._mobileNo;
    }

    // setting phone number
    public void set_mobileNo(String phone_number){
        this._mobileNo = phone_number;
    }
}
