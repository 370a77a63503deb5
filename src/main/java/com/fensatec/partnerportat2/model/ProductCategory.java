/*
 * Two-level category tree: a top-level category with text, value, id and image holds a list of
 * child entries. Each child has the same four strings plus a parent id, a children string and a
 * product flag. Both levels are built whole through constructors and only read afterwards.
 */
package com.fensatec.partnerportat2.model;

import java.util.ArrayList;

public class ProductCategory {

    private String text, value, id, image;
    private ArrayList<Children> childrenArrayList;

    public ProductCategory(String text, String value, String id, String image, ArrayList<Children> childrenArrayList) {
        this.text = text;
        this.value = value;
        this.id = id;
        this.image = image;
        this.childrenArrayList = childrenArrayList;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this
     * category; it is null if null was passed in.
     */
    public ArrayList<Children> getChildrenArrayList() {
        return childrenArrayList;
    }

    public static class Children {

        private String text, value, id, image, children;
        private int parentid;
        private boolean isproduct;

        public Children(String text, String value, String id, String image, int parentid, String children, boolean isproduct) {
            this.text = text;
            this.value = value;
            this.id = id;
            this.image = image;
            this.parentid = parentid;
            this.children = children;
            this.isproduct = isproduct;
        }

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }
    }
}
