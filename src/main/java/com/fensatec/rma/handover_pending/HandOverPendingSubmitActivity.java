/*
 * Lets the user record how pending RMA items are handed over, either by hand or by courier, and
 * posts that choice to the SaveHandover endpoint. onCreate reads the user code and token from the
 * session, then calls initViews and then clickEvent. The mode buttons toggle which input section
 * is shown and set two mode fields that must stay in step. Submit runs validate, picks the
 * reference value for the chosen mode, then calls submitData. It reads customer details and the
 * selected tag array from static members of HandoverPendingActivity, and on success resets
 * RMAConstant.rma_customer_id and finishes the earlier screens of the flow.
 */
package com.fensatec.rma.handover_pending;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fensatec.rma.create_rma.model.AddProductResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Screen state is kept in fields so the click listeners and submitData can read what onCreate and
 * the mode buttons set.
 */
public class HandOverPendingSubmitActivity extends AppCompatActivity {
    Logger log;
    TextInputEditText handoverto, text_contactno, text_refno;
    TextInputLayout layoutHandOverTo, layoutContactNo, layoutRefNo;
    Typeface openSans_Regular;
    String usercode;
    String token;
    RelativeLayout btn_submit, layout_by_hande, layout_by_courier;
    TextView tv_by_hand, tv_by_couriew, tv_customer, tv_contactno, tv_address;
    LinearLayout layout_refno, layout_conatact_section;
    ImageView back_handover;
    boolean handOverMode = false;  // true for by hand, false for by courier
    /**
     * The label sent as HandoverMode must change together with handOverMode. Both defaults mean
     * courier, so a submit without tapping either option uses the courier rules and requires the
     * reference number.
     */
    String stringHandOvermode = "By Courier";
    /**
     * Filled only on submit, from the contact number in hand mode or the reference number in
     * courier mode, and posted as DocketRefNo.
     */
    String refrencenumber;

    /**
     * The logger is created in the constructor, so it already exists when onCreate logs.
     */
    public HandOverPendingSubmitActivity() {
        log = Log4jHelper.getLogger("Hand over Pending Submit page");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_handover_pending_submit_activity);
        Utility.changeStatusBarColorRMA(this);
        // The font must be loaded before initViews, which applies it to the input fields and their
        // layouts.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        // The user code and token are stored once here and later sent as username and token in
        // every submit body.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        log.info("Hand over Pending Submit page opening");
        // initViews must run before clickEvent, because clickEvent sets listeners on the views
        // that initViews looks up.
        initViews();
        clickEvent();
    }

    void initViews() {
        log.info("Hand over Pending Submit page init view");
        btn_submit = findViewById(R.id.btn_submit);
        text_contactno = findViewById(R.id.text_contactno);
        text_contactno.setTypeface(openSans_Regular);

        layoutContactNo = findViewById(R.id.layoutContactNo);
        layoutContactNo.setTypeface(openSans_Regular);
        handoverto = findViewById(R.id.handoverto);
        handoverto.setTypeface(openSans_Regular);
        text_refno = findViewById(R.id.text_refno);
        text_refno.setTypeface(openSans_Regular);

        layoutHandOverTo = findViewById(R.id.layoutHandOverTo);
        layoutHandOverTo.setTypeface(openSans_Regular);
        layoutRefNo = findViewById(R.id.layoutRefNo);
        layoutRefNo.setTypeface(openSans_Regular);
        layout_by_hande = findViewById(R.id.layout_by_hande);
        layout_by_courier = findViewById(R.id.layout_by_courier);
        tv_by_hand = findViewById(R.id.tv_by_hand);
        tv_by_couriew = findViewById(R.id.tv_by_couriew);
        layout_refno = findViewById(R.id.layout_refno);
        layout_conatact_section = findViewById(R.id.layout_conatact_section);
        back_handover = findViewById(R.id.back_handover);
        tv_customer = findViewById(R.id.tv_customer);
        tv_contactno = findViewById(R.id.tv_contactno);
        tv_address = findViewById(R.id.tv_address);
        // set data
        tv_customer.setText(HandoverPendingActivity.customerName);
        tv_contactno.setText(HandoverPendingActivity.custContactNo);
        tv_address.setText(HandoverPendingActivity.custAddress);

    }

    void clickEvent() {
        back_handover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // By hand highlights this option, hides the courier reference section, shows the contact
        // section and switches both mode fields to hand.
        layout_by_hande.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Hand over Pending Submit page by hand click");
                layout_by_hande.setBackgroundResource(R.drawable.rma_yes_selected);
                layout_by_courier.setBackgroundResource(R.drawable.rma_yes_selectedrma_yes_not_selected);
                tv_by_hand.setTextColor(getResources().getColor(R.color.white));
                tv_by_couriew.setTextColor(getResources().getColor(R.color.heading_color_code));
                layout_refno.setVisibility(View.GONE);
                layout_conatact_section.setVisibility(View.VISIBLE);
                handOverMode = true;
                stringHandOvermode = "By Hand";
            }
        });
        // By courier is the mirror case: it shows the reference section, hides the contact section
        // and sets both mode fields back to courier.
        layout_by_courier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Hand over Pending Submit page by courier click");
                layout_by_hande.setBackgroundResource(R.drawable.rma_yes_selectedrma_yes_not_selected);
                layout_by_courier.setBackgroundResource(R.drawable.rma_yes_selected);
                tv_by_hand.setTextColor(getResources().getColor(R.color.heading_color_code));
                tv_by_couriew.setTextColor(getResources().getColor(R.color.white));
                layout_refno.setVisibility(View.VISIBLE);
                layout_conatact_section.setVisibility(View.GONE);
                handOverMode = false;
                stringHandOvermode = "By Courier";
            }
        });

        // Submit sends nothing unless validate passes. The single DocketRefNo value then comes
        // from whichever field matches the current mode, so the hidden field's text is ignored.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check mandatory
                if (validate()) {
                    if (handOverMode) {
                        refrencenumber = text_contactno.getText().toString();
                    } else {
                        refrencenumber = text_refno.getText().toString();
                    }


                    submitData();
                }
            }
        });

    }

    /**
     * Builds the JSON body from the session values, the selected tag array, the mode label, the
     * handover-to name and the chosen reference. It then posts the body and handles the result.
     */
    void submitData() {
        log.info("Hand over Pending Submit api calling->" + RMAConstant.BASE_URL + "CPPartner/SaveHandover/");
        JSONObject jsonObjectP = new JSONObject();
        try {
            jsonObjectP.put("username", usercode);
            jsonObjectP.put("token", token);
            // Reads the array through the static instance of the list screen. If that instance is
            // null, the exception is caught below, no request is sent and the user is asked to
            // select the items again.
            jsonObjectP.put("TagIds", HandoverPendingActivity.handoverPendingActivity.handOverPendingJsonArray);
            jsonObjectP.put("HandoverMode", stringHandOvermode);
            // DispatchBy always carries the handover-to text, which validate has already checked
            // is not empty.
            jsonObjectP.put("DispatchBy", handoverto.getText().toString());
            jsonObjectP.put("DocketRefNo", refrencenumber);
            // keep the session token out of the console output
            JSONObject loggedData = new JSONObject(jsonObjectP.toString());
            loggedData.put("token", "***");
            System.out.println("Final data to post--->" + loggedData);
        } catch (Exception e) {
            // Any failure while building the body is printed, logged and shown as a toast, and no
            // request is sent.
            e.printStackTrace();
            log.error("Hand over Pending Submit request body exception--->" + e.getMessage());
            Toast.makeText(HandOverPendingSubmitActivity.this, getString(R.string.please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loader is shown only after the body has been built. It is hidden in both onResponse
        // and onError.
        MyApplication.showloader(HandOverPendingSubmitActivity.this, "Please wait getting login details!");

        // Posts the body to BASE_URL plus the SaveHandover path at medium priority.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/SaveHandover/")
                .addJSONObjectBody(jsonObjectP) // posting json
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
                        MyApplication.hideLoader();
                        System.out.println("New Request response--->" + response);
                        log.info("Hand over Pending Submit api response->" + response);
                        try {
                            AddProductResponse addProductResponse = new AddProductResponse();
                            Gson gson = new Gson();
                            // Gson maps the response into AddProductResponse, and a success value
                            // of 1 means the handover was saved. If the parsed status is missing,
                            // the exception is caught below and only logged, so the user sees no
                            // message.
                            addProductResponse = gson.fromJson(response.toString(), AddProductResponse.class);
                            if (addProductResponse.getRetstatus().getSuccess() == 1) {
                                RMAConstant.commonPopup(HandOverPendingSubmitActivity.this,

                                        getString(R.string.success_),
                                        getString(R.string.success_handover_saved_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                                            @Override
                                            public void responce(boolean isConfarmed) {
                                                RMAConstant.rma_customer_id = "0";
                                                if (RMAHandoverPendingSelectCustomerActivity.handoverPendingSelectCustomerActivity != null) {
                                                    RMAHandoverPendingSelectCustomerActivity.handoverPendingSelectCustomerActivity.finish();
                                                }
                                                if (HandoverPendingActivity.handoverPendingActivity != null) {
                                                    HandoverPendingActivity.handoverPendingActivity.finish();
                                                }
                                                finish();
                                            }
                                        });

                            } else {
                                // On a non-success status, the server's own message is shown as a
                                // toast and the screen stays open for another try.
                                Toast.makeText(HandOverPendingSubmitActivity.this, addProductResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();

                            }





                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("Hand over Pending Submit api converting response to model class exception--->" + e.getMessage());
                        }


                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());
                        log.error("Hand over Pending Submit api falure--->" + error.getErrorCode());
                        log.error("Hand over Pending Submit api falure--->" + error.getErrorBody());
                        log.error("Hand over Pending Submit api falure--->" + error.getErrorDetail());

                    }
                });


    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast is shown. For
     * example, in hand mode with the contact "98765", the contact is not empty, but its length is
     * 5, not 10, so the ten-digit toast is shown and false is returned. The length test counts
     * characters and does not check for digits. The internet check comes last, so field errors are
     * reported even when offline.
     */
    boolean validate() {
        boolean isFine = true;
        if (handoverto.getText().toString().isEmpty()) {
            Toast.makeText(HandOverPendingSubmitActivity.this, getString(R.string.please_enter_handover_to), Toast.LENGTH_SHORT).show();
            isFine = false;
        } else if (handOverMode && text_contactno.getText().toString().isEmpty()) {
            Toast.makeText(HandOverPendingSubmitActivity.this, getString(R.string.please_enter_contact_number), Toast.LENGTH_SHORT).show();
            isFine = false;
        } else if (handOverMode && text_contactno.getText().toString().length() != 10) {
            Toast.makeText(HandOverPendingSubmitActivity.this, getString(R.string.please_enter_10_digits_contact_number), Toast.LENGTH_SHORT).show();
            isFine = false;
        } else if (!handOverMode && text_refno.getText().toString().isEmpty()) {
            Toast.makeText(HandOverPendingSubmitActivity.this, getString(R.string.please_enter_ref_number), Toast.LENGTH_SHORT).show();
            isFine = false;
        } else if (!MyApplication.isConnectingToInternet(HandOverPendingSubmitActivity.this)) {
            Toast.makeText(HandOverPendingSubmitActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            isFine = false;
        }


        // True only when no branch above failed, which is when submitData is allowed to run.
        return isFine;
    }


}
