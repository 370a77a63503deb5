package com.fensatec.cp_connect.sales_person.partner_query.model;

import java.util.List;

public class PartnerQueryListResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int id;
        private int type;
        private int status;
        private String mobile;
        private String description;
        private String projectrequirment;
        private String devicemodel;
        private String deviceserialno;
        private String firmware;
        private String appversion;
        private String problembackgroud;
        private String image;
        private String imageurl;
        private String createddatetime;
        private int totalcount;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDescription() {
            return description;
        }

        public String getProjectrequirment() {
            return projectrequirment;
        }

        public String getDevicemodel() {
            return devicemodel;
        }

        public String getDeviceserialno() {
            return deviceserialno;
        }

        public String getFirmware() {
            return firmware;
        }

        public String getAppversion() {
            return appversion;
        }

        public String getProblembackgroud() {
            return problembackgroud;
        }

        public String getImage() {
            return image;
        }

        public String getImageurl() {
            return imageurl;
        }

        public String getCreateddatetime() {
            return createddatetime;
        }

        public int getTotalcount() {
            return totalcount;
        }
    }
}
