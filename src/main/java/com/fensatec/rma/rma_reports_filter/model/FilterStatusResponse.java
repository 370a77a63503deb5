/*
 * Mutable holder for one status choice in the report filter, pairing an id and display name with a
 * filter category and a selection flag.
 */
package com.fensatec.rma.rma_reports_filter.model;

public class FilterStatusResponse {

    /**
     * FilterStatusAdapter compares this id with RMAConstant.filterStatusCode to decide which row
     * is checked, and uses statusname as the row label.
     */
    private String statusid;
    private String statusname;
    private String filterCategory;
    private boolean selected;

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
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
