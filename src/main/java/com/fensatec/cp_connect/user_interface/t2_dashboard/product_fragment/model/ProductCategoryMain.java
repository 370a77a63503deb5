/*
 * Defines a tree node: a text label plus a public list of children of the same type.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model;

import java.util.List;

public class ProductCategoryMain {

    public static class ProductCategoryList {

        private String text;
        public List<ProductCategoryList> headerListChildren;

        public String getText() {
            return text;
        }
    }
}
