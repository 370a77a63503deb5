/*
 * Gson model for a return-receive list reply. The retstatus object and the Listdate array map onto
 * the two fields. listdate starts null and stays null when the reply has no Listdate key.
 */
package com.fensatec.rma.return_receive.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnReceiveListResponse {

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

    public List<Listdate> getListdate() {
        return listdate;
    }

    public void setListdate(List<Listdate> listdate) {
        this.listdate = listdate;
    }
}
