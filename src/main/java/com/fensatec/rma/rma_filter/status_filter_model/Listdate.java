/*
 * Gson-bound pair of a status code and its description, read from the StatusCode and
 * StatusDescription keys and read or replaced through plain getters and setters.
 */
package com.fensatec.rma.rma_filter.status_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listdate {

    /**
     * The JSON keys are capitalised and the fields are not, so the annotations carry the mapping.
     */
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("StatusDescription")
    @Expose
    private String statusDescription;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
