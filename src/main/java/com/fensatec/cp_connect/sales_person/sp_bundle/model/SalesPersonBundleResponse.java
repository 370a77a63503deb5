/*
 * Holds one page of bundle invoices as Gson parses it in SalesPersonBundleActivity, as a list of
 * read-only rows. With no setters, the fields get values only from that reflective parsing, and a
 * missing key leaves null, or 0 for the numbers.
 */
package com.fensatec.cp_connect.sales_person.sp_bundle.model;

import java.util.List;

public class SalesPersonBundleResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * A null or empty list of these rows is what makes the activity stop paging for a partner.
     */
    public static class ResponseBean {

        private String invoiceno;
        private double invoiceamount;
        private String createddatetime;
        private String rdname;
        private int bundlemodelqty;
        private String attachment;
        private String attachmenturl;

        public String getInvoiceno() {
            return invoiceno;
        }

        public double getInvoiceamount() {
            return invoiceamount;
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

        public String getAttachment() {
            return attachment;
        }

        public String getAttachmenturl() {
            return attachmenturl;
        }
    }
}
