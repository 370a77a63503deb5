/*
 * Holds one header tab: the label shown on it and the id passed to the activity when it is tapped.
 */
package com.fensatec.cp_connect.user_interface.my_favourite.header_tab;

public class TabModel {
    int tabId;
    String catName;

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
