/*
 * Wraps one status part; unlike the cancel response in this package, its code field is named
 * status, not success, so callers read getStatus.
 */
package com.fensatec.rma.pending_for_order.model;

public class SaveOrderResponse {

    private RetstatusBean retstatus;

    public RetstatusBean getRetstatus() {
        return retstatus;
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
}
