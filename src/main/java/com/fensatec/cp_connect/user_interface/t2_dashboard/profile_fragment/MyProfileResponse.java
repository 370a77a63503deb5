/*
 * Models a profile response: each entry bundles int ids, company and contact details, an address
 * given as both ids and names, registration numbers, image URLs, message strings and boolean
 * permission and status flags. Only getters exist, so values arrive solely through reflective
 * filling; an absent key leaves ints at 0, booleans false and strings null.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment;

import java.util.List;

public class MyProfileResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * An int code whose possible values are not defined in this class.
         */
        private int usertype;
        private int companytypeid;
        /**
         * Location comes as ids here and as names further down; they are independent fields, so a
         * mismatch between them isn't detected.
         */
        private int countryid;
        private int stateid;
        private int cityid;
        private String companyname;
        private String companytypename;
        private String contactperson;
        private String contactnumber;
        private String email;
        private String department;
        private String jobtitle;
        private String website;
        private String address;
        private String countryname;
        private String statename;
        private String cityname;
        /**
         * Kept as a string, so leading zeros survive.
         */
        private String pincode;
        /**
         * Plain strings with no format checks here; pannumberimage and pannumberimageurl are
         * separate fields, so either can be set without the other.
         */
        private String gstnumber;
        private String pannumber;
        private String pannumberimage;
        private String pannumberimageurl;
        private String imagenameurl;
        private String mycode;
        private String message;
        /**
         * Despite the is prefix these are strings, not flags; they sit beside the
         * isprojectallowed, isinvoiceallowed and isscanallowed booleans below.
         */
        private String isprojectmsg;
        private String isinvoicemsg;
        private String isscanmsg;
        /**
         * Primitive booleans, so a missing key behaves exactly like an explicit false; an absent
         * isscanallowed, for example, reads as not allowed.
         */
        private boolean isdeleted;
        private boolean isemailverify;
        private boolean ismobileverify;
        private boolean isgst;
        private boolean isprojectallowed;
        private boolean isinvoiceallowed;
        private boolean isscanallowed;
        private boolean isscanbutton;

        public int getUsertype() {
            return usertype;
        }

        public int getCompanytypeid() {
            return companytypeid;
        }

        public int getCountryid() {
            return countryid;
        }

        public int getStateid() {
            return stateid;
        }

        public int getCityid() {
            return cityid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanytypename() {
            return companytypename;
        }

        public String getContactperson() {
            return contactperson;
        }

        public String getContactnumber() {
            return contactnumber;
        }

        public String getEmail() {
            return email;
        }

        public String getDepartment() {
            return department;
        }

        public String getJobtitle() {
            return jobtitle;
        }

        public String getWebsite() {
            return website;
        }

        public String getAddress() {
            return address;
        }

        public String getCountryname() {
            return countryname;
        }

        public String getStatename() {
            return statename;
        }

        public String getCityname() {
            return cityname;
        }

        public String getPincode() {
            return pincode;
        }

        public String getGstnumber() {
            return gstnumber;
        }

        public String getPannumber() {
            return pannumber;
        }

        public String getPannumberimage() {
            return pannumberimage;
        }

        public String getPannumberimageurl() {
            return pannumberimageurl;
        }

        public String getImagenameurl() {
            return imagenameurl;
        }

        public String getMycode() {
            return mycode;
        }

        public String getMessage() {
            return message;
        }

        public String getIsprojectmsg() {
            return isprojectmsg;
        }

        public String getIsinvoicemsg() {
            return isinvoicemsg;
        }

        public String getIsscanmsg() {
            return isscanmsg;
        }

        /**
         * Because the field already starts with is, the JavaBean-style getter ends up as
         * isIsdeleted; the same pattern repeats for the other flags.
         */
        public boolean isIsdeleted() {
            return isdeleted;
        }

        public boolean isIsemailverify() {
            return isemailverify;
        }

        public boolean isIsmobileverify() {
            return ismobileverify;
        }

        public boolean isIsgst() {
            return isgst;
        }

        public boolean isIsprojectallowed() {
            return isprojectallowed;
        }

        public boolean isIsinvoiceallowed() {
            return isinvoiceallowed;
        }

        public boolean isIsscanallowed() {
            return isscanallowed;
        }

        public boolean isIsscanbutton() {
            return isscanbutton;
        }
    }
}
