/*
 * Response with a status part and a list of material code and description pairs; nothing here sets
 * the fields, so an unfilled list is null rather than empty.
 */
package com.fensatec.rma.material.model;

import java.util.List;

public class MaterailListResponse {

    private RetstatusBean retstatus;
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public static class RetstatusBean {

        private int success;
        private String message;

        public int getSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ListdateBean {

        /**
         * Code and description are independent Strings; no format check or link between them is
         * enforced here.
         */
        private String materialcode;
        private String materialdescription;

        public String getMaterialcode() {
            return materialcode;
        }

        public String getMaterialdescription() {
            return materialdescription;
        }
    }
}
