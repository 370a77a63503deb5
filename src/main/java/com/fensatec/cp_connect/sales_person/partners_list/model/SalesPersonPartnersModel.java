/*
 * Read-only holder for a partner list whose rows each give an int user id and company, contact
 * person and contact number strings. There are no setters, so the fields stay null or 0 unless
 * something sets them by reflection.
 */
package com.fensatec.cp_connect.sales_person.partners_list.model;

import java.util.List;

public class SalesPersonPartnersModel {

    /**
     * Stays null unless populated, so callers must check it before iterating.
     */
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int userid;
        private String companyname;
        private String contactperson;
        private String contactnumber;

        public int getUserid() {
            return userid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getContactperson() {
            return contactperson;
        }

        public String getContactnumber() {
            return contactnumber;
        }
    }
}
