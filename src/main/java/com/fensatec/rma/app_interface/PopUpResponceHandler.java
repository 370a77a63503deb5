/*
 * Single-method callback that gives its implementer one boolean answer, true meaning yes.
 */
package com.fensatec.rma.app_interface;

public interface PopUpResponceHandler {

    void responce(boolean isClickYes);
}
