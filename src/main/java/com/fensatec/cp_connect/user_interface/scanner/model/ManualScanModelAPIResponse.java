/*
 * Reports a manual scan as a success flag and a list of entries, each with a total points count
 * and a nested result list whose items carry model, serial and errormsg strings.
 */
package com.fensatec.cp_connect.user_interface.scanner.model;

import java.util.List;

public class ManualScanModelAPIResponse {

    private boolean success;
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * A primitive int, so an absent total reads as 0, the same as a scan that earned nothing.
         */
        private int totalpointscaned;
        private List<ResultBean> result;

        public int getTotalpointscaned() {
            return totalpointscaned;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {

            private String model;
            private String serial;
            private String errormsg;

            public String getModel() {
                return model;
            }

            public String getSerial() {
                return serial;
            }

            public String getErrormsg() {
                return errormsg;
            }
        }
    }
}
