/*
 * Second step of the pending-RMA flow, where the user enters shipment details for the courier
 * chosen earlier and either moves on to package entry or saves the RMA directly. onCreate reads
 * the session credentials, binds the views, then reads the courier service details from the
 * launching intent. The first transport entry's pickup-by-AIL flag picks the mode: "Yes" shows
 * pickup date/time and package count and leads to PendingForRmaThirdStepActivity with one box per
 * package. Any other value shows docket and dispatch fields and posts to the SaveRMA endpoint.
 * Entered values are kept in public static fields, and the save request reads the order list from
 * PendingForRmaActivity's static instance.
 */
package com.fensatec.rma.pending_for_rma;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.fensatec.rma.pending_for_rma.model.CourierServiceDetailsResponse;
import com.fensatec.rma.pending_for_rma.model.NumberOfPackage;
import com.fensatec.rma.pending_for_rma.model.SaveRMASuccessResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Acts as its own date and time picker listener: picking a date in openCalender triggers
 * onDateSet, which opens a time picker whose result lands in onTimeSet.
 */
public class PendingForRmaSecondStepActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Read from SessionManager in onCreate and sent as the username and token of the save request.
     */
    String token, usercode;
    ImageView back_pending_for_rma_sec;
    TextView repair_location, courier_name;
    LinearLayout lilay_pikup_date_time, lilay_no_of_pkg, lilay_docket_refno, lilay_dispatch_by;
    TextInputEditText date_time, no_of_package, text_dc_no, text_declared_value, docket_ref_no, dispatchBy;
    TextInputLayout inputDateTime, inputNoOfPackage, inputLayoutDcNo, inputLayoutDeclaredValue, inputDocketRefNo, inputDispatchBy;
    Typeface openSans_Regular;
    EditText edt_remarks;
    Button btn_previous, btn_next;
    CourierServiceDetailsResponse serviceDetailsResponse;
    int year;
    int month;
    int day;
    /**
     * Public static, so values written here outlive this screen and can be read from any class.
     * openPackageDetailsPage fills them just before leaving for the next step or posting, and the
     * AIL branch clears DispatchBy and Docket_RefNo to empty strings.
     */
    public static String packagesNum, PickupDate, DCValue, post_remarks, branchcode, pickup_service, courier_code, courier_mode, DispatchBy, DCNumber, Docket_RefNo;
    /**
     * Scratch values for the date and time pickers: hour and minute are preset from the current
     * clock before the time picker opens.
     */
    int myYear, myday, myMonth, hour, minute, myHour, myMinute;
    String selectedDate;
    Logger log = Log4jHelper.getLogger("PENDING FOR RMA 2nd Step Page");
    public static PendingForRmaSecondStepActivity pendingForRmaSecondStepActivity;
    NumberOfPackage numberOfPackage;
    /**
     * Rebuilt on each successful AIL submit, one NumberOfPackage per package, and handed to the
     * third step through the intent.
     */
    ArrayList<NumberOfPackage> packageArrayList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_pending_for_rma_second_step_activity);
        Utility.changeStatusBarColorRMA(PendingForRmaSecondStepActivity.this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        usercode= SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE,PendingForRmaSecondStepActivity.this);
        token= SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN,PendingForRmaSecondStepActivity.this);
        // Static handle to the current instance. It is overwritten each time this screen is
        // created and cleared in onDestroy.
        pendingForRmaSecondStepActivity=this;
        log.info("PENDING FOR RMA 2nd Step Page opening");
        // initView must run before getIntentData, which writes text and visibility onto the views
        // bound there, and after the font is loaded, since initView applies it.
        initView();
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        // Only clears the handle if it still points to this instance, so a newer instance that
        // already replaced it keeps its reference.
        if (pendingForRmaSecondStepActivity == this) {
            pendingForRmaSecondStepActivity = null;
        }
        super.onDestroy();
    }
    /**
     * Populates the header and chooses the form layout from the serialized
     * CourierServiceDetailsResponse. Only the first entry of getTransportInfo() is ever read.
     */
    void getIntentData() {
        log.info("Pending for rma 2nd page getting intent data function");
        if (getIntent() != null) {
            serviceDetailsResponse = (CourierServiceDetailsResponse) getIntent().getSerializableExtra(RMAConstant.KEY_RMA_COURIER_SERVICE);
            courier_name.setText(serviceDetailsResponse.getTransportInfo().get(0).getCourierName());
            repair_location.setText(serviceDetailsResponse.getTransportInfo().get(0).getBranchAddress());
            branchcode = serviceDetailsResponse.getTransportInfo().get(0).getBranchCode();
            pickup_service = serviceDetailsResponse.getTransportInfo().get(0).getPickupbyAIL();
            courier_code = serviceDetailsResponse.getTransportInfo().get(0).getCourierCode();
            // The two mode checks are independent, so if both flags are "Yes" the second wins and
            // courier_mode ends as "byair". If neither is "Yes", the static field keeps whatever
            // value it held before.
            if(!serviceDetailsResponse.getTransportInfo().get(0).getPickupModeByRoad().isEmpty()&& serviceDetailsResponse.getTransportInfo().get(0).getPickupModeByRoad().equals("Yes")){
                courier_mode="byroad";
            } if(!serviceDetailsResponse.getTransportInfo().get(0).getPickupModeByAir().isEmpty()&& serviceDetailsResponse.getTransportInfo().get(0).getPickupModeByAir().equals("Yes")){
                courier_mode="byair";
            }
            // Exactly "Yes" selects the pickup layout; any other value, including "yes" or empty,
            // selects the docket/dispatch layout. The button label follows, since it drives a
            // different action in openPackageDetailsPage.
            if (serviceDetailsResponse.getTransportInfo().get(0).getPickupbyAIL().equals("Yes")) {
                lilay_pikup_date_time.setVisibility(View.VISIBLE);
                lilay_no_of_pkg.setVisibility(View.VISIBLE);
                lilay_docket_refno.setVisibility(View.GONE);
                lilay_dispatch_by.setVisibility(View.GONE);
                btn_next.setText("Next");
                log.info("Pickup by AIL allowed so button text will be next");
            } else {
                lilay_pikup_date_time.setVisibility(View.GONE);
                lilay_no_of_pkg.setVisibility(View.GONE);
                lilay_docket_refno.setVisibility(View.VISIBLE);
                lilay_dispatch_by.setVisibility(View.VISIBLE);
                btn_next.setText("Submit");
                log.info("Pickup by AIL not allowed so button text will be Submit");
            }
        }
    }
    /**
     * Binds every view, applies the OpenSans font to the text inputs and their layouts, and wires
     * the click listeners. Both back and previous simply finish, returning to the screen that
     * started this one.
     */
    void initView() {
        log.info("PENDING FOR RMA 2nd Step Page init view");
        back_pending_for_rma_sec = findViewById(R.id.back_pending_for_rma_sec);
        repair_location = findViewById(R.id.repair_location);
        courier_name = findViewById(R.id.courier_name);
        date_time = findViewById(R.id.date_time);
        date_time.setTypeface(openSans_Regular);
        no_of_package = findViewById(R.id.no_of_package);
        no_of_package.setTypeface(openSans_Regular);
        text_dc_no = findViewById(R.id.text_dc_no);
        text_dc_no.setTypeface(openSans_Regular);
        text_declared_value = findViewById(R.id.text_declared_value);
        text_declared_value.setTypeface(openSans_Regular);
        edt_remarks = findViewById(R.id.edt_remarks);
        inputDateTime = findViewById(R.id.inputDateTime);
        inputDateTime.setTypeface(openSans_Regular);
        inputNoOfPackage = findViewById(R.id.inputNoOfPackage);
        inputNoOfPackage.setTypeface(openSans_Regular);
        inputLayoutDcNo = findViewById(R.id.inputLayoutDcNo);
        inputLayoutDcNo.setTypeface(openSans_Regular);
        inputLayoutDeclaredValue = findViewById(R.id.inputLayoutDeclaredValue);
        inputLayoutDeclaredValue.setTypeface(openSans_Regular);
        docket_ref_no = findViewById(R.id.docket_ref_no);
        docket_ref_no.setTypeface(openSans_Regular);
        inputDocketRefNo = findViewById(R.id.inputDocketRefNo);
        inputDocketRefNo.setTypeface(openSans_Regular);
        dispatchBy = findViewById(R.id.dispatchBy);
        dispatchBy.setTypeface(openSans_Regular);
        inputDispatchBy = findViewById(R.id.inputDispatchBy);
        inputDispatchBy.setTypeface(openSans_Regular);
        btn_next = findViewById(R.id.btn_next);
        btn_previous = findViewById(R.id.btn_previous);
        lilay_pikup_date_time = findViewById(R.id.lilay_pikup_date_time);
        lilay_no_of_pkg = findViewById(R.id.lilay_no_of_pkg);
        lilay_docket_refno = findViewById(R.id.lilay_docket_refno);
        lilay_dispatch_by = findViewById(R.id.lilay_dispatch_by);
        back_pending_for_rma_sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The date field opens the picker on click rather than taking typed input; its text is
        // only ever set by onTimeSet.
        date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalender();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPackageDetailsPage();
            }
        });
        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Opens a date picker starting on today, themed with DialogTheme, with this activity as the
     * callback.
     */
    void openCalender() {
        log.info("PENDING FOR RMA 2nd Step open calander");
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(PendingForRmaSecondStepActivity.this, R.style.DialogTheme,
                PendingForRmaSecondStepActivity.this, year, month, day);
        // Setting the minimum one second before now keeps today selectable while blocking every
        // earlier day.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        System.out.println("Selected date month-->" + year + "-" + (month + 1) + "-" + dayOfMonth);
        selectedDate = (year + "-" + (month + 1) + "-" + dayOfMonth);
        myYear = year;
        myday = day;
        myMonth = month;
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        // Chains straight into the time picker, preset to the current hour and minute, using
        // 24-hour mode when the device setting asks for it.
        new TimePickerDialog(PendingForRmaSecondStepActivity.this, R.style.DialogTheme,
                PendingForRmaSecondStepActivity.this, hour, minute,
                DateFormat.is24HourFormat(PendingForRmaSecondStepActivity.this)).show();
    }
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String am_pm;
        if (hourOfDay < 12) {
            am_pm = "AM";
        } else {
            am_pm = "PM";
        }
        date_time.setText(selectedDate + ", " + hourOfDay + ":" + minute + " " + am_pm);
        log.info("PENDING FOR RMA 2nd Step open selected date time-"+selectedDate+", "+hourOfDay + ":" + minute+" "+am_pm);
    }
    /**
     * Handler for the next/submit button. It branches on the same pickup-by-AIL flag as
     * getIntentData, so it always matches the visible layout. The AIL branch navigates, while the
     * other branch saves.
     */
    void openPackageDetailsPage() {
        log.info("PENDING FOR RMA 3rd Step page open");
        if (serviceDetailsResponse.getTransportInfo().get(0).getPickupbyAIL().equals("Yes")) {
            log.info("PENDING FOR RMA PickupbyAIL  yes");
            if (validateFieldIfServiceAllowed()) {
                // A fresh list on every submit, so going back and changing the package count never
                // keeps boxes from an earlier attempt.
                packageArrayList=new ArrayList<>();
                packagesNum = no_of_package.getText().toString();
                DCNumber = text_dc_no.getText().toString();
                PickupDate=date_time.getText().toString();
                DCValue = text_declared_value.getText().toString();
                post_remarks = edt_remarks.getText().toString();
                DispatchBy = "";
                Docket_RefNo = "";
                // Validation has already confirmed this parses to 1 through 5. The loop numbers
                // boxes from 1: a count of 3 gives box numbers 1, 2 and 3.
                int nop = Integer.parseInt(no_of_package.getText().toString());
                for (int i = 0; i < nop; i++) {
                    numberOfPackage= new NumberOfPackage();
                    numberOfPackage.setBoxno(i+1);
                    packageArrayList.add(numberOfPackage);
                }
                Intent intent = new Intent(PendingForRmaSecondStepActivity.this, PendingForRmaThirdStepActivity.class);
                // The list travels through the Serializable overload of putExtra, as ArrayList
                // implements Serializable.
                intent.putExtra(RMAConstant.KEY_RMA_PACKAGE_LIST,packageArrayList);
                startActivity(intent);
            }
        } else {
            log.info("PENDING FOR RMA PickupbyAIL No");
            // On this branch the data is posted from here and the third step is never opened.
            if (validateFieldIfServiceNotAllowed()) {
                DCNumber = text_dc_no.getText().toString();
                DCValue = text_declared_value.getText().toString();
                post_remarks = edt_remarks.getText().toString();
                DispatchBy = dispatchBy.getText().toString();
                Docket_RefNo = docket_ref_no.getText().toString();
                postDataToServer();
            }
        }
    }
    /**
     * Checks run in order and stop at the first failure, which shows its own toast. The network
     * check comes last, so field errors are reported even when offline.
     */
    boolean validateFieldIfServiceAllowed() {
        if (date_time.getText().toString().isEmpty()) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_select_date_time), Toast.LENGTH_SHORT).show();
            return false;
        } else if (no_of_package.getText().toString().isEmpty() || Integer.parseInt(no_of_package.getText().toString()) == 0) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_enter_no_of_pkgs), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(no_of_package.getText().toString().trim())>5) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.box_number_should_not_be_more_than_five), Toast.LENGTH_SHORT).show();
            return false;
        } else if (text_dc_no.getText().toString().isEmpty()) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_enter_dc_number), Toast.LENGTH_SHORT).show();
            return false;
        } else if (text_declared_value.getText().toString().isEmpty()) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_enter_declared_value), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!MyApplication.isConnectingToInternet(PendingForRmaSecondStepActivity.this)) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Same first-failure pattern as the AIL validator, but checks docket number and dispatch-by
     * instead of date and package count. It ends with the connectivity check and logs when
     * offline.
     */
    boolean validateFieldIfServiceNotAllowed() {
        if (docket_ref_no.getText().toString().isEmpty()) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_enter_docket_number), Toast.LENGTH_SHORT).show();
            return false;
        } else if (dispatchBy.getText().toString().isEmpty()) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_enter_dispatch_by), Toast.LENGTH_SHORT).show();
            return false;
        } else if (text_dc_no.getText().toString().isEmpty()) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_enter_dc_number), Toast.LENGTH_SHORT).show();
            return false;
        } else if (text_declared_value.getText().toString().isEmpty()) {
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.please_enter_declared_value), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!MyApplication.isConnectingToInternet(PendingForRmaSecondStepActivity.this)) {
            log.info("Pending for RMA 2nd step posting data , internet is not working ");
            Toast.makeText(PendingForRmaSecondStepActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Sends the save request for the non-AIL path, so pickup-only values such as courier mode,
     * package count, pickup date and dimensions go as empty strings. The order list comes from the
     * first-step screen's static instance.
     */
    void postDataToServer() {
        log.info("calling save rma api " + RMAConstant.BASE_URL + "CPPartner/SaveRMA/");
        try {
            JSONObject data = new JSONObject();
            data.put("username", usercode);
            data.put("token", token);
            // If PendingForRmaActivity.pendingForRmaActivity is null here, the exception goes to
            // the outer catch before the loader is shown, so no request is sent and a message is
            // shown.
            data.put("orderlist", PendingForRmaActivity.pendingForRmaActivity.orderListArray);
            data.put("branchcode", branchcode);
            data.put("pickup_service", pickup_service);
            data.put("courier_code", courier_code);
            data.put("courier_mode", "");
            data.put("packagesNum", "");
            data.put("DCNumber", DCNumber);
            data.put("PickupDate", "");
            data.put("DCValue", DCValue);
            data.put("remarks", post_remarks);
            data.put("DispatchBy", DispatchBy);
            data.put("Docket_RefNo", Docket_RefNo);
            data.put("Dimensions","");
            // masked copy so the session token is not written to the logs
            JSONObject loggedData = new JSONObject(data.toString());
            loggedData.put("token", "***");
            System.out.println("Request data-->" + loggedData);
            log.info("save rma request json data-->" + loggedData);
            // The loader is shown only once the body is fully built. Every path after the request
            // starts, success or error, hides it again.
            MyApplication.showloader(PendingForRmaSecondStepActivity.this, "Please wait getting login details!");
            // Fire-and-forget POST of the JSON body; the response is handled asynchronously in the
            // listener below.
            AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/SaveRMA/")
                    .addJSONObjectBody(data) // posting json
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
                            // Hides the loader before parsing, so a parse failure does not leave
                            // it on screen.
                            MyApplication.hideLoader();
                            System.out.println("RMA Saved Request response--->" + response);
                            log.info("RMA Saved response-->" + response);
                            try {
                                SaveRMASuccessResponse saveRMASuccessResponse = new SaveRMASuccessResponse();
                                saveRMASuccessResponse = new Gson().fromJson(response.toString(), SaveRMASuccessResponse.class);
                                // A success value of 1 counts as saved; anything else shows the
                                // server's message and leaves the form as entered for another try.
                                if (saveRMASuccessResponse.getRetstatus().getSuccess() == 1) {
                                    RMAConstant.commonPopup(PendingForRmaSecondStepActivity.this, getString(R.string.success_), getString(R.string.success_rma_saved_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                                        @Override
                                        public void responce(boolean success) {
                                            // Once the popup is acknowledged, closes this screen
                                            // and, if still alive, the first-step screen, so the
                                            // user lands back before the RMA flow.
                                            finish();
                                            if(PendingForRmaActivity.pendingForRmaActivity!=null) {
                                                PendingForRmaActivity.pendingForRmaActivity.finish();
                                            }
                                        }
                                    });
                                } else {
                                    Toast.makeText(PendingForRmaSecondStepActivity.this, saveRMASuccessResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                log.error("RMA Saved response convert to model Exception-->"+e.getMessage());
                                Toast.makeText(PendingForRmaSecondStepActivity.this, "Could not read the save response. Please check the RMA status before retrying.", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            System.out.println(error.getErrorDetail());
                            System.out.println(error.getErrorCode());
                            MyApplication.hideLoader();
                            MyApplication.showToast(error.getErrorBody());
                            log.error("RMA Save api falure--->" + error.getErrorCode());
                            log.error("RMA Save api falure--->" + error.getErrorBody());
                            log.error("RMA Save api falure--->" + error.getErrorDetail());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PendingForRmaSecondStepActivity.this, "Unable to submit, please start again from the first step", Toast.LENGTH_SHORT).show();
        }
    }
}
