/*
 * Serializable holder for a login result: an int success code plus message, usercode, token,
 * sub_user_id, sub_user_name, repair_location, repair_addrs, pickup_service and dispatch_courier,
 * all as Strings, read only through getters.
 */
package com.fensatec.rma.login;

import java.io.Serializable;

public class RMALoginResponse implements Serializable {

    /**
     * success is a primitive int, so an absent value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int success;
    private String message;
    private String usercode;
    private String token;
    private String sub_user_id;
    private String sub_user_name;
    private String repair_location;
    private String repair_addrs;
    private String pickup_service;
    private String dispatch_courier;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getToken() {
        return token;
    }

    public String getSub_user_id() {
        return sub_user_id;
    }

    public String getSub_user_name() {
        return sub_user_name;
    }

    public String getRepair_location() {
        return repair_location;
    }

    public String getRepair_addrs() {
        return repair_addrs;
    }

    public String getPickup_service() {
        return pickup_service;
    }

    public String getDispatch_courier() {
        return dispatch_courier;
    }
}
