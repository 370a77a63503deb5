/*
 * Shows the in-transit details of one RMA. The number arrives in the launching Intent, and the
 * user code and token come from the saved session. onCreate wires the views, reads the Intent and
 * then posts a JSON request. The reply is parsed with Gson into InTransitDetailApiResponse and
 * lists all its rows in a RecyclerView. The reply also copies the dispatch fields of the first row
 * into static strings. DispatchedInfoBottomSheetDialog reads those strings when the dispatch-info
 * button opens it. So the sheet shows only what the latest successful, non-empty reply wrote, and
 * empty text otherwise.
 */
package com.fensatec.rma.dispatch_in_transit_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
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
import com.fensatec.rma.dispatch_in_transit_details.adapter.InTransitDetailAdapter;
import com.fensatec.rma.dispatch_in_transit_details.model.InTransitDetailApiResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchInTransitDetailsActivity extends AppCompatActivity {
    /**
     * Set to the latest instance in onCreate and cleared when that instance is destroyed.
     */
    public static DispatchInTransitDetailsActivity inTransitDetailsActivity;
    /**
     * Loaded from SessionManager in onCreate. usercode and token go into the request body, and
     * subuserid is read but not sent by this request.
     */
    String usercode;
    String token, rma_id, subuserid;
    RelativeLayout btn_dispatchedInfo;
    TextView tv_rma_id;
    RecyclerView rcv_transitdetails;
    InTransitDetailAdapter inTransitDetailAdapter;
    /**
     * Replaced by each parsed reply. It stays null until the first reply is parsed.
     */
    InTransitDetailApiResponse detailApiResponse;
    ImageView back_order_details;
    Logger log = Log4jHelper.getLogger("Dispatch in-transit Details");
    /**
     * Static so the static bottom-sheet class can read them. Only a successful, non-empty response
     * writes them. They are cleared before each request, so otherwise they stay null.
     */
    static String repair_loc, courier, dispatche_dby, dispatched_mode, ref_docket, pickup_refno, dc_no, dc_value, remarks, no_ofBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_dispatch_in_transit_details_activity);
        Utility.changeStatusBarColorRMA(this);
        // A static reference to this screen, so other code can reach the live instance. onDestroy
        // clears it.
        inTransitDetailsActivity = this;
        log.info("Dispatch in-transit Details page opening");
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        subuserid = SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, this);

        // The order matters. getIntentData writes into tv_rma_id, so the views must be found
        // first. The request then needs rma_id, which getIntentData sets.
        initViews();
        getIntentData();
        callInTransitDetailsAPI();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance. If a newer instance set itself in
        // its own onCreate, the older one's later onDestroy does not wipe it.
        if (inTransitDetailsActivity == this) {
            inTransitDetailsActivity = null;
        }
        super.onDestroy();
    }

    void initViews() {
        log.info("Dispatch in-transit Details getting id of controls");
        btn_dispatchedInfo = findViewById(R.id.btn_dispatchedInfo);
        rcv_transitdetails = findViewById(R.id.rcv_transitdetails);
        // The RecyclerView draws nothing without a layout manager, so one is set here before the
        // reply installs an adapter.
        rcv_transitdetails.setLayoutManager(new LinearLayoutManager(this));
        tv_rma_id = findViewById(R.id.tv_rma_id);

        back_order_details = findViewById(R.id.back_order_details);
        back_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Dispatch in-transit Details back button click");
                finish();
            }
        });

        btn_dispatchedInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.info("Dispatch in-transit Details open dispatch info");
                openDispatchInfoBottomSheet();
            }
        });
    }

    /**
     * Shows a new sheet on each tap. The sheet copies the static fields when its view is built, so
     * a tap before the reply arrives, or after a failed reply, shows empty fields.
     */
    public void openDispatchInfoBottomSheet() {
        DispatchedInfoBottomSheetDialog bottomSheetDialog = new DispatchedInfoBottomSheetDialog();
        bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
    }

    /**
     * If the Intent has no RMA number, rma_id stays null. JSONObject.put with a null value removes
     * the key, so the request then goes out without request_no.
     */
    void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            tv_rma_id.setText(intent.getStringExtra(RMAConstant.KEY_RMA_NO));
            rma_id = intent.getStringExtra(RMAConstant.KEY_RMA_NO);
        }
    }

    void callInTransitDetailsAPI() {
        log.info("Dispatch in-transit Details calling transit details api-->" + RMAConstant.BASE_URL + "CPPartner/GetOrderRMAInfoList/");
        // Clears the sheet's data before every request, so a failed or empty reply never leaves a
        // previous RMA's dispatch details showing.
        repair_loc = courier = dispatche_dby = dispatched_mode = ref_docket = pickup_refno = dc_no = dc_value = remarks = no_ofBox = null;
        // The loader is hidden in both onResponse and onError, so every request outcome removes
        // it.
        MyApplication.showloader(this, "Please wait getting login details!");
        JSONObject request = new JSONObject();
        try {
            request.put("username", usercode);
            request.put("request_no", rma_id);
            request.put("request_type", "RMA");
            System.out.println("Request->" + request);
            log.info("Dispatch in-transit Details Request json data-->" + request);
            // The token is added after the request is printed and logged, so those two outputs
            // show the body without it.
            request.put("token", token);
        } catch (JSONException e) {
            // A failure here is only printed. The request is still sent with whatever keys were
            // added before the exception.
            e.printStackTrace();
        }

        // Posts the JSON body to the fixed endpoint. The analytics listener below is empty, and
        // the reply is handled as a JSONObject.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetOrderRMAInfoList/")
                .addJSONObjectBody(request) // posting json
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
                        // Hidden before parsing, so a parse exception caught below cannot leave
                        // the loader on screen.
                        MyApplication.hideLoader();
                        System.out.println("RMA Order details response--->" + response);
                        log.info("Dispatch in-transit Details response-->" + response);
                        try {
                            detailApiResponse = new InTransitDetailApiResponse();
                            Gson gson = new Gson();
                            // Gson replaces the instance created just above. Field names in
                            // InTransitDetailApiResponse must match the reply's JSON keys for
                            // values to be filled.
                            detailApiResponse = gson.fromJson(response.toString(), InTransitDetailApiResponse.class);
                            // If the reply has no retstatus or Listdate, the getters return null.
                            // The resulting NullPointerException falls into the catch below, so no
                            // list, no sheet data and no toast appear.
                            if (detailApiResponse.getRetstatus().getSuccess() == 1) {
                                // An empty list sets no adapter and leaves the static fields null,
                                // as cleared before the request.
                                if (detailApiResponse.getListdate().size() > 0) {
                                    inTransitDetailAdapter = new InTransitDetailAdapter(detailApiResponse.getListdate(), DispatchInTransitDetailsActivity.this);
                                    rcv_transitdetails.setAdapter(inTransitDetailAdapter);

                                    // Only row 0 feeds the sheet. With two rows, both appear in
                                    // the list, but the sheet shows the first row's repair
                                    // location, courier and other dispatch fields.
                                    repair_loc = detailApiResponse.getListdate().get(0).getRepairLocation();
                                    courier = detailApiResponse.getListdate().get(0).getCourierName();
                                    dispatche_dby = detailApiResponse.getListdate().get(0).getDispatchBy();
                                    dispatched_mode = detailApiResponse.getListdate().get(0).getDispatchMode();
                                    ref_docket = detailApiResponse.getListdate().get(0).getDocketRefNo();
                                    pickup_refno = detailApiResponse.getListdate().get(0).getPickupRefNo();
                                    no_ofBox = detailApiResponse.getListdate().get(0).getNumOfBoxes();
                                    dc_no = detailApiResponse.getListdate().get(0).getDCNo();
                                    dc_value = detailApiResponse.getListdate().get(0).getDCValue();
                                    remarks = detailApiResponse.getListdate().get(0).getRemarks();
                                }
                            } else {
                                // On any success value other than 1, the server's own message is
                                // shown, and the list and sheet data stay empty.
                                Toast.makeText(DispatchInTransitDetailsActivity.this, detailApiResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                        log.error("ispatch in-transit Details falure--->" + error.getErrorCode());
                        log.error("ispatch in-transit Details falure--->" + error.getErrorBody());
                        log.error("ispatch in-transit Details falure--->" + error.getErrorDetail());
                    }
                });
    }

    /**
     * A public static nested fragment, so the framework can recreate it without a reference to the
     * activity. It therefore reads the activity's static fields rather than instance state.
     */
    public static class DispatchedInfoBottomSheetDialog extends BottomSheetDialogFragment {
        TextView tv_repair_loc, tv_courier, tv_dispatchedby, tv_dispatchedmode, tv_ref_docket, tv_pickup_ref_no, tv_no_of_box, tv_dc_no, tv_dc_value, tv_remarks;
        RelativeLayout btn_ok;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.rma_dispatched_info_bottom_sheet, container, false);
            tv_repair_loc = view.findViewById(R.id.tv_repair_loc);
            tv_courier = view.findViewById(R.id.tv_courier);
            tv_dispatchedby = view.findViewById(R.id.tv_dispatchedby);
            tv_dispatchedmode = view.findViewById(R.id.tv_dispatchedmode);
            tv_ref_docket = view.findViewById(R.id.tv_ref_docket);
            tv_pickup_ref_no = view.findViewById(R.id.tv_pickup_ref_no);
            tv_no_of_box = view.findViewById(R.id.tv_no_of_box);
            tv_dc_no = view.findViewById(R.id.tv_dc_no);
            tv_dc_value = view.findViewById(R.id.tv_dc_value);
            tv_remarks = view.findViewById(R.id.tv_remarks);
            btn_ok = view.findViewById(R.id.btn_ok);
            // Values are copied once when the view is built. A reply that arrives while the sheet
            // is open does not update it.
            tv_repair_loc.setText(repair_loc);
            tv_courier.setText(courier);
            tv_dispatchedby.setText(dispatche_dby);
            tv_dispatchedmode.setText(dispatched_mode);
            tv_ref_docket.setText(ref_docket);
            tv_pickup_ref_no.setText(pickup_refno);
            tv_no_of_box.setText(no_ofBox);
            tv_dc_no.setText(dc_no);
            tv_dc_value.setText(dc_value);
            tv_remarks.setText(remarks);


            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes only the sheet; the details screen stays open.
                    dismiss();
                }
            });


            return view;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set in onCreate because the dialog style must be in place before the fragment builds
            // its dialog.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
        }

    }


}
