/*
 * Holds one serial number record read from JSON by Gson: the serial number, material code,
 * material description, warranty status and warranty status description, all kept as strings.
 */
package com.fensatec.rma.rma_filter.serial_number_filter_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Listdate {

    /**
     * The JSON key is "SerialNo" with capitals, while the other four keys are lower case. Gson
     * matches keys exactly, so each name here must follow the response's casing.
     */
    @SerializedName("SerialNo")
    @Expose
    private String serialno;
    @SerializedName("materialcode")
    @Expose
    private String materialcode;
    @SerializedName("materialdescription")
    @Expose
    private String materialdescription;
    /**
     * Keeps the raw string from the response. Nothing is parsed or checked here, and a missing key
     * leaves it null.
     */
    @SerializedName("warrantystatus")
    @Expose
    private String warrantystatus;
    @SerializedName("warrantystatusdescription")
    @Expose
    private String warrantystatusdescription;

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getMaterialcode() {
        return materialcode;
    }

    public void setMaterialcode(String materialcode) {
        this.materialcode = materialcode;
    }

    public String getMaterialdescription() {
        return materialdescription;
    }

    public void setMaterialdescription(String materialdescription) {
        this.materialdescription = materialdescription;
    }

    public String getWarrantystatus() {
        return warrantystatus;
    }

    public void setWarrantystatus(String warrantystatus) {
        this.warrantystatus = warrantystatus;
    }

    public String getWarrantystatusdescription() {
        return warrantystatusdescription;
    }

    public void setWarrantystatusdescription(String warrantystatusdescription) {
        this.warrantystatusdescription = warrantystatusdescription;
    }

}
