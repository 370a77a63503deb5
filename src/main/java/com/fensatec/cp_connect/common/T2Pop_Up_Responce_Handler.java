/*
 * Callback type that delivers a single boolean answer to its implementer.
 */
package com.fensatec.cp_connect.common;

public interface T2Pop_Up_Responce_Handler {
    void responce(boolean responce);
}
