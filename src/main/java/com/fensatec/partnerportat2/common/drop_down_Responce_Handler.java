/*
 * Pick-list callback: DialogCreater sends the chosen id with true, or 0 with false on close.
 */
package com.fensatec.partnerportat2.common;

public interface drop_down_Responce_Handler {
    public void responce(int responce, boolean isSuccess);
}
