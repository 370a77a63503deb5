/*
 * Returns a success flag and a list of entries giving the liked state and like count; missing keys
 * leave the flags false and the count 0.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model;

import java.util.List;

public class LikeInsertAPIResponse {

    private boolean success;
    private List<ResponseBean> response;

    public boolean isSuccess() {
        return success;
    }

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
