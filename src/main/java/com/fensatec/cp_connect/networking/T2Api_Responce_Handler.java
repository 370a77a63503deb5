package com.fensatec.cp_connect.networking;

import org.json.JSONObject;

/**
 * Result of a T2API call, delivered on the main thread. failure gets "Error-<http status>"
 * ("Error-0" when no status was received).
 */
public interface T2Api_Responce_Handler {
    void success(JSONObject response);

    void failure(String error);
}
