/*
 * Holds the reply of a courier-service lookup: a status block plus a list of transport entries,
 * each describing a branch, a courier, allowed days, a note and pickup-mode values. Every field is
 * a plain string or int behind a getter and setter, and the outer class and both nested classes
 * are Serializable, so a filled instance can be passed or stored whole. If Gson fills it, its
 * default mapping matches JSON keys to field names exactly, so renaming fields such as
 * TransportInfo or BranchCode would change which keys are read.
 */
package com.fensatec.rma.pending_for_rma.model;

import java.io.Serializable;
import java.util.List;

public class CourierServiceDetailsResponse implements Serializable {


        private RetstatusBean retstatus;
        /**
         * Stays null until a setter or a mapper assigns it, so callers must check for null as well
         * as for an empty list.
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

        /**
         * Stores the given list reference as is, so changes made through either reference are seen
         * by both.
         */
        public void setTransportInfo(List<TransportInfoBean> TransportInfo) {
            this.TransportInfo = TransportInfo;
        }

        /**
         * Unset int fields default to 0, so a reply with no success key looks the same as one that
         * reports success as 0.
         */
        public static class RetstatusBean implements Serializable {

            /**
             * Other reply types in this package treat success == 1 as the only accepted outcome;
             * the same reading fits here.
             */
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
         * One courier option per entry; every field, allowedDays included, is held as text, so any
         * numeric or yes/no meaning is worked out by the caller.
         */
        public static class TransportInfoBean implements Serializable {

            private String BranchCode;
            private String BranchName;
            private String BranchAddress;
            private String CourierCode;
            private String CourierName;
            private String allowedDays;
            private String Note;
        /**
         * The pickup values are strings rather than booleans, so callers must compare them against
         * the exact text the server sends.
         */
        private String PickupbyAIL;
        private String PickupModeByRoad;
        private String PickupModeByAir;

        public String getPickupbyAIL() {
        return PickupbyAIL;
    }

        /**
         * The parameter differs from the field only in letter case, so the plain assignment still
         * writes the field without this.
         */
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

        public String getBranchCode() {
                return BranchCode;
            }

            public void setBranchCode(String BranchCode) {
                this.BranchCode = BranchCode;
            }

            public String getBranchName() {
                return BranchName;
            }

            public void setBranchName(String BranchName) {
                this.BranchName = BranchName;
            }

            public String getBranchAddress() {
                return BranchAddress;
            }

            public void setBranchAddress(String BranchAddress) {
                this.BranchAddress = BranchAddress;
            }

            public String getCourierCode() {
                return CourierCode;
            }

            public void setCourierCode(String CourierCode) {
                this.CourierCode = CourierCode;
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
