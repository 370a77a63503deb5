/*
 * Wraps a Gson-decoded response: the "Listdate" array becomes a list of status rows and
 * "retstatus" becomes a Retstatus object. Either field stays null when its key is missing from the
 * JSON.
 */
package com.fensatec.rma.rma_status.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortItemStatusResponse {

    @SerializedName("Listdate")
    @Expose
    private List<Listdate> listdate;
    @SerializedName("retstatus")
    @Expose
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
