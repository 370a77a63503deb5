/*
 * Receives one API call's outcome: parsed JSON, possibly null, or an error text.
 */
package com.fensatec.partnerportat2.apiCalls;

import org.json.JSONObject;

public interface Api_Responce_Handler {
    void success(JSONObject response);

    void failure(String error);
}
