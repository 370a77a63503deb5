/*
 * Read-only success flag and error message, left false and null unless reflection sets them.
 */
package com.fensatec.cp_connect.user_interface.my_project.add_project.model;

public class CreateProjectResponse {

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
