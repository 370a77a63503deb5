/*
 * Wraps one status part with an int success code and a message; if not filled, getRetstatus
 * returns null, so check it before reading the code.
 */
package com.fensatec.rma.pending_for_rma.model;

public class SaveRMASuccessResponse {

    private RetstatusBean retstatus;

    public RetstatusBean getRetstatus() {
        return retstatus;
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
}
