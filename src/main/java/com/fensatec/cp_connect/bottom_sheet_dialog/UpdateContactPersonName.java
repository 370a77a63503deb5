/*
 * Callback for handing a changed contact person name to its implementer.
 */
package com.fensatec.cp_connect.bottom_sheet_dialog;

public interface UpdateContactPersonName {
    void updateContactPersonName(String contactPersonName);
}
