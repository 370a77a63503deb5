/*
 * Read-only result of creating a sub-user: a numeric success value, which is 0 when never filled,
 * and a user code.
 */
package com.fensatec.rma.rma_team_add.model;

public class RMACreateSubUserResponse {

    private int success;
    private String usercode;

    public int getSuccess() {
        return success;
    }

    public String getUsercode() {
        return usercode;
    }
}
