/*
 * Read-only success flag and error message. Without setters they keep false and null unless
 * reflection sets them.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.edit_invoice;

public class EditInvoiceResponse {

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
