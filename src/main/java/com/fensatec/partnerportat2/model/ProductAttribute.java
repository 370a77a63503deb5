/*
 * Holds a named attribute with its default value as text and an integer priority, all fixed at
 * construction.
 */
package com.fensatec.partnerportat2.model;

public class ProductAttribute {

    private String name, defaultvalue;
    private int priority;

    public ProductAttribute(String name, String defaultvalue, int priority) {
        this.name = name;
        this.defaultvalue = defaultvalue;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }
}
