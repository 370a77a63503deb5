/*
 * Wraps a success flag, an error message and a list of entries with an int userid and a
 * contactnumber string; an absent userid reads as 0, so check isSuccess first.
 */
package com.fensatec.cp_connect.user_interface.signup.model;

import java.util.List;

public class CreateUserResponse {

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

        private int userid;
        private String contactnumber;

        public int getUserid() {
            return userid;
        }

        public String getContactnumber() {
            return contactnumber;
        }
    }
}
