/*
 * Screen listing the partners assigned to the signed-in sales person. onCreate stores this
 * instance in a static field, reads the user id from the session, wires the views, then requests
 * api/T2user/sppartnerlist/{userId}. The JSON reply is parsed with Gson, and bindData either fills
 * the RecyclerView or shows the no-data layout. A 401 triggers a token refresh and, if that
 * succeeds, the same request again. goToProfileActivity opens the profile screen for a chosen
 * partner.
 */
package com.fensatec.cp_connect.sales_person.partners_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.sales_person.partner_profile.PartnerProfileActivity;
import com.fensatec.cp_connect.sales_person.partners_list.adapter.SalesPersonPartnersAdapter;
import com.fensatec.cp_connect.sales_person.partners_list.model.SalesPersonPartnersModel;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PartnerListActivity extends AppCompatActivity {
    ImageView img_back;
    RecyclerView rcv_partner_list;
    int userId;
    String token;

    SalesPersonPartnersAdapter salesPersonPartnersAdapter;
    /**
     * Public static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static PartnerListActivity partnerListActivity;
    /**
     * Holds the id of the last partner opened through goToProfileActivity; the profile Intent
     * itself carries no extras.
     */
    public static int partnerId;
    public static String compName, jobTitle, department, contactPerson, mobileNo, email, address, location, pincode, website, compType, userImgaeUrl;


    RelativeLayout relay_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_partner_activity);
        Utility.changeStatusBarColor(this);
        partnerListActivity = this;
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        getId();
        callPartnerListAPI();
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points at this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (partnerListActivity == this) {
            partnerListActivity = null;
        }
        super.onDestroy();
    }

    private void getId() {
        img_back = findViewById(R.id.img_back);
        rcv_partner_list = findViewById(R.id.rcv_partner_list);
        relay_no_data = findViewById(R.id.relay_no_data);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void callPartnerListAPI() {
        // The token is re-read on every call, so the retry after a refresh sends the new token
        // rather than the expired one.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(this);
        T2API.GET_WITH_HEADER("api/T2user/sppartnerlist/" + userId, token, new T2Api_Responce_Handler() {

            @Override
            public void success(JSONObject object) {

                Progress.stopDialog();
                System.out.println("All Project List-->" + object);
                String s = object.toString();
                SalesPersonPartnersModel salesPersonPartnersModel = new SalesPersonPartnersModel();
                Gson gson = new Gson();
                salesPersonPartnersModel = gson.fromJson(s, SalesPersonPartnersModel.class);
                if (salesPersonPartnersModel != null) {
                    bindData(salesPersonPartnersModel);
                }

            }

            @Override
            public void failure(String errorcode) {
                Progress.stopDialog();
                // The HTTP code is taken from the part after the first dash, so "E-401" gives 401;
                // only 401 is acted on, and any other code just closes the progress dialog.
                int errorCode = Integer.parseInt(errorcode.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PartnerListActivity.this);
                String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerListActivity.this);
                if (errorCode == 401) {
                    // If the refresh reports failure, the request is not repeated and the screen
                    // stays as it was.
                    if (T2API.callRefreshTokenApi(accessToken, refreshToken, PartnerListActivity.this)) {
                        callPartnerListAPI();
                    }
                }
            }


        });
    }

    private void bindData(SalesPersonPartnersModel salesPersonPartnersModel) {
        // A null or empty response list shows the no-data layout instead of an empty RecyclerView;
        // otherwise a new adapter and layout manager are attached on each bind.
        if (salesPersonPartnersModel.getResponse() != null && salesPersonPartnersModel.getResponse().size() > 0) {
            relay_no_data.setVisibility(View.GONE);
            rcv_partner_list.setVisibility(View.VISIBLE);
            salesPersonPartnersAdapter = new SalesPersonPartnersAdapter(salesPersonPartnersModel.getResponse());
            LinearLayoutManager partnerLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_partner_list.setLayoutManager(partnerLayoutManager);
            rcv_partner_list.setAdapter(salesPersonPartnersAdapter);
        } else {
            relay_no_data.setVisibility(View.VISIBLE);
            rcv_partner_list.setVisibility(View.GONE);
        }
    }

    public void goToProfileActivity(SalesPersonPartnersModel.ResponseBean responseBean) {
        Intent partnerProfileIntent = new Intent(this, PartnerProfileActivity.class);
        partnerId = responseBean.getUserid();
        startActivity(partnerProfileIntent);
    }
}
