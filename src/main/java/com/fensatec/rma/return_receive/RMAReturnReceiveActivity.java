/*
 * Lists returned items awaiting receipt, lets the user tick some or all of them, and posts the
 * ticked tag ids back to the server. onCreate reads the user code and token from the session and
 * wires the back and next buttons. Every onResume reloads the list and installs the select-all
 * listener. All handlers share arrayListReturnReceive: the list request replaces it, while the row
 * callback and select-all set each row's selected flag, and validation and save read those flags.
 * Both requests show the shared loader first and hide it in both their success and error
 * callbacks.
 */
package com.fensatec.rma.return_receive;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.return_receive.adapter.ReturnReceiveRmaAdapter;
import com.fensatec.rma.return_receive.model.Listdate;
import com.fensatec.rma.return_receive.model.ReturnReceiveSaveResponse;
import com.fensatec.rma.return_receive_request_details.RMAReturnReceiveDetailsActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMAReturnReceiveActivity extends AppCompatActivity {

    /**
     * Rows on screen. The list request replaces this with a new empty list before sending, so
     * select-all and validation see only the latest load's rows, or no rows while that load is
     * pending.
     */
    ArrayList<Listdate> arrayListReturnReceive;
    /**
     * Rebuilt on each save, holding one {"tag_id": ...} object per ticked row.
     */
    ArrayList<JSONObject> arrayListTagIDs;
    /**
     * Scratch reference to the row being built in the list loop; each pass assigns a fresh
     * Listdate before adding it, so rows never share an object.
     */
    Listdate resp_data_model;
    /**
     * Null until a non-empty list loads, and set back to null when a load returns no rows;
     * select-all checks it before redrawing.
     */
    ReturnReceiveRmaAdapter returnReceiveRmaAdapter;
    /**
     * Read once in onCreate and sent in the body of both requests.
     */
    String token, usercode;

    RecyclerView rcv_return_receive;
    LinearLayout lilay_no_record;
    ImageView back_return_receive;
    CheckBox checkBoxSelectall;
    RelativeLayout btn_next;

    RelativeLayout  layout_slectReqNo;
    Logger log = Log4jHelper.getLogger("RMA RETURN RECEIVE");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rma_return_receive_activity);
        Utility.changeStatusBarColorRMA(RMAReturnReceiveActivity.this);
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, RMAReturnReceiveActivity.this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, RMAReturnReceiveActivity.this);
        log.info("Return receive page opening");

        initViews();
        handleClickEvent();
    }

    void initViews(){
        log.info("Return receive init view");
        back_return_receive = findViewById(R.id.back_return_receive);
        checkBoxSelectall = findViewById(R.id.checkBoxSelectall);

        lilay_no_record = findViewById(R.id.lilay_no_record);
        btn_next = findViewById(R.id.btn_next);
        rcv_return_receive = findViewById(R.id.rcv_return_receive);
        layout_slectReqNo = findViewById(R.id.layout_slectReqNo);
        // The layout manager is set once here; each reload only swaps the adapter.
        rcv_return_receive.setLayoutManager(new LinearLayoutManager(RMAReturnReceiveActivity.this));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return from another screen, such as the details
        // screen, so the list is refetched each time. It runs before the select-all listener is
        // installed and assigns the empty list synchronously, so that listener never meets a null
        // list.
        callReturnReceiveListAPI();
        // setOnCheckedChangeListener replaces any earlier listener and does not fire for the box's
        // current state, only on later changes.
        selectAllOrderList();

    }

    void handleClickEvent(){

        back_return_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless the device is online and at least one row is ticked.
                if (validateField()){
                    saveReturnReceiveAPI();
                }
            }
        });


    }

    /**
     * Select-all copies the box's new state onto every row's flag, recolours the box, and redraws
     * the list. Ticking or unticking a single row through the adapter callback does not change
     * this box.
     */
    void selectAllOrderList(){

        checkBoxSelectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    checkBoxSelectall.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
                    // With zero rows the loop is skipped, but the box still changes colour.
                    if (arrayListReturnReceive.size() > 0){
                        for (int i = 0; i < arrayListReturnReceive.size(); i++){
                            arrayListReturnReceive.get(i).setIs_order_selected(true);
                        }
                    }

                    // The adapter only exists once a non-empty list has been loaded
                    if (returnReceiveRmaAdapter != null) {
                        returnReceiveRmaAdapter.notifyDataSetChanged();
                    }
                } else {
                    checkBoxSelectall.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
                    if (arrayListReturnReceive.size() > 0){
                        for (int i = 0; i < arrayListReturnReceive.size(); i++){
                            arrayListReturnReceive.get(i).setIs_order_selected(false);
                        }
                    }

                    if (returnReceiveRmaAdapter != null) {
                        returnReceiveRmaAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }
    /**
     * Posts the user code and token. On success, it turns each element of the reply's Listdate
     * array into a Listdate row carrying TagId, ReturnDate, SerialNumber and ProductName, with
     * every row starting unticked.
     */
    void callReturnReceiveListAPI() {
        // Replaced before the request, so rows from an earlier load are dropped even if this
        // request fails.
        arrayListReturnReceive = new ArrayList<>();
        log.info("Return receive calling api->" + RMAConstant.BASE_URL + "CPPartner/GetReturnReceiveList/");
        MyApplication.showloader(RMAReturnReceiveActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number, and neither case
        // applies to these string values.
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetReturnReceiveList/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        MyApplication.hideLoader();
                        System.out.println("Return Receive list response--->"+jsonObject);
                        log.info("Return Receive list response--->"+jsonObject);

                        try {
                            JSONObject obj_retstatus = jsonObject.optJSONObject("retstatus");
                            // If retstatus is absent, this line throws. The exception lands in the
                            // catch below, which shows a message; the views keep their previous
                            // visibility.
                            if (obj_retstatus.optInt("success") == 1) {

                                // A success value of 1 shows the list, the header and the next
                                // button, and hides the empty-state view; the else branch below
                                // does the reverse.
                                lilay_no_record.setVisibility(View.GONE);
                                btn_next.setVisibility(View.VISIBLE);
                                layout_slectReqNo.setVisibility(View.VISIBLE);
                                rcv_return_receive.setVisibility(View.VISIBLE);

                                // optJSONArray returns null when Listdate is missing. length()
                                // then throws, and the catch below handles it.
                                JSONArray arrayData = jsonObject.optJSONArray("Listdate");
                                // When success is 1 but the array is empty, the list views are
                                // shown and the previous adapter is detached.
                                if (arrayData.length() > 0) {

                                    for (int i = 0; i < arrayData.length(); i++) {
                                        resp_data_model = new Listdate();
                                        JSONObject rmareturnObj = arrayData.getJSONObject(i);
                                        // optString does not throw on a missing key, so a row with
                                        // absent fields is still added.
                                        resp_data_model.setTagId(rmareturnObj.optString("TagId"));
                                        resp_data_model.setReturnDate(rmareturnObj.optString("ReturnDate"));
                                        resp_data_model.setSerialNumber(rmareturnObj.optString("SerialNumber"));
                                        resp_data_model.setProductName(rmareturnObj.optString("ProductName"));
                                        resp_data_model.setIs_order_selected(false);
                                        arrayListReturnReceive.add(resp_data_model);

                                    }


                                    // Each load builds a new adapter over the freshly filled list.
                                    // Ticking a row stores the state on that row's own object, and
                                    // tapping its number opens the details screen.
                                    returnReceiveRmaAdapter = new ReturnReceiveRmaAdapter(arrayListReturnReceive, new ReturnReceiveRmaAdapter.PendingRmaItemClick() {
                                        @Override
                                        public void onCheckChangeListener(boolean isChecked, Listdate itemData) {
                                            // The flag mirrors the row's check box exactly: for
                                            // example, ticking and then unticking a row leaves it
                                            // false.
                                            if(isChecked== true){

                                                itemData.setIs_order_selected(true);
                                            }else{
                                                itemData.setIs_order_selected(false);

                                            }

                                        }

                                        @Override
                                        public void onClickOrderNo(Listdate itemData) {
                                            System.out.println("Return Receive number--->"+itemData.getTagId());
                                            System.out.println("Return Receive Order Checked value--->"+itemData.isIs_order_selected());
                                            log.info("return receive details click tag id-"+itemData.getTagId());
                                            Intent orderDetails = new Intent(RMAReturnReceiveActivity.this, RMAReturnReceiveDetailsActivity.class);
                                            // Only the tag id travels to the details screen, as an
                                            // extra under KEY_RMA_TAG_ID.
                                            orderDetails.putExtra(RMAConstant.KEY_RMA_TAG_ID,itemData.getTagId());
                                            startActivity(orderDetails);

                                        }
                                    });

                                    rcv_return_receive.setAdapter(returnReceiveRmaAdapter);

                                } else {
                                    // Clearing the field keeps select-all from redrawing an
                                    // adapter built for an earlier load.
                                    returnReceiveRmaAdapter = null;
                                    rcv_return_receive.setAdapter(null);
                                }


                            } else {

                                // Any success value other than 1 lands here, including a missing
                                // success key, which optInt reads as 0.
                                lilay_no_record.setVisibility(View.VISIBLE);
                                btn_next.setVisibility(View.GONE);
                                layout_slectReqNo.setVisibility(View.GONE);
                                rcv_return_receive.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            // The loader was already hidden at the top of onResponse, so a parsing
                            // failure leaves only the toast.
                            e.printStackTrace();
                            log.error("Return receive api response converting response to model exception->>"+e.getMessage());
                            Toast.makeText(RMAReturnReceiveActivity.this, "Unable to load return receive list", Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        // Hides the loader and shows the error body as a toast; the views keep
                        // their previous state.
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());
                        log.error("Return receive list api falure--->"+anError.getErrorCode());
                        log.error("Return receive list api falure--->"+anError.getErrorBody());
                        log.error("Return receive list api falure--->"+anError.getErrorDetail());

                    }
                });

    }

    /**
     * Collects the tag id of each ticked row in list order. For example, rows T1, T2 and T3 with
     * T1 and T3 ticked give TagIds [{"tag_id":"T1"},{"tag_id":"T3"}].
     */
    void saveReturnReceiveAPI() {

        log.info("Save return receive api calling-->" + RMAConstant.BASE_URL + "CPPartner/SaveReturnReceive/");

        arrayListTagIDs = new ArrayList<>();

        for (int i = 0; i < arrayListReturnReceive.size(); i++) {

            System.out.println("=========");
            // When reached through the next button, validateField has already confirmed that at
            // least one row is ticked, so the array is never empty.
            if (arrayListReturnReceive.get(i).isIs_order_selected() == true){

                try{
                    JSONObject idObject = new JSONObject();
                    idObject.put("tag_id",arrayListReturnReceive.get(i).getTagId());
                    arrayListTagIDs.add(idObject);
                    System.out.println("Request ID Nos ==>:"+ arrayListReturnReceive.get(i).getTagId());
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }


        MyApplication.showloader(RMAReturnReceiveActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        // A JSONArray built from the collection holds the JSONObjects themselves, so the body
        // carries an array of objects rather than plain strings.
        JSONArray tag_id = new JSONArray(arrayListTagIDs);
        try {

            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            jsonObject.put("TagIds",tag_id);
            // sub_user_id is read from the session at send time, unlike the user code and token
            // cached in onCreate.
            jsonObject.put("sub_user_id", SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, RMAReturnReceiveActivity.this));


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
                    public void onResponse(JSONObject jsonObject) {

                        MyApplication.hideLoader();
                        System.out.println("Return Receive response--->" + jsonObject);
                        log.info("SaveReturnReceive api response-->" + jsonObject);

                        try {

                            ReturnReceiveSaveResponse returnReceiveSaveResponse = new ReturnReceiveSaveResponse();
                            Gson gson = new Gson();
                            // If retstatus is missing, getRetstatus() returns null. The next line
                            // then throws, and the catch below shows a message instead of the
                            // popup.
                            returnReceiveSaveResponse = gson.fromJson(jsonObject.toString(), ReturnReceiveSaveResponse.class);

                            // Only success == 1 counts as saved. The popup's handler closes this
                            // screen whatever value it receives.
                            if (returnReceiveSaveResponse.getRetstatus().getSuccess() == 1) {
                                RMAConstant.commonPopup(RMAReturnReceiveActivity.this,getString(R.string.success_),
                                        getString(R.string.success_return_receive_saved_msg),
                                        R.drawable.ic_success_large,
                                        new PopUpResponceHandler() {
                                            @Override
                                            public void responce(boolean index) {
                                                finish();

                                            }
                                        });

                            } else {
                                // The server's message is shown as it is, and the list and ticks
                                // stay unchanged.
                                Toast.makeText(RMAReturnReceiveActivity.this,returnReceiveSaveResponse.getRetstatus().getMessage(),Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("SaveReturnReceive response converting to model class Exception-"+e.getMessage());
                            // The long toast warns that the save may already have taken effect on
                            // the server, so a blind retry could send the same tags again.
                            Toast.makeText(RMAReturnReceiveActivity.this, "Could not confirm whether the return was saved. Please check before trying again.", Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {
                        // Hides the loader and shows the error body; the screen stays open with
                        // the ticks intact.
                        MyApplication.hideLoader();
                        System.out.println(anError.getErrorDetail());
                        System.out.println(anError.getErrorCode());
                        MyApplication.showToast(anError.getErrorBody());
                        log.error("SaveReturnReceive api falure--->"+anError.getErrorCode());
                        log.error("SaveReturnReceive api falure--->"+anError.getErrorBody());
                        log.error("SaveReturnReceive api falure--->"+anError.getErrorDetail());

                    }
                });

    }

    /**
     * Scans every row without stopping early. It returns true if any flag is set, and false for an
     * empty list.
     */
    boolean isOrderListSelected() {
        boolean checkSelected = false;
        for (Listdate item : arrayListReturnReceive) {

            if (item.isIs_order_selected() == true) {
                checkSelected = true;
            }
        }

        return checkSelected;
    }

    boolean validateField() {
        // Connectivity is checked before selection, so an offline user sees only the no-internet
        // message even when nothing is ticked.
        if (!MyApplication.isConnectingToInternet(this)) {
            Toast.makeText(this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        }
       else if (!isOrderListSelected()) {
            Toast.makeText(this, getString(R.string.please_select_at_least_one_order), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
