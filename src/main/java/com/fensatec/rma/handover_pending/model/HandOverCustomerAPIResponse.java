/*
 * Serializable response with a status part and a list of customer entries, each with an id, name,
 * email and contact number. The nested classes are Serializable too, so the whole object can go
 * through Java serialization as long as the list instance itself is serializable.
 */
package com.fensatec.rma.handover_pending.model;

import java.io.Serializable;
import java.util.List;

public class HandOverCustomerAPIResponse implements Serializable {

    private RetstatusBean retstatus;
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public static class RetstatusBean implements Serializable {

        private int success;
        private String message;

        public int getSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ListdateBean implements Serializable {

        /**
         * Entry strings start empty rather than null, so getters on an unfilled entry return empty
         * text unless null is assigned from outside.
         */
        private String id = "";
        private String name = "";
        private String EmailId = "";
        private String ContactNo = "";

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmailId() {
            return EmailId;
        }

        public String getContactNo() {
            return ContactNo;
        }
    }
}
