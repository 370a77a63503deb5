/*
 * Mutable holder for one RMA number offered as a report filter choice, tagged with its filter
 * category and a selection flag.
 */
package com.fensatec.rma.rma_reports_filter.model;

public class FilterRMANumberResponse {

    private String rmaNo;
    private String filterCategory;
    private boolean selected;

    public String getRmaNo() {
        return rmaNo;
    }

    public void setRmaNo(String rmaNo) {
        this.rmaNo = rmaNo;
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
