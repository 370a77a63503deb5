/*
 * Carries a response list of entries giving an isliked flag and a likecount; there is no success
 * field, and missing keys leave false and 0.
 */
package com.fensatec.cp_connect.user_interface.trending_video_details.model;

import java.util.List;

public class TrendingDetailsLikeResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean isliked;
        private int likecount;

        public boolean isIsliked() {
            return isliked;
        }

        public int getLikecount() {
            return likecount;
        }
    }
}
