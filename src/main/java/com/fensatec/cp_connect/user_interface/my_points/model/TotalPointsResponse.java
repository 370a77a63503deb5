/*
 * Read-only success flag plus a list of rows holding three point totals: total, total expiring and
 * already expired. Defaults are false, null and 0.
 */
package com.fensatec.cp_connect.user_interface.my_points.model;

import java.util.List;

public class TotalPointsResponse {

    private boolean success;
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * The totals sit on a list element rather than on the wrapper, so an empty list gives none.
     */
    public static class ResponseBean {

        private int totalpoints;
        private int totalexpirepoints;
        private int expiredpoints;

        public int getTotalpoints() {
            return totalpoints;
        }

        public int getTotalexpirepoints() {
            return totalexpirepoints;
        }

        public int getExpiredpoints() {
            return expiredpoints;
        }
    }
}
