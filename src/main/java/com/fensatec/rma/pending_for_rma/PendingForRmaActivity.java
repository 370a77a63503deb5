/*
 * Lists a partner's orders that are pending for RMA and lets the user pick some before moving to
 * the courier step. On creation it reads the saved user code and token, wires the views, posts the
 * credentials to the pending-list endpoint and fills a RecyclerView from the "Listdate" entries,
 * each starting unselected. Row checkboxes and the select-all box both write the selection flag on
 * one shared model list, which validation and request building later read. Tapping Next checks
 * connectivity and selection, gathers the selected order numbers, then fetches courier details and
 * either opens the second step or shows a dialog when today is not an allowed pickup day.
 */
package com.fensatec.rma.pending_for_rma;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.fensatec.rma.pending_for_rma.adapter.PendingForRmaAdapter;
import com.fensatec.rma.pending_for_rma.model.CourierServiceDetailsResponse;
import com.fensatec.rma.pending_for_rma.model.PendingForRmaResponse;
import com.fensatec.rma.pending_for_rma_order_details.PendingForRmaOrderDetailsActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingForRmaActivity extends AppCompatActivity {
    /**
     * Session credentials, read once in onCreate and sent as "username" and "token" in the body of
     * both POST requests.
     */
    String usercode,token;
    Logger log = Log4jHelper.getLogger("PENDING FOR RMA");
    ImageView back_pending_for_rma_first;
    /**
     * Backing list shared by the adapter, the select-all listener, validation and request
     * building. It is assigned a fresh empty list before the pending request is sent, so it is not
     * null once onCreate has run.
     */
    ArrayList<PendingForRmaResponse> arrayListPendingRmaResp;
    RecyclerView rcv_pending_for_rma;
    PendingForRmaAdapter pendingForRmaAdapter;
    /**
     * Holds the model being filled while parsing. A new instance is created for each entry, so
     * after parsing it refers to the last row added.
     */
    PendingForRmaResponse resp_data_model;
    RelativeLayout btn_next;
    /**
     * Rebuilt on each Next tap from the selected rows, holding one {"order_id": order number}
     * object per selected order, in list order.
     */
    JSONArray orderListArray;
    CheckBox checkBoxAll;
    /**
     * Courier details parsed from the notify response, passed whole to the second step when pickup
     * is allowed today.
     */
    CourierServiceDetailsResponse courierServiceResponse;
    /**
     * Today's weekday name, set by getTodayName during onCreate and compared with the courier's
     * allowed days.
     */
    String todayDaysName;
    /**
     * Works as a flag: 0 until a weekday match in the courier response sets it to 1. Nothing in
     * this class sets it back to 0, so within one instance a match stays in force for later Next
     * taps.
     */
    int isPickupAllowedToday = 0;
    /**
     * Kept in a field so the dialog's OK listener can dismiss the dialog it belongs to.
     */
    AlertDialog alertDialog;
    public static PendingForRmaActivity pendingForRmaActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_pending_for_rma_activity);
        Utility.changeStatusBarColorRMA(this);
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE,PendingForRmaActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN,PendingForRmaActivity.this);
        log.info("Pending for rma first step page opening");
        // Stored in a static field so other code can reach the current instance. It is overwritten
        // on every onCreate and cleared in onDestroy.
        pendingForRmaActivity = this;
        // The order of these calls matters. callPendingRMAListAPI assigns the backing list
        // synchronously before its request goes out, so the select-all listener attached next sees
        // a list. The weekday is also stored before any Next tap can reach the courier check.
        initViews();
        callPendingRMAListAPI();
        selectAllOrderList();
        getTodayName();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its own reference.
        if(pendingForRmaActivity == this){
            pendingForRmaActivity = null;
        }
        super.onDestroy();
    }

    void initViews(){

        back_pending_for_rma_first = findViewById(R.id.back_pending_for_rma_first);
        back_pending_for_rma_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes this screen and returns to whatever started it.
                finish();
            }
        });

        rcv_pending_for_rma = findViewById(R.id.rcv_pending_for_rma);
        rcv_pending_for_rma.setLayoutManager(new LinearLayoutManager(PendingForRmaActivity.this));

        checkBoxAll = findViewById(R.id.checkBoxAll);

        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first. Only when it passes are the selected orders gathered and
                // the courier check started, and that check decides the navigation.
                if(validateField()){
                    createJsonRequestForOrderList();
                }
            }
        });
    }


    void selectAllOrderList(){

        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box marks every loaded order selected and tints it red. Unchecking
                // clears every order and tints it grey. Example: with three loaded orders,
                // checking leaves three selected models, so a following Next builds three order_id
                // objects.
                if(isChecked){
                    checkBoxAll.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
                    if(arrayListPendingRmaResp.size()>0){
                        for(int i=0;i<arrayListPendingRmaResp.size();i++){
                            arrayListPendingRmaResp.get(i).setIs_order_selected(true);
                        }
                    }
                    // The adapter exists only after a successful response with at least one entry.
                    // Before that the flags are still written to the list, but nothing is redrawn.
                    if(pendingForRmaAdapter != null){
                        pendingForRmaAdapter.notifyDataSetChanged();
                    }
                } else {
                    checkBoxAll.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
                    if(arrayListPendingRmaResp.size()>0){
                        for(int i=0;i<arrayListPendingRmaResp.size();i++){
                            arrayListPendingRmaResp.get(i).setIs_order_selected(false);
                        }
                    }
                    if(pendingForRmaAdapter != null){
                        pendingForRmaAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    void callPendingRMAListAPI(){
        log.info("callPendingRMAListAPI api ->"+RMAConstant.BASE_URL+"CPPartner/GetPendingForRMA/");
        // A fresh list is assigned before the request, so a reload discards any earlier rows and
        // their selection.
        arrayListPendingRmaResp = new ArrayList<>();
        // The loader shown here is hidden at the start of both onResponse and onError, so every
        // reply path clears it.
        MyApplication.showloader(PendingForRmaActivity.this,"Please wait getting login details!");
        JSONObject json = new JSONObject();
        try{
            json.put("username",usercode);
            json.put("token",token);
        }catch (JSONException e){
            e.printStackTrace();
        }
        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetPendingForRMA/")
                .addJSONObjectBody(json)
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
                        System.out.println("Pending rma list response--->" + response);
                        try{

                            // A missing "retstatus" or "Listdate" makes the next calls throw a
                            // NullPointerException. It lands in the catch, which logs it and shows
                            // a message, leaving the list empty.
                            JSONObject retsatusObject = response.optJSONObject("retstatus");
                            // success must equal 1. Any other value shows the server's "message"
                            // and leaves the list empty.
                            if(retsatusObject.optInt("success")==1){
                                JSONArray listDateArray = response.optJSONArray("Listdate");
                                // With an empty Listdate no adapter is created or attached, so the
                                // RecyclerView is left as it was.
                                if(listDateArray.length()>0){
                                    for(int i=0;i<listDateArray.length();i++){

                                        resp_data_model = new PendingForRmaResponse();
                                        JSONObject dateInnerObject = listDateArray.getJSONObject(i);
                                        // optString returns an empty string for a missing key, so
                                        // a row with absent fields still becomes a model instead
                                        // of throwing.
                                        resp_data_model.setOrder_no(dateInnerObject.optString("order_no"));
                                        resp_data_model.setOrder_date(dateInnerObject.optString("order_date"));
                                        resp_data_model.setOrder_qty(dateInnerObject.optString("order_qty"));
                                        resp_data_model.setOrder_status(dateInnerObject.optString("order_status"));
                                        resp_data_model.setProduct_add_by(dateInnerObject.optString("product_add_by"));
                                        resp_data_model.setOrder_created_by(dateInnerObject.optString("order_created_by"));
                                        resp_data_model.setCancelled_by(dateInnerObject.optString("cancelled_by"));
                                        resp_data_model.setRma_created_by(dateInnerObject.optString("rma_created_by"));
                                        resp_data_model.setReturn_receive_by(dateInnerObject.optString("return_receive_by"));
                                        // Every row starts unselected, whatever the select-all box
                                        // currently shows.
                                        resp_data_model.setIs_order_selected(false);
                                        arrayListPendingRmaResp.add(resp_data_model);
                                    }

                                    // The adapter is built over the same list object the activity
                                    // keeps. Selection changes made through either the row
                                    // callback or select-all are therefore seen by validation and
                                    // request building.
                                    pendingForRmaAdapter = new PendingForRmaAdapter(arrayListPendingRmaResp, new PendingForRmaAdapter.PendingRmaItemClick() {
                                        @Override
                                        public void onCheckChangeListener(boolean isCheked, PendingForRmaResponse model) {
                                            // Mirrors the row checkbox into its model. The adapter
                                            // is not notified here, since the row already shows
                                            // the new state.
                                            if(isCheked){
                                                model.setIs_order_selected(true);
                                            } else {
                                                model.setIs_order_selected(false);
                                            }
                                        }

                                        @Override
                                        public void onClickOrderNo(PendingForRmaResponse model) {
                                            // Opening an order's details passes only its order
                                            // number under "key_order_no". The selection state
                                            // stays in this screen's list.
                                            Intent intent = new Intent(PendingForRmaActivity.this,PendingForRmaOrderDetailsActivity.class);
                                            intent.putExtra("key_order_no",model.getOrder_no());
                                            startActivity(intent);
                                            System.out.println("Order number--->"+model.getOrder_no());
                                            System.out.println("Order Checked value--->"+model.isIs_order_selected());
                                        }
                                    });

                                    rcv_pending_for_rma.setAdapter(pendingForRmaAdapter);

                                }
                            } else {
                                Toast.makeText(PendingForRmaActivity.this, retsatusObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            log.error("callPendingRMAListAPI api response converting response to model class->"+e.getMessage());
                            Toast.makeText(PendingForRmaActivity.this, "Unable to load pending RMA list", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        // The server's error body is used as the toast text. The failure is then
                        // logged with its code, body and detail.
                        MyApplication.showToast(error.getErrorBody());
                        log.error("RMA PendingRMAList API falure--->"+error.getErrorCode());
                        log.error("RMA PendingRMAList API falure--->"+error.getErrorBody());
                        log.error("RMA PendingRMAList API falure--->"+error.getErrorDetail());
                    }
                });

    }

    void checkCourierServiceDetailAPI(){
        log.info("Pending for rma calling courier service details api");
        // As with the pending list, the loader is hidden first thing in both onResponse and
        // onError.
        MyApplication.showloader(PendingForRmaActivity.this,"Please wait getting login details!");
        JSONObject json = new JSONObject();
        try{
            json.put("username",usercode);
            json.put("token",token);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The body carries only the session credentials. The reply says whether it succeeded and
        // lists transport entries with allowed days and a note.
        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/GetNotify/")
                .addJSONObjectBody(json)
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
                        System.out.println("Courier service details response--->" + response);
                        log.info("Pending for rma Courier service details response--->" + response);
                        try{
                            courierServiceResponse = new CourierServiceDetailsResponse();
                            Gson gson = new Gson();
                            // Gson maps the whole response onto the model, and this result
                            // replaces the instance created on the line before.
                            courierServiceResponse = gson.fromJson(response.toString(), CourierServiceDetailsResponse.class);

                            // Only the first TransportInfo entry is consulted. Its AllowedDays is
                            // split on a literal comma with no trimming, so "Monday,Tuesday" gives
                            // ["Monday","Tuesday"], while "Monday, Tuesday" gives " Tuesday",
                            // which never matches. An empty list or a missing field throws, and
                            // the catch below shows a message after the loader is already hidden.
                            if(courierServiceResponse.getRetstatus().getSuccess()==1){
                                String transportString = courierServiceResponse.getTransportInfo().get(0).getAllowedDays();
                                String transportArray[] = transportString.split(Pattern.quote(","));
                                for(int i=0;i<transportArray.length;i++){
                                    // todayDaysName is the full English weekday name, as the
                                    // server sends them, whatever the device's language. Case is
                                    // ignored.
                                    if(todayDaysName.equalsIgnoreCase(transportArray[i])){
                                        isPickupAllowedToday = 1;
                                    }
                                }
                                if(isPickupAllowedToday==1){
                                    // Example: with AllowedDays "Monday,Wednesday" on a Wednesday,
                                    // todayDaysName is "Wednesday" and matches the second element.
                                    // The flag becomes 1, and the second step opens with the full
                                    // courier response as an extra.
                                    Intent intent = new Intent(PendingForRmaActivity.this, PendingForRmaSecondStepActivity.class);
                                    intent.putExtra(RMAConstant.KEY_RMA_COURIER_SERVICE,courierServiceResponse);
                                    startActivity(intent);
                                } else {
                                    // Otherwise the note from the first TransportInfo entry is
                                    // shown in a blocking dialog, and the user stays on this
                                    // screen.
                                    todayPikupNotAllowed("Alert!",
                                            courierServiceResponse.getTransportInfo().get(0).getNote(),
                                            R.drawable.ic_close_lg);

                                }
                            } else {
                                // A non-success status shows the server's message and stays on
                                // this screen.
                                Toast.makeText(PendingForRmaActivity.this, courierServiceResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }


                        }catch (Exception e){
                            // Any parse or lookup failure ends here with a short message and no
                            // navigation.
                            e.printStackTrace();
                            Toast.makeText(PendingForRmaActivity.this, "Unable to get courier service details", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        MyApplication.hideLoader();
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.showToast(error.getErrorBody());
                        log.error("Pending for RMA checkCourierServiceDetailAPI falure--->"+error.getErrorCode());
                        log.error("Pending for RMA checkCourierServiceDetailAPI falure--->"+error.getErrorBody());
                        log.error("Pending for RMA checkCourierServiceDetailAPI falure--->"+error.getErrorDetail());
                    }
                });
    }


    boolean isOrderListSelected(){
        boolean isOrderListSelected = false;
        // Scans the whole list without stopping at the first hit. The result is true if any model
        // is selected and false for an empty list.
        for(PendingForRmaResponse model: arrayListPendingRmaResp){
            if(model.isIs_order_selected()){
                isOrderListSelected = true;
            }
        }
        return isOrderListSelected;
    }


    boolean validateField(){
        log.info("field validating on next button click");

        // Connectivity is checked before selection. With no connection only the no-internet
        // message appears, even when nothing is selected.
        if (!MyApplication.isConnectingToInternet(PendingForRmaActivity.this)) {
            log.info("Pending for rma "+getString(R.string.no_internet_sub));
            Toast.makeText(PendingForRmaActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        } else if(!isOrderListSelected()){
            log.info("Pending for rma " + getString(R.string.please_select_at_least_one_order));
            Toast.makeText(PendingForRmaActivity.this, getString(R.string.please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }


    void getTodayName() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat postFormat = new SimpleDateFormat("dd/MMMM/yyyy hh:mm:s");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH.mm.ss Z");

        // Full weekday name in English, the language of the courier's allowed pickup days
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date date = new Date();
        String today = simpleDateFormat1.format(date);
        // Stored for the courier check. It reflects the day when onCreate ran, so a screen left
        // open past midnight keeps the earlier day.
        todayDaysName = today;
        System.out.println("Full Day Name = "+ todayDaysName);
    }


    void createJsonRequestForOrderList(){
        log.info("Pending for rma createJsonRequestForOrderList");
        try{
            orderListArray = new JSONArray();
            // Only selected rows are added, in the order they appear in the list. The array is
            // rebuilt from scratch on every call.
            for(PendingForRmaResponse model: arrayListPendingRmaResp){
                if(model.isIs_order_selected()){
                    JSONObject orderObject = new JSONObject();
                    orderObject.put("order_id",model.getOrder_no());
                    orderListArray.put(orderObject);
                }
            }
            System.out.println("json array list---->" + orderListArray);
            log.info("Pending for rma json array list---->" + orderListArray);
            // The courier check starts only after the array is built. An exception while building
            // it skips the check and only prints the stack trace.
            checkCourierServiceDetailAPI();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void todayPikupNotAllowed(String title,String msg, int drawable_logo) {
        // Builds a custom dialog from its own layout instead of the builder's title and message
        // fields.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PendingForRmaActivity.this,0);
        LayoutInflater inflater = this.getLayoutInflater();
        int dialogLayout = R.layout.rma_not_allowed_pikup_service_popup;
        View dialogView = inflater.inflate(dialogLayout, null);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        // Back presses and outside taps do not close it, so the OK button is the only way out.
        alertDialog.setCancelable(false);

        Window window = alertDialog.getWindow();
        // A transparent window background lets the inflated layout's own background show.
        // Wrap-content sizing with centre gravity keeps the dialog compact in the middle of the
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        ImageButton ButLogo = dialogView.findViewById(R.id.rma_logo);
        // Only the icon and the note text are set from the arguments. The rest comes from the
        // layout as inflated.
        ButLogo.setImageResource(drawable_logo);

        TextView sub_Text_note = dialogView.findViewById(R.id.rma_sub_text_note);
        sub_Text_note.setText(msg);

        Button iAcceptRma = dialogView.findViewById(R.id.rma_ok);
        iAcceptRma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the stored field. Each call to this method replaces that
                // field, so it always refers to the latest dialog.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
