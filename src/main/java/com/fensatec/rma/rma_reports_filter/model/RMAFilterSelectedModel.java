/*
 * One chosen filter as a category and a value; RMAFilterSelectedAdapter shows both and hands back
 * only the category when the tag is tapped.
 */
package com.fensatec.rma.rma_reports_filter.model;

public class RMAFilterSelectedModel {

    private String category;
    private String value;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
