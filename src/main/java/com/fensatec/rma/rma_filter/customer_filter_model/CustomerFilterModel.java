/*
 * Gson wrapper for a response whose "Listdate" JSON array becomes the listdate list, which stays
 * null when that key is absent.
 */
package com.fensatec.rma.rma_filter.customer_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerFilterModel {

    @SerializedName("Listdate")
    @Expose
    private List<Listdate> listdate;

    public List<Listdate> getListdate() {
        return listdate;
    }

    public void setListdate(List<Listdate> listdate) {
        this.listdate = listdate;
    }
}
