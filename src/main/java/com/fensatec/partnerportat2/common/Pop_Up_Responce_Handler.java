/*
 * Callback that hands a popup's single boolean outcome back to its caller.
 */
package com.fensatec.partnerportat2.common;

public interface Pop_Up_Responce_Handler {
    public void responce(boolean responce);
}
