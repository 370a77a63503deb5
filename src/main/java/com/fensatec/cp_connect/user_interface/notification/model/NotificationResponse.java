/*
 * Wraps a success flag, an error message and a list of notifications, each a message with its
 * creation time kept as an unparsed string; absent keys leave false or null.
 */
package com.fensatec.cp_connect.user_interface.notification.model;

import java.util.List;

public class NotificationResponse {

    private boolean success;
    private String errorMessage;
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String message;
        private String createddatetime;

        public String getMessage() {
            return message;
        }

        public String getCreateddatetime() {
            return createddatetime;
        }
    }
}
