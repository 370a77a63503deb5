/*
 * Shows the details of one returned tag and lets the user mark it as received. onCreate reads the
 * user code, token and sub-user id from the session, wires the views, reads the tag id from the
 * launching Intent and posts it to GetTagInformation. That order matters: the views must exist
 * before the tag id is shown, and the tag id must be read before the request body is built. The
 * reply is parsed with Gson, and its first record fills the text views. When the device is online,
 * the receive button posts the tag to SaveReturnReceive and closes the screen after a confirmed
 * success.
 */
package com.fensatec.rma.return_receive_request_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.return_receive.model.ReturnReceiveSaveResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMAReturnReceiveDetailsActivity extends AppCompatActivity {

    ImageView back_return_receive;
    RelativeLayout btn_return_receive;
    TextView tv_rma_no, tv_rma_date, tv_order_no_details, tv_order_no, tv_request_date, tv_customer,
            tv_contyactno, tv_serail_no, tv_product, tv_warranty, tv_fault_desc, tv_repair_location,
            tv_courier, tv_dispatchedby, tv_dispatched_mode, tv_ref_docket, tv_pkp_ref_no, tv_no_of_box,
            tv_dc_no, tv_dc_value, tv_remarks, tv_product_added_by, tv_order_created_by, tv_rma_created_by;

    /**
     * Records page steps, while request and reply bodies go to System.out.
     */
    Logger log = Log4jHelper.getLogger("RMA RETURN RECEIVE DETAILS");
    ReturnReceiveDetailsAPIResponse detailsAPIResponse;
    /**
     * Rebuilt on each save; it holds one object per tag to receive, which is only ever this
     * screen's single tag.
     */
    ArrayList<JSONObject> arrayListTagIDs;
    String usercode, token, subuserid;
    /**
     * Set once by getIntentData and read by both requests; null when the Intent carries no tag id
     * extra.
     */
    String tag_Id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_return_recieve_details_activity);
        Utility.changeStatusBarColorRMA(this);

        // Read before any request is built; both request bodies take username and token from these
        // fields, and the save body also takes subuserid.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, this);
        log.info("return receive details page opening");

        initViews();
        getIntentData();
        callRequestDetailsAPI();
    }

    void initViews() {
        log.info("return receive details init view");
        back_return_receive = (ImageView) findViewById(R.id.back_return_receive);

        tv_rma_no = (TextView) findViewById(R.id.tv_rma_no);
        tv_rma_date = (TextView) findViewById(R.id.tv_rma_date);
        tv_order_no_details = (TextView) findViewById(R.id.tv_order_no_details);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_request_date = (TextView) findViewById(R.id.tv_request_date);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_contyactno = (TextView) findViewById(R.id.tv_contyactno);
        tv_serail_no = (TextView) findViewById(R.id.tv_serail_no);
        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_warranty = (TextView) findViewById(R.id.tv_warranty);
        tv_fault_desc = (TextView) findViewById(R.id.tv_fault_desc);
        tv_repair_location = (TextView) findViewById(R.id.tv_repair_location);
        tv_courier = (TextView) findViewById(R.id.tv_courier);
        tv_dispatchedby = (TextView) findViewById(R.id.tv_dispatchedby);
        tv_dispatched_mode = (TextView) findViewById(R.id.tv_dispatched_mode);
        tv_ref_docket = (TextView) findViewById(R.id.tv_ref_docket);
        tv_pkp_ref_no = (TextView) findViewById(R.id.tv_pkp_ref_no);
        tv_no_of_box = (TextView) findViewById(R.id.tv_no_of_box);
        tv_dc_no = (TextView) findViewById(R.id.tv_dc_no);
        tv_dc_value = (TextView) findViewById(R.id.tv_dc_value);
        tv_remarks = (TextView) findViewById(R.id.tv_remarks);
        tv_product_added_by = (TextView) findViewById(R.id.tv_product_added_by);
        tv_order_created_by = (TextView) findViewById(R.id.tv_order_created_by);
        tv_rma_created_by = (TextView) findViewById(R.id.tv_rma_created_by);

        btn_return_receive = (RelativeLayout) findViewById(R.id.btn_return_receive);

        back_return_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_return_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connectivity check runs on every tap, so the save is posted only when the
                // device reports a connection; otherwise a toast is shown and nothing is sent.
                if (MyApplication.isConnectingToInternet(RMAReturnReceiveDetailsActivity.this)) {
                    saveReturnReceiveAPI();
                } else {
                    Toast.makeText(RMAReturnReceiveDetailsActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, and the "" + concatenation
            // below then shows the text null instead of throwing.
            tag_Id = intent.getStringExtra(RMAConstant.KEY_RMA_TAG_ID);
            tv_order_no_details.setText("" + tag_Id);
        }
    }

    void callRequestDetailsAPI() {
        log.info("calling return receive details api -->" + RMAConstant.BASE_URL + "CPPartner/GetTagInformation/");
        // The loader stays up until onResponse or onError hides it, and both of them call
        // hideLoader.
        MyApplication.showloader(this, "Please wait getting login details!");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            // org.json removes a key whose value is null, so a missing tag id sends a body without
            // TagId rather than a null value.
            jsonObject.put("TagId", tag_Id);

            // the token is kept out of the log
            System.out.println("Request-> TagId=" + tag_Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asynchronous POST: onCreate returns at once, and the text views stay empty until
        // onResponse calls setData.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetTagInformation/")
                .addJSONObjectBody(jsonObject)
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
                        MyApplication.hideLoader();
                        System.out.println("Return Receive  request details response--->" + response);
                        detailsAPIResponse = new ReturnReceiveDetailsAPIResponse();
                        Gson gson = new Gson();
                        // Gson parses the reply text into the details model, whose list of records
                        // setData reads.
                        detailsAPIResponse = gson.fromJson(response.toString(), ReturnReceiveDetailsAPIResponse.class);
                        setData(detailsAPIResponse);
                    }

                    @Override
                    public void onError(ANError error) {
                        // The detail and the code go to System.out only; the user sees the raw
                        // error body in a toast.
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }

    void setData(ReturnReceiveDetailsAPIResponse detailsAPIResponse) {
        // Only the first record is shown, even when the reply holds several; an empty list leaves
        // every text view as the layout set it.
        if (detailsAPIResponse.getListdate().size() > 0) {
            tv_order_no.setText(detailsAPIResponse.getListdate().get(0).getOrderNo());
            tv_request_date.setText(detailsAPIResponse.getListdate().get(0).getOrderDate());
            tv_customer.setText(detailsAPIResponse.getListdate().get(0).getCustomerName());
            tv_contyactno.setText(detailsAPIResponse.getListdate().get(0).getContactNo());
            tv_serail_no.setText(detailsAPIResponse.getListdate().get(0).getSerialNo());
            tv_product.setText(detailsAPIResponse.getListdate().get(0).getProductName());
            tv_warranty.setText(detailsAPIResponse.getListdate().get(0).getWarrantyStatus());
            tv_fault_desc.setText(detailsAPIResponse.getListdate().get(0).getFaultDescription());
            tv_repair_location.setText(detailsAPIResponse.getListdate().get(0).getRepairLocation());
            tv_courier.setText(detailsAPIResponse.getListdate().get(0).getCourierName());
            tv_dispatchedby.setText(detailsAPIResponse.getListdate().get(0).getDispatchBy());
            tv_dispatched_mode.setText(detailsAPIResponse.getListdate().get(0).getDispatchMode());
            tv_ref_docket.setText(detailsAPIResponse.getListdate().get(0).getDocketRefNo());
            tv_pkp_ref_no.setText(detailsAPIResponse.getListdate().get(0).getPickupRefNo());
            tv_no_of_box.setText(detailsAPIResponse.getListdate().get(0).getNumOfBoxes());
            tv_dc_no.setText(detailsAPIResponse.getListdate().get(0).getDCNo());
            tv_dc_value.setText(detailsAPIResponse.getListdate().get(0).getDCValue());
            tv_remarks.setText(detailsAPIResponse.getListdate().get(0).getRemarks());
            tv_product_added_by.setText(detailsAPIResponse.getListdate().get(0).getProductAddBy());
            tv_order_created_by.setText(detailsAPIResponse.getListdate().get(0).getOrderCreatedBy());
            tv_rma_created_by.setText(detailsAPIResponse.getListdate().get(0).getRMACreatedBy());
            tv_rma_no.setText(detailsAPIResponse.getListdate().get(0).getRmaNo());
            tv_rma_date.setText(detailsAPIResponse.getListdate().get(0).getRmaDate());
        }
    }

    void saveReturnReceiveAPI() {
        // Each save starts a fresh list, so repeated taps never add an earlier entry to a new
        // request.
        arrayListTagIDs = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject();
            // The key here is lowercase tag_id, unlike the TagId key of the details request; each
            // element of TagIds is an object with this one key.
            jsonObject.put("tag_id", tag_Id);
            arrayListTagIDs.add(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.showloader(this, "Please wait getting login details!");

        JSONObject jsonObject = new JSONObject();
        // JSONArray wraps the list of JSONObjects, so for tag T1 the body holds TagIds as an array
        // with one object whose tag_id is T1.
        JSONArray jsonArray = new JSONArray(arrayListTagIDs);

        try {
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            // sub_user_id is sent only with the save, not with the details request.
            jsonObject.put("TagIds", jsonArray);
            jsonObject.put("sub_user_id", subuserid);
            // the token is kept out of the log
            System.out.println("Request Save Return Receive ==> " + jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/SaveReturnReceive/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Return Receive response--->" + response);
                        // The try covers both parsing and the status check, so a reply that cannot
                        // be parsed, or one without retstatus, lands in the catch below.
                        try {
                            ReturnReceiveSaveResponse returnSaveAPIResponse = new ReturnReceiveSaveResponse();
                            Gson gson = new Gson();
                            returnSaveAPIResponse = gson.fromJson(response.toString(), ReturnReceiveSaveResponse.class);

                            // Only a success value of 1 counts as saved; any other value shows the
                            // server's message and keeps the screen open for another attempt.
                            if (returnSaveAPIResponse.getRetstatus().getSuccess() == 1) {
                                RMAConstant.commonPopup(RMAReturnReceiveDetailsActivity.this,
                                        getString(R.string.success_),
                                        getString(R.string.success_return_receive_saved_msg),
                                        R.drawable.ic_success_large,
                                        new PopUpResponceHandler() {
                                            @Override
                                            public void responce(boolean tag) {
                                                // The tag argument is not checked, so whatever the
                                                // popup reports, this screen finishes.
                                                finish();
                                            }
                                        });
                            } else {
                                Toast.makeText(RMAReturnReceiveDetailsActivity.this, returnSaveAPIResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The request may have reached the server even though its reply could
                            // not be read, so the message asks the user to check before sending
                            // again rather than reporting a failure.
                            Toast.makeText(RMAReturnReceiveDetailsActivity.this, "Could not confirm whether the return was saved. Please check before trying again.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Transport or HTTP errors hide the loader first and then show the raw
                        // error body; the screen stays open for another try.
                        MyApplication.hideLoader();
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }

}
