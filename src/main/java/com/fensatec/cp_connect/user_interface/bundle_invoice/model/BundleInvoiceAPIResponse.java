/*
 * Read-only result holding a success flag, an error message and a list of invoice rows. Each row
 * carries invoice details, a status name, history text, attachment name and URL, and a totalcount.
 * With no setters, every field keeps its default of false, null or 0 unless filled reflectively.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.model;

import java.util.List;

public class BundleInvoiceAPIResponse {

    private boolean success;
    private String errorMessage;
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int id;
        private String invoiceno;
        private double invoiceamount;
        private String invoicedate;
        private String createddatetime;
        private String rdname;
        private int bundlemodelqty;
        private String statusname;
        private String invhistory;
        private String attachment;
        private String attachmenturl;
        /**
         * totalcount lives on each row rather than on the wrapper, so reading it needs at least
         * one row; an empty list yields no total.
         */
        private int totalcount;

        public int getId() {
            return id;
        }

        public String getInvoiceno() {
            return invoiceno;
        }

        public double getInvoiceamount() {
            return invoiceamount;
        }

        public String getInvoicedate() {
            return invoicedate;
        }

        public String getCreateddatetime() {
            return createddatetime;
        }

        public String getRdname() {
            return rdname;
        }

        public int getBundlemodelqty() {
            return bundlemodelqty;
        }

        public String getStatusname() {
            return statusname;
        }

        public String getInvhistory() {
            return invhistory;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getAttachmenturl() {
            return attachmenturl;
        }

        public int getTotalcount() {
            return totalcount;
        }
    }
}
