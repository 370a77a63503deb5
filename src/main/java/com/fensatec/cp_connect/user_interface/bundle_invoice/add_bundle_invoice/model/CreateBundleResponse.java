/*
 * Holds a success flag and an error message, both read-only and left false and null unless filled
 * reflectively.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.add_bundle_invoice.model;

public class CreateBundleResponse {

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
