/*
 * Lists company types as value and text strings plus an isgst flag per entry; the flag is a
 * primitive boolean, so a missing key reads as false.
 */
package com.fensatec.cp_connect.user_interface.profile_edit.model;

import java.util.List;

public class CompanyTypeResponseModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private String value;
        private String text;
        private boolean isgst;

        public String getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        public boolean isIsgst() {
            return isgst;
        }
    }
}
