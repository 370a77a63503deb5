/*
 * Models a list of project records, each carrying ids and names for location, industry and seller,
 * dates, amounts, an invoice number and image data. Every field is private with only a getter, so
 * values arrive solely through reflective filling such as a JSON mapper; an absent key leaves ints
 * and doubles at 0 and strings at null.
 */
package com.fensatec.cp_connect.user_interface.my_project.my_project_list.model;

import java.util.List;

public class ProjectListResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int projectid;
        private String projectname;
        private String enduser;
        private String description;
        private String address;
        private String pincode;
        /**
         * Each id here has a matching name field below; an absent id reads as 0, which can't be
         * told apart from a real 0.
         */
        private int countryid;
        private int stateid;
        private int cityid;
        private String countryname;
        private String statename;
        private String cityname;
        private int industryid;
        private String industryname;
        private String otherindustry;
        private int sellervendorid;
        private String sellervendorname;
        /**
         * Dates stay unparsed strings, so callers must parse them and handle null when the key is
         * missing.
         */
        private String estsigndate;
        private String createddatetime;
        /**
         * Doubles can't represent most decimal fractions exactly, so format these for display with
         * a fixed number of fraction digits rather than comparing them for equality.
         */
        private double projectamount;
        private double invoiceamount;
        private String invoicenumber;
        /**
         * Each image has a name field and a separate URL field; either may be null while the other
         * is set.
         */
        private String projectimage;
        private String projectimageurl;
        private String invoiceimage;
        private String invoiceimageurl;

        public int getProjectid() {
            return projectid;
        }

        public String getProjectname() {
            return projectname;
        }

        public String getEnduser() {
            return enduser;
        }

        public String getDescription() {
            return description;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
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

        public String getCountryname() {
            return countryname;
        }

        public String getStatename() {
            return statename;
        }

        public String getCityname() {
            return cityname;
        }

        public int getIndustryid() {
            return industryid;
        }

        public String getIndustryname() {
            return industryname;
        }

        public String getOtherindustry() {
            return otherindustry;
        }

        public int getSellervendorid() {
            return sellervendorid;
        }

        public String getSellervendorname() {
            return sellervendorname;
        }

        public String getEstsigndate() {
            return estsigndate;
        }

        public String getCreateddatetime() {
            return createddatetime;
        }

        public double getProjectamount() {
            return projectamount;
        }

        public double getInvoiceamount() {
            return invoiceamount;
        }

        public String getInvoicenumber() {
            return invoicenumber;
        }

        public String getProjectimage() {
            return projectimage;
        }

        public String getProjectimageurl() {
            return projectimageurl;
        }

        public String getInvoiceimage() {
            return invoiceimage;
        }

        public String getInvoiceimageurl() {
            return invoiceimageurl;
        }
    }
}
