/*
 * Models a product catalogue as a tree: top-level entries have a text and children, and each child
 * has an id, text, image and its own children, so nesting depth is unbounded.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model;

import java.util.List;

public class ProductResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String text;
        private List<ChildrenBean> children;

        public String getText() {
            return text;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private String id;
            private String text;
            private String image;
            /**
             * May be null or empty at a leaf; recursive walks must check both to avoid a
             * NullPointerException.
             */
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public String getText() {
                return text;
            }

            public String getImage() {
                return image;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }
        }
    }
}
