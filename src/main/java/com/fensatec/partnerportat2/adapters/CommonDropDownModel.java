/*
 * Pairs a display name with a numeric id; both are set once in the constructor and have no
 * setters.
 */
package com.fensatec.partnerportat2.adapters;

public class CommonDropDownModel {

    private String name;
    private int id;

    public CommonDropDownModel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
