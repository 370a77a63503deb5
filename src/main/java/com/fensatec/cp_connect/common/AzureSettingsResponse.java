/*
 * Plain mutable holder for a result made of a success flag, an error message, an untyped info
 * value and a list of ResponseBean entries, each carrying eleven string settings. Nothing here
 * validates, defaults or converts: each getter returns exactly what its setter last stored, and
 * until then reference fields are null and success is false.
 */
package com.fensatec.cp_connect.common;

import java.util.List;

public class AzureSettingsResponse {

    /**
     * False until setSuccess is called, so an unfilled response reads as a failure.
     */
    private boolean success;
    /**
     * No link to success is enforced; a response can carry an error message while success is true,
     * or none while it is false.
     */
    private String errorMessage;
    /**
     * Typed as Object, so callers must check or cast whatever was stored before using it.
     */
    private Object info;
    /**
     * The setter keeps the caller's list reference and the getter hands that same reference back,
     * so a change made through either side is seen by the other; it stays null until set.
     */
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    public void setResponse(List<ResponseBean> response) {
        this.response = response;
    }

    /**
     * Static nested, so entries can be created without an enclosing response instance.
     */
    public static class ResponseBean {

        /**
         * The three azure_ fields and the eight t2 fields below are independent strings; none is
         * derived from another or read anywhere in this class.
         */
        private String azure_AccountKey;
        private String azure_AccountName;
        private String azure_ServerUrl;
        private String t2userimage;
        private String t2flashsale;
        private String t2tranding;
        private String t2supportvideo;
        private String t2projectimage;
        private String t2invoiceimage;
        private String t2logfiles;
        private String t2pannumberimage;

        public String getAzure_AccountKey() {
            return azure_AccountKey;
        }

        public void setAzure_AccountKey(String azure_AccountKey) {
            this.azure_AccountKey = azure_AccountKey;
        }

        public String getAzure_AccountName() {
            return azure_AccountName;
        }

        public void setAzure_AccountName(String azure_AccountName) {
            this.azure_AccountName = azure_AccountName;
        }

        public String getAzure_ServerUrl() {
            return azure_ServerUrl;
        }

        public void setAzure_ServerUrl(String azure_ServerUrl) {
            this.azure_ServerUrl = azure_ServerUrl;
        }

        public String getT2userimage() {
            return t2userimage;
        }

        public void setT2userimage(String t2userimage) {
            this.t2userimage = t2userimage;
        }

        public String getT2flashsale() {
            return t2flashsale;
        }

        public void setT2flashsale(String t2flashsale) {
            this.t2flashsale = t2flashsale;
        }

        public String getT2tranding() {
            return t2tranding;
        }

        public void setT2tranding(String t2tranding) {
            this.t2tranding = t2tranding;
        }

        public String getT2supportvideo() {
            return t2supportvideo;
        }

        public void setT2supportvideo(String t2supportvideo) {
            this.t2supportvideo = t2supportvideo;
        }

        public String getT2projectimage() {
            return t2projectimage;
        }

        public void setT2projectimage(String t2projectimage) {
            this.t2projectimage = t2projectimage;
        }

        public String getT2invoiceimage() {
            return t2invoiceimage;
        }

        public void setT2invoiceimage(String t2invoiceimage) {
            this.t2invoiceimage = t2invoiceimage;
        }

        public String getT2logfiles() {
            return t2logfiles;
        }

        public void setT2logfiles(String t2logfiles) {
            this.t2logfiles = t2logfiles;
        }

        public String getT2pannumberimage() {
            return t2pannumberimage;
        }

        public void setT2pannumberimage(String t2pannumberimage) {
            this.t2pannumberimage = t2pannumberimage;
        }
    }
}
