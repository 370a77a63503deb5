/*
 * Read-only shape of a warranty check reply: a list of entries, each holding serial number,
 * material, warranty status text and sale location. It has no status block, and the list stays
 * null if never filled.
 */
package com.fensatec.rma.warranty_check.model;

import java.util.List;

public class WarrantyCheckAPIResponse {

    private List<ListdateBean> Listdate;

    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public static class ListdateBean {

        private String serialno;
        private String materialdescription;
        private String warrantystatusdescription;
        private String salelocation;

        public String getSerialno() {
            return serialno;
        }

        public String getMaterialdescription() {
            return materialdescription;
        }

        public String getWarrantystatusdescription() {
            return warrantystatusdescription;
        }

        public String getSalelocation() {
            return salelocation;
        }
    }
}
