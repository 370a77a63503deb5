/*
 * Read-only list of point entries, each with an amount, a type id and name, a name string, a code,
 * a creation time and an expiry date. Only the rows implement Serializable, so a single row can
 * travel in an Intent or Bundle but the wrapper cannot.
 */
package com.fensatec.cp_connect.user_interface.my_points.model;

import java.io.Serializable;
import java.util.List;

public class MyPointListApiResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * Every field is an int or a String, so default Java serialization covers the whole row. No
     * serialVersionUID is declared, so one is computed from the class shape.
     */
    public static class ResponseBean implements Serializable {

        private int points;
        private int pointstype;
        private String pointstypename;
        private String pointsidname;
        private String code;
        private String createddatetime;
        private String expiredate;

        public int getPoints() {
            return points;
        }

        public int getPointstype() {
            return pointstype;
        }

        public String getPointstypename() {
            return pointstypename;
        }

        public String getPointsidname() {
            return pointsidname;
        }

        public String getCode() {
            return code;
        }

        public String getCreateddatetime() {
            return createddatetime;
        }

        public String getExpiredate() {
            return expiredate;
        }
    }
}
