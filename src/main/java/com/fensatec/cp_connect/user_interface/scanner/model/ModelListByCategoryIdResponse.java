/*
 * Holds a response list of text and value string pairs; lacking setters, the list and its strings
 * stay null unless a reflective mapper assigns them.
 */
package com.fensatec.cp_connect.user_interface.scanner.model;

import java.util.List;

public class ModelListByCategoryIdResponse {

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
