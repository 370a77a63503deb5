/*
 * Holds a response list whose entries each carry only a description string, null until a
 * reflective mapper fills it.
 */
package com.fensatec.cp_connect.user_interface.product_details.model;

import java.util.List;

public class ProductFeatureResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String description;

        public String getDescription() {
            return description;
        }
    }
}
