/*
 * Plain data holder for a reply made of a status block and a list of transport entries. The nested
 * classes are static, so each can be created and filled on its own without an outer instance. All
 * state is set through setters that store the value as given, with no checks or defaults beyond
 * Java's zero and null.
 */
package com.fensatec.rma.rma_dashboard;

import java.util.List;

public class NotiFyResponse {

    /**
     * Status part of the reply. It stays null until setRetstatus is called.
     */
    private RetstatusBean retstatus;
    /**
     * Stays null, not empty, until set. A mapper that binds JSON keys by field name, such as Gson
     * by default, would look for the capitalised key exactly as the field is spelt here.
     */
    private List<TransportInfoBean> TransportInfo;

    public RetstatusBean getRetstatus() {
        return retstatus;
    }

    public void setRetstatus(RetstatusBean retstatus) {
        this.retstatus = retstatus;
    }

    public List<TransportInfoBean> getTransportInfo() {
        return TransportInfo;
    }

    public void setTransportInfo(List<TransportInfoBean> TransportInfo) {
        this.TransportInfo = TransportInfo;
    }

    /**
     * Status block with a numeric success flag, a separate numeric status and a text message. The
     * ints default to 0 when never set.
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
     * One transport entry. Every value, including allowedDays, is kept as a String, so callers
     * parse any numbers themselves.
     */
    public static class TransportInfoBean {

        /**
         * The capitalised field names are kept as they stand, because renaming them would change
         * the keys a field-name-based mapper matches.
         */
        private String CourierName;
        private String Note;
        private String allowedDays;
        private String PickupModeByRoad;
        private String PickupModeByAir;
        private String PickupbyAIL;


        public String getPickupbyAIL() {
            return PickupbyAIL;
        }

        public void setPickupbyAIL(String pickupbyAIL) {
            PickupbyAIL = pickupbyAIL;
        }

        public String getPickupModeByRoad() {
            return PickupModeByRoad;
        }

        public void setPickupModeByRoad(String pickupModeByRoad) {
            PickupModeByRoad = pickupModeByRoad;
        }

        public String getPickupModeByAir() {
            return PickupModeByAir;
        }

        public void setPickupModeByAir(String pickupModeByAir) {
            PickupModeByAir = pickupModeByAir;
        }

        public String getCourierName() {
            return CourierName;
        }

        public void setCourierName(String CourierName) {
            this.CourierName = CourierName;
        }

        public String getAllowedDays() {
            return allowedDays;
        }

        public void setAllowedDays(String allowedDays) {
            this.allowedDays = allowedDays;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }
    }
}
