/*
 * Holds a reply of just a success flag and an error message, the same fields as
 * VerifyotploginResponse.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog.response;

public class VerifyOtpLoginResponse {

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
