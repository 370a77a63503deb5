/*
 * Gson wrapper that reads the "Listdate" JSON array into a list of response records; listdate
 * stays null if the key is missing.
 */
package com.fensatec.rma.rma_filter.filter_response_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterResponseDataModel {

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
