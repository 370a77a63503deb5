/*
 * Read-only success flag and error message, plus a list of rows that each hold one password
 * string. Without setters, all of these stay false or null unless filled by reflection.
 */
package com.fensatec.cp_connect.user_interface.change_password;

import java.util.List;

public class ChangePasswordResponse {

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

        private String password;

        public String getPassword() {
            return password;
        }
    }
}
