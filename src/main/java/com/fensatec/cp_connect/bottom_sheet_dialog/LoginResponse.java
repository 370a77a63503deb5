/*
 * Holds a login reply in the shape the T2 server uses elsewhere in the app: a success flag, an
 * error message and a "response" array of user records, read through getters only. No constructor
 * or setter is shown, so values come from whatever fills the private fields by name. A field
 * absent from the reply keeps the Java default of null, false or 0.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

import java.util.List;

public class LoginResponse {

    private boolean success;
    private String errorMessage;
    /**
     * Null when the reply carries no "response" array, so reading a record needs a null and size
     * check first.
     */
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

    /**
     * One user record, carrying the token and refreshToken strings under the same two names that
     * T2API.callRefreshTokenApi sends and saves.
     */
    public static class ResponseBean {

        private int userid;
        private int usertype;
        private int subuser;
        private String logintype;
        private String token;
        private String refreshToken;
        private String companyname;
        private String contactnumber;
        private String email;
        private String userimage;
        private String password;
        /**
         * Each of these is* flags stays false when the record omits it.
         */
        private boolean isemailverify;
        private boolean ismobileverify;
        private boolean isgst;
        private boolean isinvoice;
        private boolean isproject;
        private boolean isscanbutton;

        public int getUserid() {
            return userid;
        }

        public int getUsertype() {
            return usertype;
        }

        public int getSubuser() {
            return subuser;
        }

        public String getLogintype() {
            return logintype;
        }

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getContactnumber() {
            return contactnumber;
        }

        public String getEmail() {
            return email;
        }

        public String getUserimage() {
            return userimage;
        }

        public String getPassword() {
            return password;
        }

        public boolean isIsemailverify() {
            return isemailverify;
        }

        public boolean isIsmobileverify() {
            return ismobileverify;
        }

        public boolean isIsgst() {
            return isgst;
        }

        public boolean isIsinvoice() {
            return isinvoice;
        }

        public boolean isIsproject() {
            return isproject;
        }

        public boolean isIsscanbutton() {
            return isscanbutton;
        }
    }
}
