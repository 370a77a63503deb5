/*
 * Read-only success flag and error message that stay false and null unless set by reflection.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.model;

public class BundleInvoiceDeleteResponse {

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
