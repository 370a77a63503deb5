/*
 * Holds a result envelope: a success flag, an error message, an untyped info value and a list of
 * ResponseBean entries. Each entry carries azure_AccountKey, azure_AccountName, azure_ServerUrl
 * and several t2-prefixed strings. Every member is a plain getter or setter with no checks, so
 * fields stay at Java defaults (false or null) until set. Callers should read isSuccess and
 * null-check getResponse before indexing into the list.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

import java.util.List;

public class AzureSettingsResponse {

    /**
     * Primitive, so an unset value reads as false rather than null; it cannot show whether the
     * flag was ever supplied.
     */
    private boolean success;
    private String errorMessage;
    private Object info;
    /**
     * Stored and returned as the same List reference with no copy, so changes made through
     * getResponse, or to the list passed to setResponse, are seen by both sides.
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
     * Static nested, so it can be created without an outer AzureSettingsResponse instance; all
     * nine fields are Strings and default to null.
     */
    public static class ResponseBean {

        private String azure_AccountKey;
        private String azure_AccountName;
        private String azure_ServerUrl;
        private String t2userimage;
        private String t2flashsale;
        private String t2supportvideo;
        private String t2invoiceimage;
        private String t2projectimage;

        public String getT2tranding() {
            return t2tranding;
        }

        public void setT2tranding(String t2tranding) {
            this.t2tranding = t2tranding;
        }

        /**
         * Declared after its accessors; field order in Java does not affect access, so t2tranding
         * behaves like the fields above.
         */
        private String t2tranding;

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

        public String getT2supportvideo() {
            return t2supportvideo;
        }

        public void setT2supportvideo(String t2supportvideo) {
            this.t2supportvideo = t2supportvideo;
        }

        public String getT2invoiceimage() {
            return t2invoiceimage;
        }

        public void setT2invoiceimage(String t2invoiceimage) {
            this.t2invoiceimage = t2invoiceimage;
        }

        public String getT2projectimage() {
            return t2projectimage;
        }

        public void setT2projectimage(String t2projectimage) {
            this.t2projectimage = t2projectimage;
        }
    }
}
