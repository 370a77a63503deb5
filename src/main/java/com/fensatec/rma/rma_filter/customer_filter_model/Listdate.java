/*
 * Gson-mapped customer entry with id, name, contact number and email, each read and written
 * through a getter and setter.
 */
package com.fensatec.rma.rma_filter.customer_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listdate {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * SerializedName keeps the JSON key ContactNo while the Java field is contactNo; renaming the
     * field leaves the mapping unchanged, while editing the annotation changes which key is read.
     */
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @SerializedName("EmailId")
    @Expose
    private String emailId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
