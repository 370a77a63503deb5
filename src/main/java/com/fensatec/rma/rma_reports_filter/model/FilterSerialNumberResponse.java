/*
 * Mutable holder for one serial number offered as a report filter choice, tagged with its filter
 * category and a selection flag.
 */
package com.fensatec.rma.rma_reports_filter.model;

public class FilterSerialNumberResponse {

    private String serialnumber;
    private String filterCategory;
    private boolean selected;

    public String getSerialnumber() {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber) {
        this.serialnumber = serialnumber;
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
