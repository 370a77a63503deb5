/*
 * Holds a response list of entries pairing a text with a value string; with no setters, all stay
 * null unless a reflective mapper fills them.
 */
package com.fensatec.cp_connect.user_interface.my_project.add_project.model;

import java.util.List;

public class IndustryListResponse {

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
