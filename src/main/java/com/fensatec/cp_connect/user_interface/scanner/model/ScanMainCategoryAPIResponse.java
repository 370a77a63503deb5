/*
 * Holds a response list of entries pairing an id with a text, both strings, so ids compare as text
 * rather than as numbers.
 */
package com.fensatec.cp_connect.user_interface.scanner.model;

import java.util.List;

public class ScanMainCategoryAPIResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
