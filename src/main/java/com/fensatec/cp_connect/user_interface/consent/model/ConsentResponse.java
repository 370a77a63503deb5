/*
 * Read-only success flag, error message and list of ResponseItem rows, each holding an int consent
 * value. The defaults are false and null.
 */
package com.fensatec.cp_connect.user_interface.consent.model;

import java.util.List;

public class ConsentResponse {

    private boolean success;
    private String errorMessage;
    private List<ResponseItem> response;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResponseItem> getResponse() {
        return response;
    }
}
