/*
 * Gson-mapped entry holding an Integer read from key Sno and a String read from key RmaNo, the
 * latter stored in the field rmaNumber.
 */
package com.fensatec.rma.rma_filter.rma_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listdate {

    @SerializedName("Sno")
    @Expose
    private Integer sno;
    @SerializedName("RmaNo")
    @Expose
    private String rmaNumber;

    public void setSno(Integer sno) {
        this.sno = sno;
    }

    public String getRmaNumber() {
        return rmaNumber;
    }

    public void setRmaNumber(String rmaNumber) {
        this.rmaNumber = rmaNumber;
    }
}
