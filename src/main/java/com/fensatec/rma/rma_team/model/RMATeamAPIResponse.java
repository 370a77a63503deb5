/*
 * Read-only shape of a team list reply, each entry holding a member's ids and contact details.
 * Nothing here assigns the private fields, so only reflection fills them. The int ids read 0 when
 * never filled.
 */
package com.fensatec.rma.rma_team.model;

import java.util.List;

public class RMATeamAPIResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int userid;
        private int parentuserid;
        private String firstname;
        private String email;
        private String contact;
        private String designation;

        public int getUserid() {
            return userid;
        }

        public int getParentuserid() {
            return parentuserid;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getEmail() {
            return email;
        }

        public String getContact() {
            return contact;
        }

        public String getDesignation() {
            return designation;
        }
    }
}
