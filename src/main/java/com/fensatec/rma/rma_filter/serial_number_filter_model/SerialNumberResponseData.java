/*
 * Gson target for a serial number lookup response: a status object under "retstatus" and the
 * matching records under "Listdate", each record a serial number with material and warranty
 * fields.
 */
package com.fensatec.rma.rma_filter.serial_number_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SerialNumberResponseData {

    @SerializedName("retstatus")
    @Expose
    private Retstatus retstatus;
    @SerializedName("Listdate")
    @Expose
    private List<Listdate> listdate = null;

    public Retstatus getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(Retstatus retstatus) {
        this.retstatus = retstatus;
    }

    /**
     * Null when the response carried no "Listdate" array.
     */
    public List<Listdate> getListdate() {
        return listdate;
    }

    public void setListdate(List<Listdate> listdate) {
        this.listdate = listdate;
    }

}
