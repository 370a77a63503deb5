/*
 * Shows a screen on the dashboard layout, titled N/A, that reacts only to connectivity. onCreate
 * shows the dashboard layout and sets up the toolbar. Each onResume checks
 * MyApplication.isConnectingToInternet and, when offline, swaps the whole content view for a
 * no-internet page whose button restarts the activity. When online, onResume changes nothing.
 */
package com.fensatec.partnerportat2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dummy extends AppCompatActivity {

    Toolbar toolbar;
    ImageButton left_icon, right_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setLeftMenu();
        getIds();
    }

    /**
     * The side button references are stored but not changed, so unlike the contact screens both
     * buttons stay visible.
     */
    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
    }

    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText("N/A");
        setSupportActionBar(toolbar);
        // The custom toolbar_title replaces the built-in title, and the back arrow routes to
        // onSupportNavigateUp.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!MyApplication.isConnectingToInternet(getApplicationContext())) {

            // Replacing the content view discards the dashboard views. Every view below is
            // therefore looked up again in the no_data_internet layout, including a fresh toolbar
            // reference whose title is reset to N/A.
            setContentView(R.layout.no_data_internet);
            TextView confirmDialog = (TextView) findViewById(R.id.header_text);
            TextView sub_text = (TextView) findViewById(R.id.sub_text);
            TextView yesBtn = (TextView) findViewById(R.id.button_no);
            ImageButton img = (ImageButton) findViewById(R.id.image);
            confirmDialog.setText(R.string.no_internet_head);
            sub_text.setText(R.string.no_internet_sub);
            yesBtn.setText(R.string.no_internet_btn);
            img.setBackgroundResource(R.mipmap.no_internet);
            toolbar = findViewById(R.id.toolbar_main);
            TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
            tv_title.setText("N/A");
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling finish and then starting the same intent recreates the activity.
                    // onCreate restores the dashboard layout and onResume repeats the connectivity
                    // check, so if the device is still offline the no-internet page appears again.
                    finish();
                    startActivity(getIntent());
                }
            });
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled after delegating to the back action.
        onBackPressed();
        return true;
    }

    private void apiCall() {
        MyApplication.showloader(this, "Geeting Dashboard Please Wait...");
        API.GET("api/Home/Get/2", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                JSONArray jsonArray = jsonObject.optJSONArray("response");
                if(jsonArray.length() > 0){
                    JSONObject object = jsonArray.optJSONObject(0);
                    MyApplication.dashboardCount = new DashboardCount(
                            object.optDouble("walletBalance"),
                            object.optDouble("creditLimit"),
                            object.optDouble("cdcPercentage"),
                            object.optString("paymentTerm"),
                            object.optInt("customerid"),
                            object.optDouble("totalMyWallet"),
                            object.optDouble("totalMyOutstanding"),
                            object.optDouble("totalOverdueAmount"),
                            object.optInt("totalMyFavourite"),
                            object.optInt("totalMyOrderinReview"),
                            object.optInt("totalMyOrderPartialDelivered"),
                            object.optInt("totalMyOrderrejected"),
                            object.optString("customersapcode"),
                            object.optString("customeroutstandingdate")
                    );
                }
            }

            @Override
            public void failure(String error) {

            }
        });
    }



}
