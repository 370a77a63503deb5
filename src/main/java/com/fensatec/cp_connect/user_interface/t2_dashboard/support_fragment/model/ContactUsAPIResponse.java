/*
 * Models contact data: each response entry holds a call-centre phone plus three sections, sales
 * representatives, all contact details and all service centres, each given both as a single string
 * and as a list of structured entries.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model;

import java.util.List;

public class ContactUsAPIResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * A string, not a number, so formatting such as spaces or a plus sign is kept.
         */
        private String callcenterphone;
        /**
         * Each section's string and its list are independent fields, so one can be null while the
         * other is filled; the class never derives one from the other.
         */
        private String salesrepresentative;
        private List<SalesrepresentativeresponseBean> salesrepresentativeresponse;
        private String allcontactdetails;
        private List<AllcontactdetailsresponseBean> allcontactdetailsresponse;
        private String allsevicecenter;
        private List<AllsevicecenterresponseBean> allsevicecenterresponse;

        public String getCallcenterphone() {
            return callcenterphone;
        }

        public String getSalesrepresentative() {
            return salesrepresentative;
        }

        public List<SalesrepresentativeresponseBean> getSalesrepresentativeresponse() {
            return salesrepresentativeresponse;
        }

        public String getAllcontactdetails() {
            return allcontactdetails;
        }

        public List<AllcontactdetailsresponseBean> getAllcontactdetailsresponse() {
            return allcontactdetailsresponse;
        }

        public String getAllsevicecenter() {
            return allsevicecenter;
        }

        public List<AllsevicecenterresponseBean> getAllsevicecenterresponse() {
            return allsevicecenterresponse;
        }

        /**
         * Sales entries have a number field, where the other two types have contact plus address.
         */
        public static class SalesrepresentativeresponseBean {

            private String name;
            private String email;
            private String number;

            public String getName() {
                return name;
            }

            public String getEmail() {
                return email;
            }

            public String getNumber() {
                return number;
            }
        }

        /**
         * Has the same four fields as AllsevicecenterresponseBean, but the two are distinct types,
         * so a method written for one can't accept the other without conversion.
         */
        public static class AllcontactdetailsresponseBean {

            private String name;
            private String email;
            private String contact;
            private String address;

            public String getName() {
                return name;
            }

            public String getEmail() {
                return email;
            }

            public String getContact() {
                return contact;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class AllsevicecenterresponseBean {

            private String name;
            private String email;
            private String contact;
            private String address;

            public String getName() {
                return name;
            }

            public String getEmail() {
                return email;
            }

            public String getContact() {
                return contact;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
