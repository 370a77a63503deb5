/*
 * Shows the current user's dispatched, in-transit RMA records in a list and opens a details screen
 * for the one tapped. onCreate reads the user code and token from the session, wires the views,
 * then posts both as JSON. The reply is parsed with Gson, and then either the list is bound
 * through DispatchInTransitAdapter or the no-record panel and the server message are shown. The
 * views must be looked up before the request goes out, because both callbacks write to them.
 */
package com.fensatec.rma.dispatch_in_transit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.dispatch_in_transit.adapter.DispatchInTransitAdapter;
import com.fensatec.rma.dispatch_in_transit.model.DispatchInTransitAPIResponse;
import com.fensatec.rma.dispatch_in_transit_details.DispatchInTransitDetailsActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchInTransitActivity extends AppCompatActivity {
    LinearLayout lilay_no_record;
    Logger log = Log4jHelper.getLogger("Dispatch in-transit");
    RecyclerView rcv_dispatcInTransit;
    ImageView back_dispatch_intransit;
    /**
     * Read once in onCreate, before the request is built, and not refreshed afterwards.
     */
    String usercode, token;
    /**
     * Replaced by each parsed reply, and read only by the response handler that sets it.
     */
    DispatchInTransitAPIResponse inTransitAPIResponse;
    DispatchInTransitAdapter inTransitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_dispatch_in_transit_activity);
        Utility.changeStatusBarColorRMA(DispatchInTransitActivity.this);
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, DispatchInTransitActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, DispatchInTransitActivity.this);
        log.info("Dispatch in-transit page opening");
        System.out.println("User code-->" + usercode);
        // initViews must come first: the request callbacks use lilay_no_record and the
        // RecyclerView, which are null until found.
        initViews();
        callDispatchInTransitAPI();
    }

    void initViews() {
        log.info("Dispatch in-transit init views");
        lilay_no_record = findViewById(R.id.lilay_no_record);
        rcv_dispatcInTransit = findViewById(R.id.rcv_dispatch_in_transit);
        back_dispatch_intransit = findViewById(R.id.back_dispatch_intransit);
        // A RecyclerView draws nothing without a layout manager, so this is set before any adapter
        // arrives.
        rcv_dispatcInTransit.setLayoutManager(new LinearLayoutManager(this));
        back_dispatch_intransit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    void callDispatchInTransitAPI() {
        log.info("calling api-->" + RMAConstant.BASE_URL + "CPPartner/GetDispatchedIntransitList/");
        // Both onResponse and onError hide this loader, so every finished request clears it.
        MyApplication.showloader(DispatchInTransitActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", usercode);
            // printed before the token is added so the token stays out of the output
            System.out.println("Request->" + jsonObject);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The analytics listener is empty, so timing and byte counts are ignored; the JSON reply
        // arrives in one of the two callbacks below.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetDispatchedIntransitList/").addJSONObjectBody(jsonObject)
                .setTag("test").setPriority(Priority.MEDIUM).build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    }
                }).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                MyApplication.hideLoader();
                System.out.println("Dispatch in Transit list response--->" + response);
                log.info("Dispatch in Transit list response--->" + response);
                try {
                    inTransitAPIResponse = new DispatchInTransitAPIResponse();
                    Gson gson = new Gson();
                    // The new instance above is discarded here, because Gson builds the object
                    // from the reply text. A reply without retstatus throws on getSuccess, lands
                    // in the catch, and leaves the panel as it was.
                    inTransitAPIResponse = gson.fromJson(response.toString(), DispatchInTransitAPIResponse.class);
                    if (inTransitAPIResponse != null) {
                        // Only a success value of exactly 1 binds the list; a value of 0, for
                        // example, shows the no-record panel and toasts the server's message.
                        if (inTransitAPIResponse.getRetstatus().getSuccess() == 1) {
                            lilay_no_record.setVisibility(View.GONE);
                            bindTransitData(inTransitAPIResponse);
                        } else {
                            lilay_no_record.setVisibility(View.VISIBLE);
                            Toast.makeText(DispatchInTransitActivity.this, inTransitAPIResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("Dispatch in Transit list converting response to model class Exception--->" + e);
                }
            }

            @Override
            public void onError(ANError error) {
                // Network or HTTP failure: the loader is hidden, the error body is toasted and
                // logged, and the no-record panel is left unchanged.
                System.out.println(error.getErrorDetail());
                System.out.println(error.getErrorCode());
                MyApplication.hideLoader();
                MyApplication.showToast(error.getErrorBody());
                log.error("RMA Dispatch in-transit falure--->" + error.getErrorCode());
                log.error("RMA Dispatch in-transit falure--->" + error.getErrorBody());
                log.error("RMA Dispatch in-transit falure--->" + error.getErrorDetail());
            }
        });

    }

    /**
     * A null list throws on size() here and is caught by the caller's catch block. With zero
     * entries no adapter is set, and the no-record panel is shown.
     */
    void bindTransitData(DispatchInTransitAPIResponse inTransitAPIResponse) {

        System.out.println("Dispatch in transit item count--->" + inTransitAPIResponse.getListdate().size());
        if (inTransitAPIResponse.getListdate().size() > 0) {
            // The adapter receives the parsed list itself, and each tap opens the details screen
            // for that record.
            inTransitAdapter = new DispatchInTransitAdapter(inTransitAPIResponse.getListdate(), new DispatchInTransitAdapter.TransitItemClick() {
                @Override
                public void onClickInTransitItem(DispatchInTransitAPIResponse.ListdateBean model) {
                    log.info("Dispatch in-transit details page open Rma no-->" + model.getRmaNo());
                    Intent i = new Intent(DispatchInTransitActivity.this, DispatchInTransitDetailsActivity.class);
                    // The RMA number is the only extra, passed under RMAConstant.KEY_RMA_NO.
                    i.putExtra(RMAConstant.KEY_RMA_NO, model.getRmaNo());
                    startActivity(i);
                    System.out.println("Rma no-->" + model.getRmaNo());
                }
            });
            rcv_dispatcInTransit.setAdapter(inTransitAdapter);
        } else {
            lilay_no_record.setVisibility(View.VISIBLE);
        }

    }


}
