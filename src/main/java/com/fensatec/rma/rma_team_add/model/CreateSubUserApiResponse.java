/*
 * Read-only shape of a sub-user creation reply, each entry describing the created user. Nothing
 * here assigns the private fields, so only reflection fills them. A userid that was never filled
 * reads as 0.
 */
package com.fensatec.rma.rma_team_add.model;

import java.util.List;

public class CreateSubUserApiResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int userid;
        private String firstname;
        private String password;
        private String contact;
        private String email;
        private String designation;

        public int getUserid() {
            return userid;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getPassword() {
            return password;
        }

        public String getContact() {
            return contact;
        }

        public String getEmail() {
            return email;
        }

        public String getDesignation() {
            return designation;
        }
    }
}
