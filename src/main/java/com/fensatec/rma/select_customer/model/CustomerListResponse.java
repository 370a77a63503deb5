/*
 * Read-only shape of a customer list reply: a status block plus entries of customer id, name,
 * contact number and e-mail. Nothing here assigns the private fields, so only reflection fills
 * them.
 */
package com.fensatec.rma.select_customer.model;

import java.util.List;

public class CustomerListResponse {

    private RetstatusBean retstatus;
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public static class RetstatusBean {

        private int status;
        private String message;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ListdateBean {

        private String id;
        private String name;
        /**
         * If a name-based JSON binder fills these fields, their names must match the keys exactly,
         * capitals included.
         */
        private String ContactNo;
        private String EmailId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContactNo() {
            return ContactNo;
        }

        public String getEmailId() {
            return EmailId;
        }
    }
}
