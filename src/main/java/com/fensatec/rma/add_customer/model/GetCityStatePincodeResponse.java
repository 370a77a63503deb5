/*
 * Response shape with a status part, a success code and a message, and a list of city and state
 * pairs. Nothing in these classes assigns the fields, so they stay null or 0 unless filled from
 * outside.
 */
package com.fensatec.rma.add_customer.model;

import java.util.List;

public class GetCityStatePincodeResponse {

    private RetstatusBean retstatus;
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    /**
     * Returns the stored list directly; it is null, not empty, when never filled, so check before
     * iterating.
     */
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

        private String city;
        private String state;

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }
    }
}
