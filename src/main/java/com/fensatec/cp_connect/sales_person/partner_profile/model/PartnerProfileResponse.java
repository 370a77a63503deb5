package com.fensatec.cp_connect.sales_person.partner_profile.model;

import com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment.MyProfileResponse;

import java.util.List;

public class PartnerProfileResponse {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    /** The same profile fields the partner's own profile screen reads (one endpoint). */
    public static class ResponseBean extends MyProfileResponse.ResponseBean {
    }
}
