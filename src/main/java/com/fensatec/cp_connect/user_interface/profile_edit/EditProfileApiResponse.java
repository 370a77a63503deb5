/*
 * Wraps a success flag, an error message and a list of entries holding pannumber and
 * pannumberimage strings; check isSuccess and guard against a null or empty list before reading an
 * entry.
 */
package com.fensatec.cp_connect.user_interface.profile_edit;

import java.util.List;

public class EditProfileApiResponse {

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

        private String pannumber;
        private String pannumberimage;

        public String getPannumber() {
            return pannumber;
        }

        public String getPannumberimage() {
            return pannumberimage;
        }
    }
}
