/*
 * Holds one entry of a JSON list read by Gson: a serial number under the key "Sno" and a tag
 * number under the key "TagNo".
 */
package com.fensatec.rma.rma_filter.request_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listdate {

    /**
     * A boxed Integer, so a missing "Sno" key leaves this null rather than zero.
     */
    @SerializedName("Sno")
    @Expose
    private Integer sno;
    @SerializedName("TagNo")
    @Expose
    private String tagNo;

    public Integer getSno() {
        return sno;
    }

    public void setSno(Integer sno) {
        this.sno = sno;
    }

    public String getTagNo() {
        return tagNo;
    }

    public void setTagNo(String tagNo) {
        this.tagNo = tagNo;
    }

}
