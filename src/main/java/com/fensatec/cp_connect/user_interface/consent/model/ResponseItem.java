/*
 * Holds one int consent value, which is 0 unless set reflectively.
 */
package com.fensatec.cp_connect.user_interface.consent.model;

public class ResponseItem {

    private int userconsent;

    public int getUserconsent() {
        return userconsent;
    }
}
