/*
 * Mutable holder shaped like a JSON reply: a status block with success, status and message, plus a
 * list of records that each carry a serial number, a material code and description, and a warranty
 * status with its description. It has no logic of its own; every member is a plain getter or
 * setter over one field, so whatever fills it decides what the values mean.
 */
package com.fensatec.rma.create_rma.model;

import java.util.List;

public class ValidSerialNumberResponse {

    private RetstatusBean retstatus;
    /**
     * Renaming this field, including its capital L, changes the key a name-matching JSON mapper
     * binds to, so the list would then stay null.
     */
    private List<ListdateBean> Listdate;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    public List<ListdateBean> getListdate() {
        return Listdate;
    }

    public void setListdate(List<ListdateBean> Listdate) {
        this.Listdate = Listdate;
    }

    /**
     * Both numbers are ints, so a value that is never set stays 0 rather than null.
     */
    public static class RetstatusBean {

        private int success;
        private int status;
        private String message;

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * One record per serial number; every field is a String and stays null until set.
     */
    public static class ListdateBean {

        private String serialno;
        private String materialcode;
        private String materialdescription;
        private String warrantystatus;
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
}
