/*
 * Mutable holder for one request number offered as a report filter choice, tagged with its filter
 * category and a selection flag.
 */
package com.fensatec.rma.rma_reports_filter.model;

public class FilterRequestNumberResponse {

    private String requestNo;
    private String filterCategory;
    private boolean selected;

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getFilterCategory() {
        return filterCategory;
    }

    public void setFilterCategory(String filterCategory) {
        this.filterCategory = filterCategory;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
