/*
 * Holds a response list whose entries carry a scheduledMessage and an appversion, both strings, so
 * any version comparison must parse the text first.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

import java.util.List;

public class MaintenanceResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String scheduledMessage;
        private String appversion;

        public String getScheduledMessage() {
            return scheduledMessage;
        }

        public String getAppversion() {
            return appversion;
        }
    }
}
