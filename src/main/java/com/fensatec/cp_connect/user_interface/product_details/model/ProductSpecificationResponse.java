/*
 * Holds a response list of name and defaultvalue string pairs; with no setters the list and both
 * strings remain null unless filled reflectively.
 */
package com.fensatec.cp_connect.user_interface.product_details.model;

import java.util.List;

public class ProductSpecificationResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String name;
        private String defaultvalue;

        public String getName() {
            return name;
        }

        public String getDefaultvalue() {
            return defaultvalue;
        }
    }
}
