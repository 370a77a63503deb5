/*
 * Mutable holder for one customer choice in the report filter, carrying its id and contact details
 * alongside the filter category it belongs to and a selection flag.
 */
package com.fensatec.rma.rma_reports_filter.model;

public class FilterCustomerRsponse {

    private String id;
    private String name;
    private String emailId;
    private String contactNo;
    /**
     * Stored on each item, so every entry carries the name of the filter it came from next to its
     * own data.
     */
    private String filterCategory;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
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
