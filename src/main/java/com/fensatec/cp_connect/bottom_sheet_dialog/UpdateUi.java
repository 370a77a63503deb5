/*
 * Callback the login sheet uses to hand its host activity the parsed LoginResponse.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

public interface UpdateUi {
    void updateUserData(LoginResponse loginResponse);
}
