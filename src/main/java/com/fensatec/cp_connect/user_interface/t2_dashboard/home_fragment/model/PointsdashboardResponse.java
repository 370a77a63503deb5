/*
 * Reports a success flag and a list of entries with totalpoints and totalexpirepoints as ints;
 * missing values read as 0, and each is capped at 2,147,483,647 by the int type.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

import java.util.List;

public class PointsdashboardResponse {

    private boolean success;
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int totalpoints;
        private int totalexpirepoints;

        public int getTotalpoints() {
            return totalpoints;
        }

        public int getTotalexpirepoints() {
            return totalexpirepoints;
        }
    }
}
