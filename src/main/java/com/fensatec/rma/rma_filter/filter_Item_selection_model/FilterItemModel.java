/*
 * Holds one filter chosen by the user: a category, a display name, a customer id and a reference
 * to an ImageView. Gson maps the String fields by the keys given in @SerializedName.
 */
package com.fensatec.rma.rma_filter.filter_Item_selection_model;

import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterItemModel {

@SerializedName("FilterCategory")
@Expose
private String filterCategory;
@SerializedName("FilterName")
@Expose
private String filterName;
@SerializedName("RemoveItem")
@Expose
private ImageView removeItem;
@SerializedName("CustomerId")
@Expose
private String customerId;

/**
 * The getters and setters read and store the values unchanged with no checks, so any field stays
 * null until it is set.
 */
public String getFilterCategory() {
return filterCategory;
}

public void setFilterCategory(String filterCategory) {
this.filterCategory = filterCategory;
}

public String getFilterName() {
return filterName;
}

public void setFilterName(String filterName) {
this.filterName = filterName;
}

public ImageView getRemoveItem() {
return removeItem;
}

public void setRemoveItem(ImageView removeItem) {
this.removeItem = removeItem;
}

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
