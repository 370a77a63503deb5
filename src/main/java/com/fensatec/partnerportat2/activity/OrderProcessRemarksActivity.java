/*
 * Shows the remarks recorded against one order. The order's number, date, amount and status arrive
 * as intent extras and fill a header, and the remarks themselves are fetched from the server and
 * listed in a RecyclerView. onCreate builds the toolbar, binds the views and sets the cart badge
 * once. onResume then reads the intent and starts the request, so every return to the screen
 * fetches the remarks again. The request path depends on which screen opened this one, and the
 * response either fills the list or shows the no-remarks panel, while a 401 failure refreshes the
 * token and repeats the same request.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.OrderProcessRemarksAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.OrderProcessRemarksModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderProcessRemarksActivity extends AppCompatActivity {
    /**
     * Two alternative panels: each success callback makes one visible and hides the other, whether
     * the list is filled, empty or fails to parse.
     */
    RelativeLayout relLayNoRemarks, relLayRemarksAvailable;
    TextView tv_request_no, tv_order_status, tv_amount, tv_requested_date;
    /**
     * Owned by this activity and reused across reloads; the adapter is given this same list, which
     * each successful response clears and refills.
     */
    ArrayList<OrderProcessRemarksModel> remarksModelArrayList;
    OrderProcessRemarksAdapter processRemarksAdapter;
    RecyclerView rcv_order_process_remark;
    Toolbar toolbar;
    ImageButton left_icon, right_icon,img_order_status;
    /**
     * Order id read from the intent; kept in a field so the 401 retry can reissue the request with
     * the same id.
     */
    int _oredrId;
    TextView filter_badge_noti, cart_badge_count;
    /**
     * Endpoint path chosen in getIntentData; the order id is appended to it to form the full
     * request path.
     */
    String apiUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_process_remarks_activity);
        remarksModelArrayList = new ArrayList<>();
        setLeftMenu();
        getIds();
        // Runs after getIds because it writes to cart_badge_count, which getIds looks up;
        // reversing the order would leave the field null.
        getCartQuanityCount();
    }
    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        filter_badge_noti = (TextView) findViewById(R.id.filter_badge_noti);
        cart_badge_count = (TextView) findViewById(R.id.cart_badge_count);
        // The badge shows the size of the shared notification list, for example 3 entries display
        // "3", and is made visible only when that list is non-empty.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The list is checked again at click time, so it reflects any change made since
                // onCreate set the badge.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent it = new Intent(getApplicationContext(), Notification.class);
                    startActivity(it);
                } else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });
        relLayNoRemarks = (RelativeLayout) findViewById(R.id.relLayNoRemarks);
        relLayRemarksAvailable = (RelativeLayout) findViewById(R.id.relLayRemarksAvailable);
        rcv_order_process_remark = (RecyclerView) findViewById(R.id.rcv_order_process_remark);

        tv_request_no = (TextView) findViewById(R.id.tv_request_no);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_requested_date = (TextView) findViewById(R.id.tv_requested_date);
        img_order_status = (ImageButton) findViewById(R.id.img_order_status);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extras and calling the API here rather than in onCreate means each resume,
        // including the first one right after onCreate, reloads the remarks.
        getIntentData();
    }
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView _txt_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        _txt_title.setText("Remark");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    private void getCartQuanityCount() {
        // Shows the number of items in the shared cart list, for example 2 items display "2"; an
        // empty cart hides the badge entirely.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
    private void getIntentData() {
        Intent it = getIntent();
        if (it != null) {
            tv_request_no = (TextView) findViewById(R.id.tv_request_no);
            tv_order_status = (TextView) findViewById(R.id.tv_order_status);
            tv_amount = (TextView) findViewById(R.id.tv_amount);
            tv_requested_date = (TextView) findViewById(R.id.tv_requested_date);
            img_order_status = (ImageButton) findViewById(R.id.img_order_status);

            tv_request_no.setText(it.getStringExtra("key_order_requestmo"));
            tv_requested_date.setText(it.getStringExtra("key_request_date"));
            // The amount is shown as the raw extra text after a rupee sign, without numeric
            // formatting.
            tv_amount.setText("₹ "+it.getStringExtra("key_amounts"));

            tv_order_status.setText(it.getStringExtra("key_order_status_name"));

            // A missing status extra defaults to 0 and so gets the pending styling. Codes 0 to 3
            // each pick a text colour and bullet drawable (0 pending, 1 rejected, 2 approve, 3
            // invoice processed); any other value keeps the layout's defaults.
            int orderSatusCode = it.getIntExtra("key_order_status_code", 0);
            if(orderSatusCode == 2)
            {
                tv_order_status.setTextColor(getColor(R.color.approve_text));
                img_order_status.setBackgroundResource(R.drawable.circle_bullet_approve);
            }
            if(orderSatusCode == 1)
            {
                tv_order_status.setTextColor(getColor(R.color.rejected_text));
                img_order_status.setBackgroundResource(R.drawable.circle_bullet_rejected);
            }
            if(orderSatusCode == 0)
            {
                tv_order_status.setTextColor(getColor(R.color.pending_text));
                img_order_status.setBackgroundResource(R.drawable.circle_bullet_pending);
            }
            if(orderSatusCode == 3)
            {
                tv_order_status.setTextColor(getColor(R.color.invoice_processed_text));
                img_order_status.setBackgroundResource(R.drawable.circle_bullet_invoice);
            }


            // A missing order id defaults to 0, which is still sent in the request.
            _oredrId = it.getIntExtra("key_order_id", 0);
            String fromPage = it.getStringExtra("key_from_page");
            // The "key_from_page" extra, compared case-insensitively, picks the endpoint.
            // "orderProcessPage" uses the purchase-order remarks path and "myOrderPage" the
            // order-request path, and both take the id as the purchaseorderid query parameter.
            if(fromPage.equalsIgnoreCase("orderProcessPage"))
            {
                apiUrl = "api/Purchaseorder/Getremark?purchaseorderid=";
            }
            else if(fromPage.equalsIgnoreCase("myOrderPage"))
            {
                apiUrl = "api/OrderRequest/Getremark?purchaseorderid=";
            }
            // For example, order id 57 opened from the order-process page requests
            // "api/Purchaseorder/Getremark?purchaseorderid=57".
            apiCall(apiUrl,_oredrId);
        }
    }
    /**
     * Shows a loader that both callbacks hide first thing; the parameters shadow the fields of the
     * same names.
     */
    private void apiCall(String apiUrl,int _oredrId) {
        MyApplication.showloader(OrderProcessRemarksActivity.this, "Please Wait...");
        API.GET(apiUrl + _oredrId, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                try {
                    // If the "response" array is absent, this throws and lands in the catch below,
                    // which shows the no-remarks panel.
                    JSONArray responseArray = response.getJSONArray("response");
                    // onResume reloads the remarks, so drop the previously loaded ones
                    remarksModelArrayList.clear();
                    // Missing fields fall back to 0 from optInt and an empty string from optString
                    // instead of failing the whole parse.
                    for (int index = 0; index < responseArray.length(); index++) {
                        JSONObject responseObj = responseArray.getJSONObject(index);
                        OrderProcessRemarksModel remarksModel = new OrderProcessRemarksModel();
                        remarksModel.setRemarkid(responseObj.optInt("remarkid"));
                        remarksModel.setPurchaseorderId(responseObj.optInt("purchaseorderId"));
                        remarksModel.setRemark(responseObj.optString("remark"));
                        remarksModel.setCreateddatetime(responseObj.optString("createddatetime"));
                        remarksModel.setCreatedbyid(responseObj.optInt("createdbyid"));
                        remarksModel.setCreatedbyname(responseObj.optString("createdbyname"));
                        remarksModel.setCustomeremail(responseObj.optString("customeremail"));
                        remarksModel.setOrdernumber(responseObj.optString("ordernumber"));
                        remarksModelArrayList.add(remarksModel);
                    }
                    if (remarksModelArrayList.size() > 0) {
                        relLayRemarksAvailable.setVisibility(View.VISIBLE);
                        relLayNoRemarks.setVisibility(View.GONE);

                        // A new adapter and layout manager are attached on every non-empty
                        // response, so the list is rebuilt rather than notified of changes.
                        processRemarksAdapter = new OrderProcessRemarksAdapter(remarksModelArrayList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                        rcv_order_process_remark.setLayoutManager(layoutManager);
                        rcv_order_process_remark.setAdapter(processRemarksAdapter);
                    } else {
                        relLayNoRemarks.setVisibility(View.VISIBLE);
                        relLayRemarksAvailable.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    relLayNoRemarks.setVisibility(View.VISIBLE);
                    relLayRemarksAvailable.setVisibility(View.GONE);
                }
            }
            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                // On "401" the token is refreshed or the user logs in again; any other failure
                // closes the loader and shows a message.
                if (error.equalsIgnoreCase("401")) {
                    boolean isSuccess = MyApplication.getInstance().callRefreshTokenApi();
                    if (isSuccess) {
                        // The retry reads the fields rather than the parameters; they hold the
                        // same values because getIntentData stored them before the first call, and
                        // another 401 would repeat this cycle.
                        apiCall(OrderProcessRemarksActivity.this.apiUrl, OrderProcessRemarksActivity.this._oredrId);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    MyApplication.showToast("Unable to load remarks");
                }
            }
        });
    }
}
