/*
 * Shows the lines of one RMA order and lets the user cancel a single tagged line with a remark.
 * onCreate reads the user code, token and sub-user id from the session, binds views, takes the
 * order number from the launching Intent and then posts it to the order-info endpoint. That order
 * matters: tv_order_no must be bound before getIntentData writes to it, and order_no must be set
 * before the request body is built. A successful reply is mapped with Gson into row beans for the
 * adapter. A row's cancel click opens a popup, and confirming it posts the tag id and remark to
 * the cancellation endpoint, whose success popup closes this screen.
 */
package com.fensatec.rma.pending_for_rma_order_details;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.pending_for_order.model.CancelPendingOrderResponse;
import com.fensatec.rma.pending_for_rma_order_details.adapter.PendingForRmaOrderDetailAdapter;
import com.fensatec.rma.pending_for_rma_order_details.model.PendingForRmaOrderDetailsResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingForRmaOrderDetailsActivity extends AppCompatActivity {
    RecyclerView rcv_rma_order_details;
    ImageView back_order_details;
    PendingForRmaOrderDetailsResponse rmaOrderDetailsResponse;
    PendingForRmaOrderDetailAdapter pendingForRmaOrderDetailAdapter;
    /**
     * The three session values are sent with both requests; order_no stays null when the Intent
     * lacks the key_order_no extra.
     */
    String usercode, token, subuserid, order_no;
    /**
     * Each call to openCancelPopupAlert replaces this with the new dialog, and the No and Yes
     * handlers act on whatever dialog it then holds.
     */
    AlertDialog alertDialog;
    TextView tv_order_no;
    Logger log = Log4jHelper.getLogger("PendingForRmaOrderDetailsActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_pending_for_rma_order_detail);
        Utility.changeStatusBarColorRMA(this);
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, this);
        log.info("RmaOrderDetails page opening");
        // initView must run before getIntentData, which writes into tv_order_no, and both must run
        // before the request, which reads order_no.
        initView();
        getIntentData();
        callOrderDetailsAPI();
    }


    void initView() {
        log.info("RmaOrderDetails init views");
        rcv_rma_order_details = findViewById(R.id.rcv_rma_order_details);
        // A RecyclerView draws no rows without a layout manager, so this must be set before an
        // adapter arrives.
        rcv_rma_order_details.setLayoutManager(new LinearLayoutManager(this));
        back_order_details = findViewById(R.id.back_order_details);
        tv_order_no = findViewById(R.id.tv_order_no);
        back_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RmaOrderDetails back button click");

                // Closes the screen with no result, so the calling screen receives nothing back
                // from this one.
                finish();
            }
        });
    }

    void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            order_no = intent.getStringExtra("key_order_no");
            // The "" + prefix makes setText always receive a String.
            tv_order_no.setText("" + order_no);
        }
    }


    /**
     * The loader shown here stays up until one of the two callbacks hides it, so each path through
     * onResponse and onError must reach hideLoader.
     */
    void callOrderDetailsAPI() {
        log.info("RmaOrderDetails calling order details api-"+ RMAConstant.BASE_URL + "CPPartner/GetOrderRMAInfoList/");
        MyApplication.showloader(PendingForRmaOrderDetailsActivity.this, "Please wait getting login details!");
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", usercode);
            obj.put("token", token);
            obj.put("request_no", order_no);
            // The request type is always the literal ORDER, so this screen only ever fetches
            // order-level RMA lines.
            obj.put("request_type", "ORDER");
            System.out.println("Request-> request_no:" + order_no);
            log.info("RmaOrderDetails Request-> request_no:" + order_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both requests in this class use the same tag "test", so cancelling requests by that tag
        // would stop either one. The analytics listener is empty.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetOrderRMAInfoList/").addJSONObjectBody(obj).setTag("test").setPriority(Priority.MEDIUM).build().setAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
            }
        }).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // Hiding the loader first means it is cleared even if parsing below throws.
                MyApplication.hideLoader();
                System.out.println("RMA Order details response--->" + response);
                log.info("RMA Order details response--->" + response);
                // Any parse or null problem lands in this catch. The loader is already hidden, and
                // the user is shown a message.
                try {
                    rmaOrderDetailsResponse = new PendingForRmaOrderDetailsResponse();
                    Gson gson = new Gson();
                    // A reply without retstatus leaves getRetstatus() null, and the
                    // NullPointerException this causes on the next line is caught below and shown
                    // as the load-failure toast.
                    rmaOrderDetailsResponse = gson.fromJson(response.toString(), PendingForRmaOrderDetailsResponse.class);
                    if (rmaOrderDetailsResponse.getRetstatus().getSuccess() == 1) {
                        // An empty list sets no adapter and shows no message, so the screen stays
                        // blank. A missing list throws and ends in the catch below.
                        if (rmaOrderDetailsResponse.getListdate().size() > 0) {
                            // The clicked row's tag id is what the cancel popup shows and what the
                            // cancellation request later sends.
                            PendingForRmaOrderDetailAdapter.OrderItemClick orderItemClick = new PendingForRmaOrderDetailAdapter.OrderItemClick() {
                                @Override
                                public void onCancelClickItem(PendingForRmaOrderDetailsResponse.ListdateBean bean) {
                                    System.out.println("Order details Tag id--->" + bean.getTagId());
                                    openCancelPopupAlert("Cancel Request", bean.getTagId());
                                    log.info("RMA Order details onCancelClickItem");
                                }
                            };
                            // The adapter receives the parsed list and this activity, with the
                            // click callback that opens the cancel popup.
                            pendingForRmaOrderDetailAdapter = new PendingForRmaOrderDetailAdapter(rmaOrderDetailsResponse.getListdate(), PendingForRmaOrderDetailsActivity.this, orderItemClick);
                            rcv_rma_order_details.setAdapter(pendingForRmaOrderDetailAdapter);
                        }
                    } else {
                        // Any success value other than 1 shows the server's own message as the
                        // reason.
                        Toast.makeText(PendingForRmaOrderDetailsActivity.this, rmaOrderDetailsResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("RmaOrderDetails converting response to model Exception " + e.getMessage());
                    Toast.makeText(PendingForRmaOrderDetailsActivity.this, "Unable to load order details", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                System.out.println(anError.getErrorDetail());
                System.out.println(anError.getErrorCode());
                MyApplication.hideLoader();
                // The loader is hidden before the toast. The error body is the server's raw reply
                // text, not a parsed message.
                MyApplication.showToast(anError.getErrorBody());
                log.error("RmaOrderDetails API falure--->" + anError.getErrorCode());
                log.error("RmaOrderDetails API falure--->" + anError.getErrorBody());
                log.error("RmaOrderDetails API falure--->" + anError.getErrorDetail());
            }
        });
    }

    /*
     * Cancel Request POPUP
     * */
    void openCancelPopupAlert(String title, String cancel_tagid) {
        // A theme id of 0 makes the builder use the context's default alert dialog theme.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, 0);
        View dialogContainer = getLayoutInflater().inflate(R.layout.rma_cancel_tag_popup, null);
        alertBuilder.setView(dialogContainer);
        alertDialog = alertBuilder.create();
        alertDialog.setCancelable(true);
        // The window is only available after create(). Setting a transparent background and
        // WRAP_CONTENT size before show() lets the inflated layout set the popup's look and size.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView tv_header_text = dialogContainer.findViewById(R.id.rma_header_text);
        TextView tv_rma_req_no = dialogContainer.findViewById(R.id.tv_rma_req_no);
        EditText edt_rma_cancel_remark = dialogContainer.findViewById(R.id.edt_rma_cancel_remark);
        Button rma_btn_no = dialogContainer.findViewById(R.id.rma_no);
        Button rma_btn_yes = dialogContainer.findViewById(R.id.rma_yes);
        tv_header_text.setText(title);
        tv_rma_req_no.setText(cancel_tagid);
        rma_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks keep a No click from acting on a dialog that is missing or already
                // closed.
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });

        rma_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cancel_remark = edt_rma_cancel_remark.getText().toString();
                // Only a zero-length remark is rejected; no trimming is done, so a remark of only
                // spaces is accepted and sent.
                if (!cancel_remark.isEmpty()) {
                    // The popup is closed before the request so it does not stay over the loader;
                    // a failed request leaves it closed and the remark is not kept.
                    alertDialog.dismiss();
                    callCancelRequestAPI(cancel_remark, cancel_tagid);
                } else {
                    Toast.makeText(PendingForRmaOrderDetailsActivity.this, getString(R.string.please_enter_remarks), Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.show();
    }


    /*
     * Call cancel request for this tag in list
     * */

    void callCancelRequestAPI(String cancel_remark, String cancel_tagid) {
        log.info("RMA Order details calling Cancel RequestAPI->"+RMAConstant.BASE_URL + "CPPartner/TagCancellation/");
        MyApplication.showloader(this, "Please wait getting login details!");
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", usercode);
            obj.put("token", token);
            obj.put("tag_id", cancel_tagid);
            obj.put("cancel_remark", cancel_remark);
            obj.put("sub_user_id", subuserid);
            System.out.println("Request-> tag_id:" + cancel_tagid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/TagCancellation/").addJSONObjectBody(obj).setTag("test").setPriority(Priority.MEDIUM).build().setAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
            }
        }).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                MyApplication.hideLoader();
                System.out.println("Pending for cancel order response--->" + response);
                try {
                    CancelPendingOrderResponse cancelPendingOrderResponse = new CancelPendingOrderResponse();
                    Gson gson = new Gson();
                    cancelPendingOrderResponse = gson.fromJson(response.toString(), CancelPendingOrderResponse.class);
                    if (cancelPendingOrderResponse.getRetstatus().getSuccess() == 1) {
                        // The handler calls finish() whatever status it is given, so after a
                        // successful cancellation the user returns to the previous screen instead
                        // of seeing this list reloaded.
                        RMAConstant.commonPopup(PendingForRmaOrderDetailsActivity.this, PendingForRmaOrderDetailsActivity.this.getString(R.string.success_), PendingForRmaOrderDetailsActivity.this.getString(R.string.success_request_cancel_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                            @Override
                            public void responce(boolean status) {
                                finish();
                            }
                        });
                    } else {
                        // On a non-1 success value the screen stays open with the row list
                        // unchanged, so the user can try again.
                        Toast.makeText(PendingForRmaOrderDetailsActivity.this, cancelPendingOrderResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("Converting response to model Exception "+e.getMessage());
                    // The server has already replied when this catch runs, so the cancellation may
                    // have taken effect; the longer toast tells the user to check before repeating
                    // it.
                    Toast.makeText(PendingForRmaOrderDetailsActivity.this, "Could not confirm whether the request was cancelled. Please check before trying again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(ANError anError) {
                System.out.println(anError.getErrorDetail());
                System.out.println(anError.getErrorCode());
                // The failure path hides the loader the same way as onResponse, so the screen
                // never stays blocked after a network error.
                MyApplication.hideLoader();
                MyApplication.showToast(anError.getErrorBody());
                log.error("RMA Order details calling Cancel Request API falure--->" + anError.getErrorCode());
                log.error("RMA Order details calling Cancel RequestAPI falure--->" + anError.getErrorBody());
                log.error("RMA Order details calling Cancel RequestAPI falure--->" + anError.getErrorDetail());
            }
        });
    }

}
