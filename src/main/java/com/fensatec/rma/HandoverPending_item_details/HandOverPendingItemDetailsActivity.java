/*
 * Loads and shows the details of one tag for the signed-in user. onCreate reads the user code and
 * token from the session, binds the views, takes the tag id from the launching intent and posts
 * all three as JSON to the GetTagInformation endpoint. Gson parses the reply into a
 * HandOverPendingItemDetailsResponse, which is kept in a field, and setDetailData copies the first
 * list entry into the text views. A loader covers the screen from the request until either
 * callback runs.
 */
package com.fensatec.rma.HandoverPending_item_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class HandOverPendingItemDetailsActivity extends AppCompatActivity {

    ImageView back_order_details;

    // item detail views
    TextView tv_order_no_details, tv_order_no, tv_request_date, tv_customer, tv_contyactno, tv_serail_no, tv_product, tv_warranty,
            tv_fault_desc, tv_repair_location, tv_courier, tv_dispatchedby, tv_dispatched_mode, tv_ref_docket, tv_pkp_ref_no, tv_no_of_box,
            tv_dc_no, tv_dc_value, tv_remarks, tv_product_added_by, tv_order_created_by, tv_rma_created_by, tv_req_no;

    // request details
    String  tagId;

    /**
     * Log4j logger named by this string; it records the screen opening and any failure to parse
     * the reply.
     */
    Logger log = Log4jHelper.getLogger("Hand over Pending Item details ");

    // session data
    String usercode, token;

    /**
     * Null until onResponse parses a reply; setDetailData reads it and is only called after that
     * assignment, so it never sees null here.
     */
    HandOverPendingItemDetailsResponse itemDetailsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_handover_pending_item_details_activity);
        Utility.changeStatusBarColorRMA(HandOverPendingItemDetailsActivity.this);
        log.info("Hand over Pending Item details opening");

        // session data
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, HandOverPendingItemDetailsActivity.this);
        // Both session values are read once per creation and sent in the request body.
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, HandOverPendingItemDetailsActivity.this);

        initViews();
        // Must follow initViews, because getIntentData writes into tv_req_no and that field is
        // null until findViewById has run; it must also come before the request so tagId is set
        // when the body is built.
        getIntentData();
        callRequestDetailsAPI();
    }

    void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent; the view then shows empty
            // text, and the request body later carries no TagId key because org.json drops a key
            // that is put with a null value.
            tagId = intent.getStringExtra("key_tag_no");
            tv_req_no.setText(tagId);
            System.out.println(tagId);

        }
    }

    void initViews() {

        tv_order_no_details = findViewById(R.id.tv_order_no_details);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_request_date = findViewById(R.id.tv_request_date);
        tv_customer = findViewById(R.id.tv_customer);
        tv_contyactno = findViewById(R.id.tv_contyactno);
        tv_serail_no = findViewById(R.id.tv_serail_no);
        tv_product = findViewById(R.id.tv_product);
        tv_warranty = findViewById(R.id.tv_warranty);
        tv_fault_desc = findViewById(R.id.tv_fault_desc);
        tv_repair_location = findViewById(R.id.tv_repair_location);
        tv_courier = findViewById(R.id.tv_courier);
        tv_dispatchedby = findViewById(R.id.tv_dispatchedby);
        tv_dispatched_mode = findViewById(R.id.tv_dispatched_mode);
        tv_ref_docket = findViewById(R.id.tv_ref_docket);
        tv_pkp_ref_no = findViewById(R.id.tv_pkp_ref_no);
        tv_no_of_box = findViewById(R.id.tv_no_of_box);
        tv_dc_no = findViewById(R.id.tv_dc_no);
        tv_dc_value = findViewById(R.id.tv_dc_value);
        tv_remarks = findViewById(R.id.tv_remarks);
        tv_product_added_by = findViewById(R.id.tv_product_added_by);
        tv_order_created_by = findViewById(R.id.tv_order_created_by);
        tv_rma_created_by = findViewById(R.id.tv_rma_created_by);
        tv_req_no = findViewById(R.id.tv_req_no);



        back_order_details = findViewById(R.id.back_order_details);
        back_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only closes the activity; no result is set for the caller.
                finish();
            }
        });


    }

    // request API
    void callRequestDetailsAPI() {
        // Hidden again as the first step of onResponse and in onError, so every finished request
        // dismisses it.
        MyApplication.showloader(HandOverPendingItemDetailsActivity.this, "Please wait getting login details!");
        JSONObject requestdata = new JSONObject();
        try {
            // A null user code or token likewise removes its key rather than sending a JSON null.
            requestdata.put("username", usercode);
            requestdata.put("token", token);

            requestdata.put("TagId", tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint path is appended to the shared base URL. The tag lets AndroidNetworking
        // cancel this request by tag. The JSON listener below runs on the main thread, which is
        // why it can touch views directly.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetTagInformation/")
                .addJSONObjectBody(requestdata)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent,
                                           long bytesReceived, boolean isFromCache) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing, so the loader is gone whichever branch below
                        // runs, including the catch.
                        MyApplication.hideLoader();
                        System.out.println("Hand over pending item detail response--->" + response);
                        // A failure status shows the server's message. Every parse or display
                        // failure ends in this catch, leaves the views unchanged and shows a toast.
                        // That covers a Gson type mismatch, and a response with no "retstatus" or
                        // "Listdate" key, where the getter returns null and the call on it throws.
                        try {
                            itemDetailsResponse = new HandOverPendingItemDetailsResponse();
                            Gson gson = new Gson();
                            // Gson matches JSON keys to field names exactly, case included, so the
                            // reply must use keys such as retstatus and Listdate as they are
                            // written in the response class.
                            itemDetailsResponse = gson.fromJson(response.toString(), HandOverPendingItemDetailsResponse.class);
                            // Only a success of exactly 1 counts; a retstatus with no success key
                            // leaves it at 0 and takes the else branch, e.g.
                            // {"retstatus":{"success":0,"message":"No data"}} toasts No data.
                            if (itemDetailsResponse.getRetstatus().getSuccess() == 1) {
                                setDetailData();
                            } else {
                                MyApplication.showToast(itemDetailsResponse.getRetstatus().getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("Hand over pending item detail parse failed", e);
                            MyApplication.showToast("Unable to load item details");
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());

                    }
                });
    }

    // set details data
    void setDetailData() {

        // Only the first entry is shown and any further entries are ignored; an empty list leaves
        // every view with whatever text the layout set.
        if (itemDetailsResponse.getListdate().size() > 0) {
            // A null field from the reply makes setText show empty text rather than throw.
            tv_order_no.setText(itemDetailsResponse.getListdate().get(0).getOrderNo());
            tv_request_date.setText(itemDetailsResponse.getListdate().get(0).getOrderDate());
            tv_customer.setText(itemDetailsResponse.getListdate().get(0).getCustomerName());
            tv_contyactno.setText(itemDetailsResponse.getListdate().get(0).getContactNo());
            tv_serail_no.setText(itemDetailsResponse.getListdate().get(0).getSerialNo());
            tv_product.setText(itemDetailsResponse.getListdate().get(0).getProductName());
            tv_warranty.setText(itemDetailsResponse.getListdate().get(0).getWarrantyStatus());
            tv_fault_desc.setText(itemDetailsResponse.getListdate().get(0).getFaultDescription());
            tv_repair_location.setText(itemDetailsResponse.getListdate().get(0).getRepairLocation());
            tv_courier.setText(itemDetailsResponse.getListdate().get(0).getCourierName());
            tv_dispatchedby.setText(itemDetailsResponse.getListdate().get(0).getDispatchBy());
            tv_dispatched_mode.setText(itemDetailsResponse.getListdate().get(0).getDispatchMode());
            tv_ref_docket.setText(itemDetailsResponse.getListdate().get(0).getDocketRefNo());
            tv_pkp_ref_no.setText(itemDetailsResponse.getListdate().get(0).getPickupRefNo());
            // NumOfBoxes is a String, so this calls setText(CharSequence); if its type became int,
            // setText would treat the number as a string resource id and throw when no such
            // resource exists.
            tv_no_of_box.setText(itemDetailsResponse.getListdate().get(0).getNumOfBoxes());
            tv_dc_no.setText(itemDetailsResponse.getListdate().get(0).getDCNo());
            tv_dc_value.setText(itemDetailsResponse.getListdate().get(0).getDCValue());
            tv_remarks.setText(itemDetailsResponse.getListdate().get(0).getRemarks());
            tv_product_added_by.setText(itemDetailsResponse.getListdate().get(0).getProductAddBy());
            tv_order_created_by.setText(itemDetailsResponse.getListdate().get(0).getOrderCreatedBy() );
            tv_rma_created_by.setText(itemDetailsResponse.getListdate().get(0).getRMACreatedBy());
        }
    }


}
