/*
 * Holds a list reply whose records each carry a text and a value string; a missing "response"
 * array leaves getResponse null.
 */
package com.fensatec.cp_connect.sales_person.partner_project.model;

import java.util.List;

public class PartnerListResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String text;
        private String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
