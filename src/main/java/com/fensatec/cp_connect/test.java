/*
 * Fills a map by putting key 1 three times; each put replaces the previous value, so one entry
 * remains.
 */
package com.fensatec.cp_connect;

import java.util.HashMap;

public class test {

    HashMap<Integer, String> empDetails = new HashMap<>();

    void addEmpDetails() {
        empDetails.put(1, "TEST");
        empDetails.put(1, "TEST");
        empDetails.put(1, "TEST");
    }
}
