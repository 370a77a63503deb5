/*
 * Wraps a Gson-decoded received-RMA response: the "Listdate" array becomes a list of rows from the
 * same package and "retstatus" a Retstatus object; a missing key leaves its field null.
 */
package com.fensatec.rma.rma_status.received_rma_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReceivedRMAStatusResponse {
    @Expose
    @SerializedName("Listdate")
    private List<Listdate> listdate;
    @Expose
    @SerializedName("retstatus")
    private Retstatus retstatus;

    public Retstatus getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(Retstatus retstatus) {
        this.retstatus = retstatus;
    }

    public List<Listdate> getListdate() {
        return listdate;
    }

    public void setListdate(List<Listdate> listdate) {
        this.listdate = listdate;
    }
}
