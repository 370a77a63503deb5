/*
 * Holds a success code, a message and a reference id; nothing in the class sets them, so unfilled
 * ones stay 0 or null.
 */
package com.fensatec.rma.add_customer.model;

public class AddCustomerSuccessResponse {

    private int success;
    private String message;
    private String ref_id;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getRef_id() {
        return ref_id;
    }
}
