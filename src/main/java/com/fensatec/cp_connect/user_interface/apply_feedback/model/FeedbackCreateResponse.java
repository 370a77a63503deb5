/*
 * Read-only success flag and error message. With no setters, they stay false and null unless set
 * by reflection.
 */
package com.fensatec.cp_connect.user_interface.apply_feedback.model;

public class FeedbackCreateResponse {

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
