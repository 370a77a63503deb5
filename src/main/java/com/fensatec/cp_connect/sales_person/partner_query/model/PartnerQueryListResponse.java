package com.fensatec.cp_connect.sales_person.partner_query.model;

import com.fensatec.cp_connect.user_interface.get_support.model.SupportqueryListApiResponse;

import java.util.List;

public class PartnerQueryListResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    /** A support query row as the partner's own list reads it, plus its id. */
    public static class ResponseBean extends SupportqueryListApiResponse.ResponseBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
