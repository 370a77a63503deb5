/*
 * Holds a single serial number string through a plain getter and setter.
 */
package com.fensatec.cp_connect.user_interface.scanner.scan_type;

public class ScanSerailNumberModel {
    String serialNumber;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
