/*
 * Holds a reply with a success flag, an error message and a "response" array of records that each
 * carry just a contact number, which is null when the reply omits it.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog.response;

import java.util.List;

public class UpdateContactLoginResponse {

    private boolean success;
    private String errorMessage;
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String contactnumber;

        public String getContactnumber() {
            return contactnumber;
        }
    }
}
