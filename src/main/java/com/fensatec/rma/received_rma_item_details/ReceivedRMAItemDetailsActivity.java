/*
 * Shows the item details of one received RMA. onCreate reads the user code and token from the
 * session, wires the views, takes the RMA number from the launching intent and shows it in the
 * header, then posts a JSON request for that number. The order matters: getIntentData writes into
 * the header view that initViews looks up, and the request body reads rmaId and the session values
 * set before it. On a successful reply the JSON is mapped with Gson into
 * ReceivedRMAItemDetailsApiResponse, and bindDataToRcv hands its item list to
 * ReceivedRMAItemDetailsAdapter; otherwise a toast shows the failure. A loading dialog covers the
 * screen from the request until either callback hides it.
 */
package com.fensatec.rma.received_rma_item_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.fensatec.rma.received_rma_item_details.adapter.ReceivedRMAItemDetailsAdapter;
import com.fensatec.rma.received_rma_item_details.model.ReceivedRMAItemDetailsApiResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nothing is cached between creations, so every onCreate, including recreation after a
 * configuration change, sends the details request again.
 */
public class ReceivedRMAItemDetailsActivity extends AppCompatActivity {


    TextView tv_rma_id;
    RecyclerView rcv_receivermadetails;
    ImageView back_receivedrma_details;


    /**
     * Last parsed server reply, replaced on each response and passed to bindDataToRcv.
     */
    ReceivedRMAItemDetailsApiResponse detailsApiResponse;
    ReceivedRMAItemDetailsAdapter rmaItemDetailsAdapter;

    /**
     * Session values read once in onCreate; usercode and token go into the request body as
     * username and token.
     */
    String usercode, token, subuserid;

    /**
     * RMA number from the launching intent, shown in tv_rma_id and sent as request_no.
     */
    String rmaId;

    //---------log4j------------------------------------------------
    Logger log = Log4jHelper.getLogger("Receive rma DetailsActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_received_rma_item_details_activity);
        //change the status bar color
        Utility.changeStatusBarColorRMA(this);

        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, this);

        //log4j---------------------------
        log.info("Receive rma DetailsActivity page opening");

        //init  views
        this.initViews();

        //get the data from intent
        this.getIntentData();

        //call api to get received_rma_item_details
        this.callReceivedRmaDetailsAPI();
    }

    //init views
    void initViews() {
        log.info("Receive rma DetailsActivity init view");

        tv_rma_id = (TextView) findViewById(R.id.tv_rma_id);
        rcv_receivermadetails = (RecyclerView) findViewById(R.id.rcv_receivermadetails);
        // A RecyclerView without a layout manager lays out no rows, so this is set here before any
        // adapter arrives from the response.
        rcv_receivermadetails.setLayoutManager(new LinearLayoutManager(this));

        back_receivedrma_details = findViewById(R.id.back_receivedrma_details);

        back_receivedrma_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the activity that launched it.
                finish();
            }
        });
    }

    //get data from intent for get received rma details---------------------------------------------------------------------------------------------
    void getIntentData() {
        Intent in = getIntent();
        // Without a RMAConstant.KEY_RMA_NO extra, rmaId stays null. JSONObject.put with a null value
        // drops the key, so the request then carries no request_no.
        if (in != null) {
            rmaId = in.getStringExtra(RMAConstant.KEY_RMA_NO);
            // Uses tv_rma_id, so initViews must run before this method or the call fails on a null
            // view.
            tv_rma_id.setText(rmaId);
        }
    }

    /**
     * Builds the body from fields set earlier in onCreate and sends it asynchronously, so the
     * listener methods below run after onCreate has returned.
     */
    void callReceivedRmaDetailsAPI() {
        log.info("Calling receive rma details api->" + RMAConstant.BASE_URL + "CPPartner/GetOrderRMAInfoList/");

        // Shown before the request; onResponse and onError both call hideLoader, so a reply or a
        // failure always dismisses it.
        MyApplication.showloader(this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            jsonObject.put("request_no", rmaId);
            jsonObject.put("request_type", "RMA");

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The full URL is BASE_URL plus this fixed path, the same string written to the log above.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetOrderRMAInfoList/")
                .addJSONObjectBody(jsonObject) // posting json
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden first so the dialog closes even when the parsing below throws.
                        MyApplication.hideLoader();
                        System.out.println("Received RMA details response--->" + response + "");
                        log.info("receive rma details api response-->" + response);
                        try {
                            detailsApiResponse = new ReceivedRMAItemDetailsApiResponse();
                            Gson gson = new Gson();
                            // Gson fills the model by matching JSON keys to the model's fields, so
                            // a renamed key leaves its field unset instead of failing.
                            detailsApiResponse = gson.fromJson(response.toString(), ReceivedRMAItemDetailsApiResponse.class);
                            // Any success value other than 1 shows the server message in a toast.
                            // A missing retstatus or list throws here and lands in the catch,
                            // which logs it and shows a message.
                            if (detailsApiResponse.getRetstatus().getSuccess() == 1) {
                                //bind data to rcv
                                bindDataToRcv(detailsApiResponse);
                            } else {
                                //success ==0 failed try again
                                Toast.makeText(ReceivedRMAItemDetailsActivity.this, detailsApiResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("receive rma details response to model class Exception ->" + e.getMessage() + "");
                            Toast.makeText(ReceivedRMAItemDetailsActivity.this, "Unable to load RMA item details", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        // The server's error body becomes the toast text; the code and detail go
                        // only to the console and log.
                        MyApplication.showToast(anError.getErrorBody());
                        // handle error
                        log.error("receive rma details api falure--->" + anError.getErrorCode());
                        log.error("receive rma details api falure--->" + anError.getErrorBody());
                        log.error("receive rma details api falure--->" + anError.getErrorDetail());
                    }
                });

    }

    /**
     * Sets an adapter only for a non-empty list; with zero items the list keeps no adapter and
     * stays blank, and no message is shown. The adapter keeps a reference to the response's list
     * rather than a copy, so that list must not be changed without notifying the adapter.
     */
    void bindDataToRcv(ReceivedRMAItemDetailsApiResponse detailsApiResponse) {
        if (detailsApiResponse.getListdate().size() > 0) {
            rmaItemDetailsAdapter = new ReceivedRMAItemDetailsAdapter(detailsApiResponse.getListdate());
            rcv_receivermadetails.setAdapter(rmaItemDetailsAdapter);
        }
    }

}
