/*
 * Gson-bound result block holding success, status and message. The numbers are boxed Integers, so
 * a missing key leaves null rather than 0, and unboxing it would throw.
 */
package com.fensatec.rma.rma_status.received_rma_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Retstatus {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getSuccess() {
        return success;
    }

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
