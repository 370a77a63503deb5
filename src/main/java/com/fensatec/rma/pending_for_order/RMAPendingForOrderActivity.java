/*
 * Lists the signed-in RMA user's tags that are pending for order, lets the user cancel a single
 * tag with a remark, and submits the pending set as an order. onCreate reads the user code, token
 * and sub-user id from SessionManager, wires the views, then posts to GetPendingForOrder; Gson
 * parses the reply into pendingForOrderResponse, whose list feeds the adapter. A cancel runs from
 * an adapter click through openCancelPopupAlert into callCancelRequestAPI, which on success
 * removes the row from that list and closes the screen once it is empty. Saving posts SaveOrder
 * and finishes after the success popup. Each of the three requests shows a loader before posting
 * and hides it in both its response and error callbacks.
 */
package com.fensatec.rma.pending_for_order;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.fensatec.rma.pending_for_order.adapter.PendingForOrderAdapter;
import com.fensatec.rma.pending_for_order.model.CancelPendingOrderResponse;
import com.fensatec.rma.pending_for_order.model.PendingForOrderResponse;
import com.fensatec.rma.pending_for_order.model.SaveOrderResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class RMAPendingForOrderActivity extends AppCompatActivity{
    ImageView back_pending_for_order;
    RecyclerView rcv_pending_for_order;
    RelativeLayout btn_save_order;
    LinearLayout lilay_no_record;
    /**
     * Reassigned every time the cancel popup opens, and the popup's button listeners read this
     * field, so they always act on the most recently created dialog.
     */
    AlertDialog alertDialog;
    /**
     * Read once in onCreate and sent in request bodies: username and token in all three,
     * sub_user_id in the cancel and save requests.
     */
    String usercode,token,subuserid;
    PendingForOrderAdapter pendingForOrderAdapter;
    /**
     * Set from the GetPendingForOrder reply; the cancel success callback removes rows from its
     * list and then refreshes pendingForOrderAdapter, so both must already be set before a cancel
     * completes.
     */
    PendingForOrderResponse pendingForOrderResponse;
    Logger log = Log4jHelper.getLogger("RMA PENDING FOR ORDER");
    CancelPendingOrderResponse cancelPendingOrderResponse;
    SaveOrderResponse saveOrderResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_pending_for_order_activity);
        log.info("Pending for order page opening");
        Utility.changeStatusBarColorRMA(RMAPendingForOrderActivity.this);
        // The session values must be loaded before callPendingForOrderAPI runs, because the
        // request body is built from these fields.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE,RMAPendingForOrderActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN,RMAPendingForOrderActivity.this);
        subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID,RMAPendingForOrderActivity.this);
        initViews();
        // The list is requested without the connectivity check that the save button performs; a
        // failed request goes to onError.
        callPendingForOrderAPI();
    }

    void initViews() {
        log.info("Pending for order initViews");
        back_pending_for_order = findViewById(R.id.back_pending_for_order);
        rcv_pending_for_order = findViewById(R.id.rcv_pending_for_order);
        rcv_pending_for_order.setLayoutManager(new LinearLayoutManager(RMAPendingForOrderActivity.this));
        btn_save_order = findViewById(R.id.btn_save_order);
        lilay_no_record = findViewById(R.id.lilay_no_record);

        back_pending_for_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only saving is gated on connectivity; with no connection the user gets a toast
                // and no request is made.
                if (MyApplication.isConnectingToInternet(RMAPendingForOrderActivity.this)) {
                    callSaveOrderAPI();
                } else {
                    Toast.makeText(RMAPendingForOrderActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    void callPendingForOrderAPI() {
        log.info("Pending for order calling api CPPartner/GetPendingForOrder/");
        // Every request shows this loader, and each onResponse and onError hides it first, so a
        // reply of any kind clears it.
        MyApplication.showloader(RMAPendingForOrderActivity.this, "Please wait getting login details!");
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", usercode);
            obj.put("token", token);
            // token left out of logs
            JSONObject loggable = new JSONObject(obj.toString());
            loggable.remove("token");
            System.out.println("Request->" + loggable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetPendingForOrder/")
                .addJSONObjectBody(obj) // posting json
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
                        System.out.println("Pending for order response--->" + response);
                        log.info("Pending for order response--->" +response);
                        try {
                            // The empty instance is replaced at once by the Gson result; Gson
                            // leaves absent JSON fields null, so a reply without retstatus or
                            // listdate throws inside this try and ends in the catch below.
                            pendingForOrderResponse = new PendingForOrderResponse();
                            Gson gson = new Gson();
                            pendingForOrderResponse = gson.fromJson(response.toString(), PendingForOrderResponse.class);
                            // A success value of 1 counts as success; any other value hides the
                            // save button, shows the no-record layout and toasts the server's
                            // message.
                            if (pendingForOrderResponse.getRetstatus().getSuccess() == 1) {
                                if (pendingForOrderResponse.getListdate().size() > 0) {
                                    // The adapter reports a cancel click with the row's bean and
                                    // position; the tag id is shown in the popup and the position
                                    // is carried through to remove that row after a confirmed
                                    // cancel.
                                    pendingForOrderAdapter = new PendingForOrderAdapter(RMAPendingForOrderActivity.this, pendingForOrderResponse.getListdate(), new PendingForOrderAdapter.PendingOrderClick() {
                                        @Override
                                        public void cancelRequest(PendingForOrderResponse.ListdateBean listdateBean, final int position) {
                                            openCancelPopupAlert("Cancel Request",listdateBean.getTagId(),position);
                                        }
                                    });
                                    rcv_pending_for_order.setAdapter(pendingForOrderAdapter);
                                    btn_save_order.setVisibility(View.VISIBLE);
                                    lilay_no_record.setVisibility(View.GONE);
                                } else {
                                    // An empty list with success hides the save button but does
                                    // not change the no-record layout's visibility.
                                    Toast.makeText(RMAPendingForOrderActivity.this, "No record found", Toast.LENGTH_SHORT).show();
                                    btn_save_order.setVisibility(View.GONE);
                                }
                                // Runs for both the empty and non-empty branches, since both lie
                                // inside the success check.
                                System.out.println("Pending order count--->" + pendingForOrderResponse.getListdate().size());
                            } else {
                                btn_save_order.setVisibility(View.GONE);
                                lilay_no_record.setVisibility(View.VISIBLE);
                                Toast.makeText(RMAPendingForOrderActivity.this, pendingForOrderResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("Pending for order converting response to model Exception--->" +e.getMessage());
                            Toast.makeText(RMAPendingForOrderActivity.this, "Unable to load pending orders", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                        log.error("RMA Pending for order calling api falure--->" +error.getErrorCode());
                        log.error("RMA Pending for order calling api falure--->" +error.getErrorBody());
                        log.error("RMA Pending for order calling api falure--->" +error.getErrorDetail());
                    }
                });
    }

    /**
     * Builds a fresh dialog from rma_cancel_tag_popup on each call; theme 0 makes the builder use
     * the default alert dialog theme, and the transparent window background lets the layout draw
     * its own background, sized to its content and centered.
     */
    void openCancelPopupAlert(String title, final String cancel_tagid, final int itemPosition){
        log.info("Cancel request popup open");
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RMAPendingForOrderActivity.this, 0);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rma_cancel_tag_popup, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView header_txt = dialogView.findViewById(R.id.rma_header_text);
        header_txt.setText(title);
        TextView tv_rma_req_no = dialogView.findViewById(R.id.tv_rma_req_no);
        tv_rma_req_no.setText(cancel_tagid);
        EditText edt_rma_cancel_remark = dialogView.findViewById(R.id.edt_rma_cancel_remark);
        Button btn_cancel = dialogView.findViewById(R.id.rma_no);
        Button btn_ok = dialogView.findViewById(R.id.rma_yes);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can already be dismissed, for example by tapping outside it since it
                // is cancelable, so the button closes it only while it is still showing.
                if (alertDialog != null) {
                    if (alertDialog.isShowing()) {
                        log.info("Cancel request popup cancel button click");
                        alertDialog.dismiss();
                    }
                }
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cancel_remark = edt_rma_cancel_remark.getText().toString();
                // Only an empty remark is rejected; a remark of just spaces, such as "  ", is not
                // empty and is sent as is.
                if (!cancel_remark.isEmpty()) {
                    // The dialog is closed before the request is sent, so the loader shown by
                    // callCancelRequestAPI is not covered by the popup.
                    alertDialog.dismiss();
                    log.info("Cancel request popup ok button click");
                    callCancelRequestAPI(cancel_remark, cancel_tagid, itemPosition);
                } else {
                    Toast.makeText(RMAPendingForOrderActivity.this, getString(R.string.please_enter_remarks), Toast.LENGTH_SHORT).show();
                }
            }
        });

        alertDialog.show();

    }

    /**
     * deletedPosition is the adapter position captured when the popup opened and is used only
     * after the server confirms the cancellation.
     */
    void callCancelRequestAPI(String cancel_remark, String cancel_tagid, final int deletedPosition){
        log.info("Calling Cancel request api "+RMAConstant.BASE_URL + "CPPartner/TagCancellation/");
        MyApplication.showloader(RMAPendingForOrderActivity.this, "Please wait getting login details!");
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", usercode);
            obj.put("token", token);
            // tag_id identifies the single tag being cancelled, and cancel_remark is the text the
            // user had to enter in the popup.
            obj.put("tag_id", cancel_tagid);
            obj.put("cancel_remark", cancel_remark);
            obj.put("sub_user_id", subuserid);
            // token left out of logs
            JSONObject loggable = new JSONObject(obj.toString());
            loggable.remove("token");
            System.out.println("Request->" + loggable);
            log.info("cancel request Request json data "+loggable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/TagCancellation/")
                .addJSONObjectBody(obj) // posting json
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
                        System.out.println("Pending for cancel order response--->" + response);
                        log.info("Pending for cancel order response--->" +response);
                        try {
                            cancelPendingOrderResponse = new CancelPendingOrderResponse();
                            Gson gson = new Gson();
                            cancelPendingOrderResponse = gson.fromJson(response.toString(), CancelPendingOrderResponse.class);
                            if (cancelPendingOrderResponse.getRetstatus().getSuccess() == 1) {
                                // The row is not removed straight away; removal waits until the
                                // success popup calls back, and runs whatever status value that
                                // callback passes.
                                RMAConstant.commonPopup(RMAPendingForOrderActivity.this, getString(R.string.success_), getString(R.string.success_request_cancel_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                                    @Override
                                    public void responce(boolean status) {
                                        // Removing by index shifts later rows up: with three rows,
                                        // cancelling position 1 leaves two, the adapter redraws,
                                        // and once the size reaches 0 the activity finishes
                                        // because nothing is left to save.
                                        pendingForOrderResponse.getListdate().remove(deletedPosition);
                                        pendingForOrderAdapter.notifyDataSetChanged();
                                        if (pendingForOrderResponse.getListdate().size() == 0) {
                                            finish();
                                        }
                                    }
                                });

                            } else {
                                Toast.makeText(RMAPendingForOrderActivity.this, cancelPendingOrderResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.info("Pending for cancel order response converting json response to model --->" +e.getMessage());
                            // The server may already have processed the request even though its
                            // reply could not be read, so the message tells the user the outcome
                            // is unknown rather than reporting a failure.
                            Toast.makeText(RMAPendingForOrderActivity.this, "Could not confirm whether the request was cancelled. Please check before trying again.", Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                        log.error("RMA cancel pending for order api falure--->" +error.getErrorCode());
                        log.error("RMA cancel pending for order api falure--->" +error.getErrorBody());
                        log.error("RMA cancel pending for order api falure--->" +error.getErrorDetail());
                    }
                });
    }

    /**
     * The body carries only the user code, token and sub-user id and no item list, so which tags
     * are ordered is decided by the server from the user's pending records.
     */
    void callSaveOrderAPI() {
        log.info("rma calling save order api->"+RMAConstant.BASE_URL+"CPPartner/SaveOrder/");
        MyApplication.showloader(RMAPendingForOrderActivity.this, "Please wait getting login details!");
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", usercode);
            obj.put("token", token);
            obj.put("sub_user_id", subuserid);
            // token left out of logs
            JSONObject loggable = new JSONObject(obj.toString());
            loggable.remove("token");
            System.out.println("Request->" + loggable);
            log.info("rma calling save order Request->" +loggable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/SaveOrder/")
                .addJSONObjectBody(obj) // posting json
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
                        System.out.println("Save order response--->" + response);
                        log.info("rma calling save order response->"+response);
                        try {
                            saveOrderResponse = new SaveOrderResponse();
                            Gson gson = new Gson();
                            saveOrderResponse = gson.fromJson(response.toString(), SaveOrderResponse.class);
                            // This reply is judged by retstatus status equal to 1, while the list
                            // and cancel replies are judged by retstatus success.
                            if(saveOrderResponse.getRetstatus().getStatus()==1){
                                RMAConstant.commonPopup(RMAPendingForOrderActivity.this, getString(R.string.success_), getString(R.string.success_save_pending_order_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                                    @Override
                                    public void responce(boolean status) {
                                        // The screen closes only after the user acknowledges the
                                        // success popup, whatever status the callback reports.
                                        finish();
                                    }
                                });
                            }else{
                                Toast.makeText(RMAPendingForOrderActivity.this, saveOrderResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            log.info("Rma calling save order response converting response to model Exception->" +e.getMessage());
                            // As with cancellation, a reply that cannot be parsed leaves the save
                            // outcome unknown, so the user is asked to check before submitting
                            // again.
                            Toast.makeText(RMAPendingForOrderActivity.this, "Could not confirm whether the order was saved. Please check before trying again.", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // Any request failure only logs the error code, body and detail and shows
                        // the body as a toast; the list, buttons and layouts stay as they were.
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                        log.error("rma calling save order api falure--->" +error.getErrorCode());
                        log.error("rma calling save order api falure--->" +error.getErrorBody());
                        log.error("rma calling save order api falure--->" +error.getErrorDetail());
                    }
                });
    }


}
