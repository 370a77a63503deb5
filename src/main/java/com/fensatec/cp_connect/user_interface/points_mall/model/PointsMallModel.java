/*
 * Lists catalogue entries, each with an int id, a points cost, product name, full and short
 * descriptions, an image URL and a stock flag. With no setters, missing keys leave the numbers at
 * 0 and instock false, so an absent flag reads as out of stock.
 */
package com.fensatec.cp_connect.user_interface.points_mall.model;

import java.util.List;

public class PointsMallModel {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int catalogueid;
        private int points;
        private String product;
        private String description;
        private String shortdesc;
        private String imageurl;
        private boolean instock;

        public int getCatalogueid() {
            return catalogueid;
        }

        public int getPoints() {
            return points;
        }

        public String getProduct() {
            return product;
        }

        public String getDescription() {
            return description;
        }

        public String getShortdesc() {
            return shortdesc;
        }

        public String getImageurl() {
            return imageurl;
        }

        public boolean isInstock() {
            return instock;
        }
    }
}
