/*
 * Holds a key and a value string; the fields are public, so callers can change them directly
 * despite the getters.
 */
package com.fensatec.partnerportat2.model;

public class FIlterModel {

    public String key;
    public String value;

    public FIlterModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
