/*
 * Read-only list of rows that each hold a text and a value string, both null until set
 * reflectively.
 */
package com.fensatec.cp_connect.user_interface.location;

import java.util.List;

public class CountryListResponse {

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
