/*
 * Shows one invoice's details, passed in through the launching Intent, then fetches that invoice's
 * remarks from the server. It lists them in a RecyclerView, or shows an empty-state panel when
 * there are none. onCreate builds the toolbar and calls getIds to bind the views. getIds calls
 * getIntentData, which fills the invoice header and starts callApi, and the cart badge is set
 * after that. The notification and cart badge counts come from lists held statically in
 * MyApplication. The request callbacks switch between two layouts, relLayRemarksAvailable and
 * relLayNoRemarks, so only one is visible at a time.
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
import com.fensatec.partnerportat2.adapters.InvoiceRemarksAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.InvoiceRemarksModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceRemarksActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView cart_badge_count, filter_badge_noti;
    ImageButton left_icon, right_icon, img_invoice_status;
    RelativeLayout  relLayNoRemarks, relLayRemarksAvailable;
    RecyclerView rcv_invoice_remark;
    /**
     * Holds the parsed remarks and is handed to the adapter. Rows are appended to it from the
     * request's success callback.
     */
    ArrayList<InvoiceRemarksModel> remarksModelArrayList;
    InvoiceRemarksAdapter remarksAdapter;
    TextView tv_invoice_no, tv_invoice_status, tv_invoice_amount, tv_invoice_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_remarks_activity);
        // Created before getIds runs, because getIds leads through getIntentData to callApi, and
        // callApi's success callback appends to this list.
        remarksModelArrayList = new ArrayList<>();
        setLeftMenu();
        getIds();
        // Runs after getIds because it writes to cart_badge_count, which is bound there. Called
        // any earlier, the field would still be null and throw a NullPointerException.
        getCartQuanityCount();
    }

    /**
     * The title is written into the toolbar's own TextView and the action bar's built-in title is
     * hidden, so "Remarks" shows only once. The up arrow is replaced with the back drawable.
     */
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        final TextView myTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        myTitle.setText("Remarks");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the system back button. Returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);

        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);

        // The badge is only made visible when there are notifications. With an empty list its
        // visibility is left as the layout defines it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }

            left_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked again at tap time, so the choice between opening
                    // Notification and showing the toast uses the current count rather than the
                    // count when the view was bound.
                    if (MyApplication.notificationModelArrayList.size() > 0) {
                        Intent itNotification = new Intent(getApplicationContext(), Notification.class);
                        startActivity(itNotification);
                    } else {
                        MyApplication.showToast("No Notification Found");
                    }
                }
            });




        relLayNoRemarks = findViewById(R.id.relLayNoRemarks);
        relLayRemarksAvailable = findViewById(R.id.relLayRemarksAvailable);
        rcv_invoice_remark = findViewById(R.id.rcv_invoice_remark);
        tv_invoice_no = findViewById(R.id.tv_invoice_no);
        tv_invoice_status = findViewById(R.id.tv_invoice_status);
        tv_invoice_amount = findViewById(R.id.tv_invoice_amount);
        tv_invoice_date = findViewById(R.id.tv_invoice_date);
        img_invoice_status = findViewById(R.id.img_invoice_status);

        // Called last because getIntentData writes into the header views bound just above it.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent  = getIntent();
        if(intent!=null){
            String strInvoiceNo = intent.getStringExtra("key_invoice_no");
            // Falls back to 0 when the extra is absent, which selects the pending colours below.
            int invStatuscode = intent.getIntExtra("key_invoice_status_code",0);
            // These extra keys must match, character for character, the keys the launching screen
            // puts into the Intent. Otherwise the getters return null.
            String strStatusName = intent.getStringExtra("key_invoice_sttaus_name");
            String strDate = intent.getStringExtra("key_invoice_date");
            String strAmount = intent.getStringExtra("key_invoice_amounts");
            System.out.println("invStatuscode-->" + invStatuscode);

            tv_invoice_no.setText(""+strInvoiceNo);
            tv_invoice_status.setText(""+strStatusName);
            // The amount is shown exactly as received, prefixed with the rupee sign, with no
            // number formatting.
            tv_invoice_amount.setText("₹ "+strAmount);
            tv_invoice_date.setText(""+strDate);

            // Status codes map to styles: 0 is pending, 1 and 2 share the approve style, and 3 is
            // invoice processed. For example, code 2 gets approve_text and circle_bullet_approve.
            // Any other code keeps the layout's default colour and bullet.
            if(invStatuscode == 0){
                tv_invoice_status.setTextColor(getColor(R.color.pending_text));
                img_invoice_status.setBackgroundResource(R.drawable.circle_bullet_pending);
            }
            if(invStatuscode == 2 || invStatuscode == 1){
                tv_invoice_status.setTextColor(getColor(R.color.approve_text));
                img_invoice_status.setBackgroundResource(R.drawable.circle_bullet_approve);
            }
            if(invStatuscode == 3){
                tv_invoice_status.setTextColor(getColor(R.color.invoice_processed_text));
                img_invoice_status.setBackgroundResource(R.drawable.circle_bullet_invoice);
            }
            // The remarks request is only made when an Intent is present, and the invoice number
            // is passed on unchanged.
            callApi(strInvoiceNo);
        }
    }

    private void getCartQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a blocking loader, then requests the remarks with a GET, putting the invoice number in
     * the query string. Both callbacks hide the loader and pick which layout to show.
     */
    private void callApi(String invoicenumber) {
        MyApplication.showloader(this, "Please Wait...");
        API.GET("api/Invoice/Getremark?invoiceno=" + invoicenumber, new Api_Responce_Handler() {
            @Override
            public void success(final JSONObject responce) {
                // Hidden first so the loader is dismissed on every path, including the exception
                // path.
                MyApplication.hideLoader();
                try {

                    // getJSONArray throws if "response" is missing or is not an array. That
                    // exception falls into the catch below, which shows the empty panel and a
                    // toast.
                    JSONArray jsonArray = responce.getJSONArray("response");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            InvoiceRemarksModel remarksModel = new InvoiceRemarksModel();
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            // The opt getters return 0 or an empty string for missing fields
                            // instead of throwing, so one incomplete remark does not abort the
                            // whole list.
                            remarksModel.setRemarkid(jsonObj.optInt("remarkid"));
                            remarksModel.setInvoicenumber(jsonObj.optString("invoicenumber"));
                            remarksModel.setRemark(jsonObj.optString("remark"));
                            remarksModel.setCreateddatetime(jsonObj.optString("createddatetime"));
                            remarksModel.setCreatedbyid(jsonObj.optInt("createdbyid"));
                            remarksModel.setCreatedbyname(jsonObj.optString("createdbyname"));
                            remarksModel.setCustomeremail(jsonObj.optString("customeremail"));

                            remarksModelArrayList.add(remarksModel);

                        }
                        if (remarksModelArrayList.size() > 0) {
                            relLayRemarksAvailable.setVisibility(View.VISIBLE);
                            relLayNoRemarks.setVisibility(View.GONE);

                            // A new adapter and layout manager are attached each time a non-empty
                            // result arrives.
                            remarksAdapter = new InvoiceRemarksAdapter(remarksModelArrayList);
                            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());

                            rcv_invoice_remark.setLayoutManager(llm);
                            rcv_invoice_remark.setAdapter(remarksAdapter);

                        } else {
                            relLayNoRemarks.setVisibility(View.VISIBLE);
                            relLayRemarksAvailable.setVisibility(View.GONE);
                        }

                    } else {

                        relLayNoRemarks.setVisibility(View.VISIBLE);
                        relLayRemarksAvailable.setVisibility(View.GONE);
                    }

                } catch (final Exception e) {
                    // Any parsing or view error ends in the empty state plus a toast, so the
                    // screen never stays without a visible panel.
                    e.printStackTrace();
                    relLayNoRemarks.setVisibility(View.VISIBLE);
                    relLayRemarksAvailable.setVisibility(View.GONE);
                    MyApplication.showToast("Unable to load remarks");
                }
            }

            @Override
            public void failure(final String failure) {
                MyApplication.hideLoader();
                // The empty panel is shown before any retry. It stays until a later success
                // callback switches the layouts.
                relLayNoRemarks.setVisibility(View.VISIBLE);
                relLayRemarksAvailable.setVisibility(View.GONE);
                // The failure value carries the HTTP status as text. On "401", a token refresh is
                // tried. If it succeeds, the same request is repeated with the same invoice
                // number; otherwise the user is sent to login. Any other failure gets the generic
                // toast.
                if (failure.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callApi(invoicenumber);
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
