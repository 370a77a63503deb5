package com.fensatec.cp_connect.sales_person.partner_profile.model;

import java.util.List;

public class PartnerProfileResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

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
        private String pincode;
        private String gstnumber;
        private String imagenameurl;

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

        public String getImagenameurl() {
            return imagenameurl;
        }
    }
}
