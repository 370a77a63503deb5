/*
 * Holds a success flag, false when unset, and an error message, null when unset.
 */
package com.fensatec.cp_connect.user_interface.my_project.edit_project;

public class ProjectUpdateResponse {

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
