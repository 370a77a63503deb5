/*
 * Carries a success flag, an error message and a list of entries that each hold a single result
 * string; unset values default to false and null.
 */
package com.fensatec.cp_connect.user_interface.points_mall.model;

import java.util.List;

public class RedeamSuccessFullyResponse {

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

        private String result;

        public String getResult() {
            return result;
        }
    }
}
