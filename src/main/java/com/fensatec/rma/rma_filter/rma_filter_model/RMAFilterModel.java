/*
 * Gson target for a JSON object whose "Listdate" array is read into a list of this package's
 * Listdate entries.
 */
package com.fensatec.rma.rma_filter.rma_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RMAFilterModel {

    @SerializedName("Listdate")
    @Expose
    private List<Listdate> listdate = null;

    /**
     * Null if the response had no "Listdate" key, so check before iterating.
     */
    public List<Listdate> getListdate() {
        return listdate;
    }

    public void setListdate(List<Listdate> listdate) {
        this.listdate = listdate;
    }

}
