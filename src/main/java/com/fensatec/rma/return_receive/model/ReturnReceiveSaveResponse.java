/*
 * Wraps a status part with a primitive int success code, so a missing value reads as 0, unlike the
 * Integer-based Retstatus in this package.
 */
package com.fensatec.rma.return_receive.model;

public class ReturnReceiveSaveResponse {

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
