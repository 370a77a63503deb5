/*
 * Mutable record of one status entry with an int id, status text and creation time, all settable
 * through setters. It starts at 0 and null until those setters run.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.invoice_status;

public class InvoiceStatusModel {

    private int statusId;
    private String status;
    private String createdDateTime;

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
