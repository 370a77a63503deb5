/*
 * Runs the RMA home screen. On create it reads the user code, token and sub-user name from the
 * session, binds the layout's views, wires each tile to open another screen, and picks the header
 * by login type and the greeting by the hour. On every resume it posts two JSON requests, each
 * carrying username and token: a count request and a notify request. The count response fills the
 * count labels and hides the pending rows whose count is "0". The notify response sets the
 * not-allowed text, and showAllowedmsg matches todayDaysName against the allowed-days list to show
 * or hide that section.
 */
package com.fensatec.rma;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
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
import com.fensatec.rma.create_rma.NewRequestActivity;
import com.fensatec.rma.dispatch_in_transit.DispatchInTransitActivity;
import com.fensatec.rma.handover_pending.RMAHandoverPendingSelectCustomerActivity;
import com.fensatec.rma.login.RMALoginResponse;
import com.fensatec.rma.pending_for_order.RMAPendingForOrderActivity;
import com.fensatec.rma.pending_for_rma.PendingForRmaActivity;
import com.fensatec.rma.return_receive.RMAReturnReceiveActivity;
import com.fensatec.rma.rma_dashboard.NotiFyResponse;
import com.fensatec.rma.rma_filter.RMAFilterResponseActivity;
import com.fensatec.rma.rma_status.StatusReceivedRMAActivity;
import com.fensatec.rma.rma_status.StatusShortItemActivity;
import com.fensatec.rma.rma_user_profile.RMAUserProfileActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.fensatec.rma.warranty_check.WarrantyCheckActivity;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared by the setup methods and the two network callbacks. initView fills the
 * view fields, onCreate fills the session strings, and the callbacks write back into the views and
 * into notiFyResponse.
 */
public class RMADashboardActivity extends AppCompatActivity {

    LinearLayout reports_main_layout,sub_user_header,t1t2_user_header;
    RelativeLayout relLayoutPendingForOrder,relLayoutPendingForRma,hand_over_pending,btn_status_short_item_activity,btn_status_mismatched_item,btn_status_damaged_item,btn_status_received_rma;
    ImageView back_t1t2user;
    ImageView img_user_profile;
    Intent pageIntent;
    TextView tv_report_click_here,tv_welcome_msg,tv_username,tv_not_allowed_msg,tv_short_item_count,tv_mismatch_item_count,tv_damaged_item_count,tv_recieved_rma_count,tv_handover_pending_count;
    RelativeLayout rellay_dispatch,rellay_return_recieve,rellay_warranty_check;
    LinearLayout lilay_not_allowed_sec,lilay_new_request,lilay_pending_order,lilay_pending_for_rma;
    TextView tv_pending_for_order,tv_pending_for_rma;
    /**
     * usercode and token are read once in onCreate and sent in both request bodies. todayDaysName
     * is written by getTodayName and read by showAllowedmsg.
     */
    String usercode,token,subusername,login_type_user,todayDaysName;
    RMALoginResponse rmaLoginResponse;
    /**
     * Set to the current instance in onCreate, so a newer dashboard instance replaces the older
     * reference.
     */
    public  static RMADashboardActivity  rmaDashboardActivity;
    NotiFyResponse notiFyResponse;
    /**
     * Holds 1 when today is in the allowed-days list and 0 otherwise. showAllowedmsg resets it to
     * 0 before each check.
     */
    int createNewRequestAllowed = 0;
    /**
     * Starts true, so the first count request shows the loader. It turns false only after a count
     * response has been applied without an exception, so later onResume refreshes run without the
     * loader.
     */
    boolean isShowProgressDialog =true;
    Logger log = Log4jHelper.getLogger("RMA DASHBOARD");//for log file
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three session reads come before onResume runs. Because of this, the first requests
        // sent from onResume already carry the user code and token.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_dashboard_activity);
        Utility.changeStatusBarColorRMA(RMADashboardActivity.this);
        usercode= SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, RMADashboardActivity.this);
        token= SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, RMADashboardActivity.this);
        subusername= SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_NAME, RMADashboardActivity.this);
        rmaDashboardActivity=this;
        log.info("RMA DASHBOARD opening");

        // initView must run first, because handleClickEvent, getIntentData and showGreetingMessage
        // all dereference the view fields it assigns.
        initView();
        getTodayName();
        handleClickEvent();
        getIntentData();
        // The greeting is set only here, so it keeps the hour from when the screen was created and
        // does not change on resume.
        showGreetingMessage();

    }

    void getTodayName(){
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat full_date = new SimpleDateFormat("dd/MMMM/yyyy hh:mm:s");
        SimpleDateFormat full_time = new SimpleDateFormat("HH.mm.ss Z");
        // "EEEE" gives the full weekday name, such as "Wednesday", not a short form, in English,
        // the language of the server's allowed-days list that showAllowedmsg compares it against.
        SimpleDateFormat short_day = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // Formats the current time in the device's time zone, for example "Wednesday".
        String day = short_day.format(new Date());
        // This must be set before the notify response arrives. onResume sets it again just before
        // the notify request, so a screen kept open past midnight compares against the new day.
        todayDaysName=day;
        System.out.println("Full Day Name = "+day);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests are asynchronous and update separate views, so their responses may
        // arrive in either order. getTodayName runs before callNotiFyAPI, so the day name is
        // current before the notify request is even sent.
        callDashBoardCountAPI();
        getTodayName();
        callNotiFyAPI();

    }

    @Override
    public void onBackPressed()
    {
        {
            // The negative button has a null listener, so it only closes the dialog and leaves the
            // dashboard open. The positive button opens the device home screen and then calls
            // finishAffinity, which finishes this activity and the activities below it in the task
            // that share its affinity.
            new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("Really Exit?")
                    .setMessage("Are you sure you want to exit?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            RMADashboardActivity.this.startActivity(startMain);
                            finishAffinity();
                        }
                    }).create().show();

        }
    }

    /**
     * Depends on the "LOGIN_TYPE_USER" extra supplied by the screen that started this one. The
     * sub-user name label is filled from the session value read in onCreate.
     */
    void getIntentData(){
        Intent intent=getIntent();
        tv_username.setText(subusername);
        if (intent!=null){
            login_type_user=intent.getStringExtra("LOGIN_TYPE_USER");
            System.out.println("Login type user---->"+intent.getStringExtra("LOGIN_TYPE_USER"));
            // The comparison is exact and case-sensitive. Only "Sub User" shows the sub-user
            // header; any other value shows the t1t2_user_header instead.
            if (login_type_user.equals("Sub User")){
                sub_user_header.setVisibility(View.VISIBLE);
                t1t2_user_header.setVisibility(View.GONE);
            }else {
                sub_user_header.setVisibility(View.GONE);
                t1t2_user_header.setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Binds every view field to its id in rma_dashboard_activity. Any id missing from that layout
     * leaves its field null, and the later setup calls would fail on it.
     */
    void initView(){
        log.info("RMA DASHBOARD init view");
        relLayoutPendingForOrder=findViewById(R.id.relLayoutPendingForOrder);
        relLayoutPendingForRma=findViewById(R.id.relLayoutPendingForRma);

        sub_user_header=findViewById(R.id.sub_user_header);
        t1t2_user_header=findViewById(R.id.t1t2_user_header);

        back_t1t2user=findViewById(R.id.back_t1t2user);
        btn_status_short_item_activity=findViewById(R.id.btn_status_short_item_activity);
        btn_status_mismatched_item=findViewById(R.id.btn_status_mismatched_item);
        btn_status_damaged_item=findViewById(R.id.btn_status_damaged_item);
        btn_status_received_rma=findViewById(R.id.btn_status_received_rma);
        reports_main_layout=findViewById(R.id.reports_main_layout);
        img_user_profile=findViewById(R.id.img_user_profile);
        tv_welcome_msg=findViewById(R.id.tv_welcome_msg);
        tv_username=findViewById(R.id.tv_username);
        tv_not_allowed_msg=findViewById(R.id.tv_not_allowed_msg);
        tv_report_click_here=findViewById(R.id.tv_report_click_here);
        tv_short_item_count=findViewById(R.id.tv_short_item_count);
        tv_mismatch_item_count=findViewById(R.id.tv_mismatch_item_count);
        tv_damaged_item_count=findViewById(R.id.tv_damaged_item_count);
        tv_recieved_rma_count=findViewById(R.id.tv_recieved_rma_count);
        tv_handover_pending_count=findViewById(R.id.tv_handover_pending_count);
        rellay_dispatch=findViewById(R.id.rellay_dispatch);
        rellay_return_recieve=findViewById(R.id.rellay_return_recieve);
        rellay_warranty_check=findViewById(R.id.rellay_warranty_check);
        lilay_not_allowed_sec=findViewById(R.id.lilay_not_allowed_sec);
        lilay_new_request=findViewById(R.id.lilay_new_request);
        lilay_pending_order=findViewById(R.id.lilay_pending_order);
        lilay_pending_for_rma=findViewById(R.id.lilay_pending_for_rma);
        tv_pending_for_order=findViewById(R.id.tv_pending_for_order);
        tv_pending_for_rma=findViewById(R.id.tv_pending_for_rma);
        hand_over_pending=findViewById(R.id.hand_over_pending);

    }

    /**
     * Each listener starts a screen. Most of them reuse the shared pageIntent field, which is
     * overwritten on every click.
     */
    void handleClickEvent(){

        // This back arrow on the t1t2 header only finishes this activity. It does not show the
        // exit dialog that onBackPressed shows.
        back_t1t2user.setOnClickListener(v-> {
            log.info("RMA Dashboard back button click");
            finish();
        });

        img_user_profile.setOnClickListener(v-> {
            log.info("RMA Dashboard profile button click");
            pageIntent = new Intent(RMADashboardActivity.this, RMAUserProfileActivity.class);
            startActivity(pageIntent);
        });

        lilay_new_request.setOnClickListener(v-> {
            log.info("RMA Dashboard new_request button click");
            pageIntent =new Intent(RMADashboardActivity.this, NewRequestActivity.class);
            startActivity(pageIntent);
        });
        lilay_pending_order.setOnClickListener(v-> {
            log.info("RMA Dashboard pending_order button click");
            // The check reads the label, not a stored number, so the label's text decides. Once a
            // count response has set "0", a toast is shown instead of opening the screen. Any
            // other text opens the screen, including "" when the response lacked the key.
            if (!tv_pending_for_order.getText().toString().equalsIgnoreCase("0")){
                pageIntent = new Intent(RMADashboardActivity.this, RMAPendingForOrderActivity.class);
                startActivity(pageIntent);
            }else {
                Toast.makeText(RMADashboardActivity.this, getString(R.string.no_record_available), Toast.LENGTH_SHORT).show();
            }

        });
        lilay_pending_for_rma.setOnClickListener(v-> {
            log.info("RMA Dashboard ending_for_rma button click");
            // Same rule as the pending-order tile, applied to the label filled from
            // dispatch_req_pending.
            if (!tv_pending_for_rma.getText().toString().equalsIgnoreCase("0")){
                pageIntent =new Intent(RMADashboardActivity.this, PendingForRmaActivity.class);
                startActivity(pageIntent);
            }else {
                Toast.makeText(RMADashboardActivity.this, getString(R.string.no_record_available), Toast.LENGTH_SHORT).show();
            }

        });

        rellay_dispatch.setOnClickListener(v-> {
            log.info("RMA Dashboard dispatch button click");
            pageIntent = new Intent(RMADashboardActivity.this, DispatchInTransitActivity.class);
            startActivity(pageIntent);
        });

        rellay_return_recieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RMA Dashboard return_recieve button click");
                pageIntent = new Intent(RMADashboardActivity.this, RMAReturnReceiveActivity.class);
                startActivity(pageIntent);
            }
        });

        rellay_warranty_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RMA Dashboard warranty_check button click");
                pageIntent = new Intent(RMADashboardActivity.this, WarrantyCheckActivity.class);
                startActivity(pageIntent);
            }
        });

        reports_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RMA Dashboard reports button click");
                // Clears the shared filter lists and sets all five shared filter values to "0"
                // before opening the filter screen. This way a filter chosen on an earlier visit
                // does not carry into a new report.
                RMAConstant.arrayListFilterItem.clear();
                RMAConstant.arrayListFilterResponse.clear();
                RMAConstant.filterCustomerId="0";//by default will be filter=0,
                RMAConstant.filterStatusCode="0";
                RMAConstant.filterSerialNo="0";
                RMAConstant.filterReqNo="0";
                RMAConstant.filterRMANo="0";
                Intent intent =new Intent(RMADashboardActivity.this, RMAFilterResponseActivity.class);
                startActivity(intent);
            }
        });

        hand_over_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIntent = new Intent(RMADashboardActivity.this, RMAHandoverPendingSelectCustomerActivity.class);
                startActivity(pageIntent);
            }
        });

        btn_status_short_item_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RMA Dashboard status_short_item button click");
                // The short, mismatched and damaged tiles all open StatusShortItemActivity. The
                // "status_item_type" extra is the only thing that differs between the three
                // launches.
                Intent intent=new Intent(RMADashboardActivity.this, StatusShortItemActivity.class);
                intent.putExtra("status_item_type","Sort Item");
                startActivity(intent);
            }
        });

        btn_status_mismatched_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RMA Dashboard status_mismatched_item button click");
                Intent intent=new Intent(RMADashboardActivity.this, StatusShortItemActivity.class);
                intent.putExtra("status_item_type","Mismatched Item");
                startActivity(intent);
            }
        });
        btn_status_damaged_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RMA Dashboard status_damaged_item button click");
                Intent intent=new Intent(RMADashboardActivity.this, StatusShortItemActivity.class);
                intent.putExtra("status_item_type","Damaged Item");
                startActivity(intent);
            }
        });

        btn_status_received_rma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("RMA Dashboard status_received_rma button click");
                // Opens the received-RMA status screen without any extra.
                Intent intent=new Intent(RMADashboardActivity.this, StatusReceivedRMAActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts the user code and token to BASE_URL plus "CPPartner/Dashboard/" and applies the counts
     * in the response callback. It is called from onResume, so the counts refresh each time the
     * screen returns to the front.
     */
    void callDashBoardCountAPI(){

        // The loader and its log line appear only while isShowProgressDialog is still true, which
        // means until the first count response has been applied successfully.
        if (isShowProgressDialog) {
            MyApplication.showloader(this, "Please wait getting login details!");
            log.info("Calling rma dashboard count api" + RMAConstant.BASE_URL  + "CPPartner/Dashboard/");
        }
        JSONObject myData = new JSONObject();
        try {
            myData.put("username", usercode);
            myData.put("token", token);
            // the token is left out of the printed request
            System.out.println("Request->"+myData.optString("username"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both requests in this class use the tag "test", so cancelling requests by that tag in
        // the networking library would stop both of them.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/Dashboard/")
                .addJSONObjectBody(myData)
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
                    public void onResponse(JSONObject jsonObject) {
                        // The loader is hidden first, even though it may not have been shown on
                        // this call.
                        MyApplication.hideLoader();
                        log.info("RMA Dashboard count response--->"+ jsonObject);

                        try {
                            // optString returns "" for a key that is absent, so every label and
                            // visibility check below receives a string, never null.
                            String overviewPending = jsonObject.optString("overview_pending");
                            String dispatchReqPending = jsonObject.optString("dispatch_req_pending");
                            String damageItems = jsonObject.optString("damage_items");
                            String dispatchedInTransit = jsonObject.optString("dispatched_intransit");
                            String receivedAil = jsonObject.optString("received_ail");
                            String handoverPending = jsonObject.optString("handover_pending");
                            String mismatchItems = jsonObject.optString("mismatch_items");
                            String shortItems = jsonObject.optString("short_items");
                            String message = jsonObject.optString("message");
                            // This local usercode shadows the field of the same name. The value
                            // sent in later requests is therefore not changed by the response.
                            String usercode = jsonObject.optString("usercode");

                            tv_short_item_count.setText(""+shortItems);
                            tv_mismatch_item_count.setText(""+mismatchItems);
                            tv_damaged_item_count.setText(""+damageItems);
                            tv_recieved_rma_count.setText(""+receivedAil);
                            tv_handover_pending_count.setText(""+handoverPending);
                            tv_pending_for_order.setText(""+overviewPending);
                            tv_pending_for_rma.setText(""+dispatchReqPending);


                            // Example: overview_pending "0" hides the pending-for-order row, while
                            // "4" or "" shows it. The second check below uses equalsIgnoreCase,
                            // which behaves the same way for digit strings.
                            if (overviewPending.equals("0")){
                                relLayoutPendingForOrder.setVisibility(View.GONE);
                            }else {
                                relLayoutPendingForOrder.setVisibility(View.VISIBLE);
                            }
                            if (dispatchReqPending.equalsIgnoreCase("0")){
                                relLayoutPendingForRma.setVisibility(View.GONE);
                            }else {
                                relLayoutPendingForRma.setVisibility(View.VISIBLE);
                            }

                            // Reached only when every label and visibility update above has
                            // succeeded.
                            isShowProgressDialog=false;

                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("Calling rma dashboard count api"+ e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());
                        log.error("RMA Dashboard falure api--->"+ RMAConstant.BASE_URL  + "CPPartner/Dashboard/"+anError.getErrorDetail());
                        log.error("RMA Dashboard falure--->"+anError.getErrorCode());
                        log.error("RMA Dashboard falure--->"+anError.getErrorBody());
                        log.error("RMA Dashboard falure--->"+anError.getErrorDetail());

                    }
                });
    }

    /**
     * Posts the same username and token to "CPPartner/GetNotify/" without a loader. Its response
     * decides whether the not-allowed section is shown.
     */
    void callNotiFyAPI(){
        log.info("Calling rma dashboard NotiFyAPI api" +RMAConstant.BASE_URL  + "CPPartner/GetNotify/");
        JSONObject myData = new JSONObject();
        try {
            myData.put("username", usercode);
            myData.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetNotify/")
                .addJSONObjectBody(myData)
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
                    public void onResponse(JSONObject jsonObject) {
                        System.out.println("Notify api  response--->"+ jsonObject);
                        log.info("Notify api  response--->"+ jsonObject);

                        try {

                            notiFyResponse =new NotiFyResponse();
                            Gson gson = new Gson();
                            // Gson maps the response JSON onto NotiFyResponse, matching JSON keys
                            // to that class's fields.
                            notiFyResponse = gson.fromJson(jsonObject.toString(), NotiFyResponse.class);
                            // A status of 1 means success. Any other status shows the server's
                            // message as a toast and leaves the not-allowed section as it was. An
                            // exception here, such as a missing object, is only logged and also
                            // leaves the views unchanged.
                            if (notiFyResponse.getRetstatus().getStatus() == 1) {
                                // Only the first transport entry is used. An empty list skips the
                                // update entirely, so the section keeps its previous visibility.
                                if (notiFyResponse.getTransportInfo().size()>0){
                                    String allowed_days = notiFyResponse.getTransportInfo().get(0).getAllowedDays();
                                    String note =notiFyResponse.getTransportInfo().get(0).getNote();
                                    // The raw allowed-days text is appended after the localized
                                    // message, so the user sees the list exactly as the server
                                    // sent it.
                                    tv_not_allowed_msg.setText(getString(R.string.you_are_not_allowed_to_create_rma)+" "+notiFyResponse.getTransportInfo().get(0).getAllowedDays());

                                    // showAllowedmsg reads the notiFyResponse field just assigned
                                    // above, so it must be called only after that assignment.
                                    showAllowedmsg();
                                }

                            }else {
                                Toast.makeText(RMADashboardActivity.this, notiFyResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            log.info("Calling NotiFyAPI api exception json "+e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.showToast(anError.getErrorBody());
                        log.error("RMA DashboardRMA notify api falure--->"+anError.getErrorCode());
                        log.error("RMA DashboardRMA notify api falure--->"+anError.getErrorBody());
                        log.error("RMA DashboardRMA notify api falure--->"+anError.getErrorDetail());

                    }
                });
    }

    /**
     * Maps the 0 to 23 hour into four ranges that cover every hour. Example: 11 gives morning, 15
     * gives afternoon, 16 gives evening, and 21 gives night.
     */
    void showGreetingMessage() {
        log.info("showing greeting msg(Good morning, Good afternoon, Good night,)");
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 0 && timeOfDay < 12) {
            tv_welcome_msg.setText(getString(R.string.g_morning));
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            tv_welcome_msg.setText(getString(R.string.g_afternoon));
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            tv_welcome_msg.setText(getString(R.string.g_evening));
        }
        else if (timeOfDay >= 21 && timeOfDay < 24) {
            tv_welcome_msg.setText(getString(R.string.g_night));
        }
    }

    // checks whether today is one of the allowed days and sets the not-allowed section's visibility
    void showAllowedmsg(){
        // The value is re-read from notiFyResponse, which must already hold at least one transport
        // entry. The only caller checks this first.
        String allowed_days="";
        allowed_days=notiFyResponse.getTransportInfo().get(0).getAllowedDays();
        // Pattern.quote makes the comma a literal separator, and the pieces are not trimmed.
        // "Monday,Tuesday" yields "Tuesday", which can match, but "Monday, Tuesday" yields "
        // Tuesday" with a leading space, which never matches. An empty string yields a single
        // empty piece, which also never matches.
        String[] splited_data=allowed_days.split(Pattern.quote(","));
        // The reset keeps a match from an earlier response from surviving a new list that no
        // longer contains today.
        createNewRequestAllowed=0;
        for (int i=0;i<splited_data.length;i++){
            // The match ignores case. todayDaysName is a full English day name, the language of
            // the allowed-days text, whatever the device's language.
            if (todayDaysName.equalsIgnoreCase(splited_data[i])){
                // The loop does not break on a match, so a day listed twice simply sets the flag
                // to 1 again.
                createNewRequestAllowed=1;
            }
        }
        // When today is allowed, the not-allowed section is hidden. When nothing matched, the
        // section with the text set in the notify callback is shown.
        if(createNewRequestAllowed==1){
            lilay_not_allowed_sec.setVisibility(View.GONE);
        }else {
            lilay_not_allowed_sec.setVisibility(View.VISIBLE);
        }
    }


}
