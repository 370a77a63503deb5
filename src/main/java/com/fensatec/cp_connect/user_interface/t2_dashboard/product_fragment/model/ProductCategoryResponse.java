/*
 * Declares only a nested Response type pairing an id with a text; the outer class holds no fields.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model;

public class ProductCategoryResponse {


    public static class Response {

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
