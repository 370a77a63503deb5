/*
 * Shows the notification list in a vertical RecyclerView with a NotificationAdapter attached once
 * at creation, and hides both toolbar icons because this screen is the notification target itself.
 * On each resume without a connection the content view is replaced by the offline layout, whose
 * reload button finishes and restarts the activity so onCreate rebuilds the list. A separate
 * dashboard request reads the first element of its "response" array into the shared
 * MyApplication.dashboardCount.
 */
package com.fensatec.partnerportat2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.NotificationAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity screen opened from the wallet's left toolbar icon when the shared notification list is
 * non-empty.
 */
public class Notification extends AppCompatActivity {
    Toolbar toolbar;


    ImageButton left_icon,right_icon;


    RecyclerView my_notiRecycler;
    NotificationAdapter notificationAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);
        setLeftMenu();
        getIds();
    }

    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        // Both toolbar icons are hidden here, so this screen offers no way on to the filter or
        // cart screens.
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        my_notiRecycler = (RecyclerView)findViewById(R.id.my_notiRecycler);

        // The adapter is built from the activity alone, and the list is set up only in onCreate,
        // not on resume.
        notificationAdapter = new NotificationAdapter(this);
        my_notiRecycler.setAdapter(notificationAdapter);
        my_notiRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void setLeftMenu() {
        toolbar=findViewById(R.id.toolbar_main);
        TextView textView_title=toolbar.findViewById(R.id.toolbar_title);
        textView_title.setText("Notification");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set toolbar navigation icon
        toolbar.setNavigationIcon(R.drawable.back);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only the offline case changes the screen; when connected, resume leaves the list built
        // in onCreate in place.
        if (!MyApplication.isConnectingToInternet(getApplicationContext())){
            setContentView(R.layout.no_data_internet);
            TextView header_text = (TextView) findViewById(R.id.header_text);
            TextView sub_text = (TextView) findViewById(R.id.sub_text);
            TextView btn_reload = (TextView) findViewById(R.id.button_no);
            ImageButton imageButton = (ImageButton) findViewById(R.id.image);


            header_text.setText(R.string.no_internet_head);
            sub_text.setText(R.string.no_internet_sub);
            btn_reload.setText(R.string.no_internet_btn);
            imageButton.setBackgroundResource(R.mipmap.no_internet);
            toolbar=findViewById(R.id.toolbar_main);
            TextView textView_title=toolbar.findViewById(R.id.toolbar_title);
            // The offline toolbar title is set to "N/A" rather than the screen name.
            textView_title.setText("N/A");


            btn_reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarting runs onCreate again, which restores the notification layout
                    // before the next connectivity check.
                    finish();
                    startActivity(getIntent());
                }
            });


        }
    }
    /**
     * The toolbar's up arrow is handled as a back press.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    /**
     * Fetches dashboard totals from "api/Home/Get/2" and stores them in the shared dashboardCount
     * field; nothing on this screen is redrawn from it.
     */
    private void apiCall() {
        MyApplication.showloader(this,"Geeting Dashboard Please Wait...");
        API.GET("api/Home/Get/2"	, new Api_Responce_Handler() {

            @Override
            public void success(JSONObject response) {
                JSONArray response_array=response.optJSONArray("response");

                // Only index 0 of the array is read; a non-empty array replaces the shared
                // dashboardCount and an empty one leaves it unchanged.
                if (response_array.length()>0){
                    JSONObject jsonObject=response_array.optJSONObject(0);
                    MyApplication.dashboardCount = new DashboardCount(
                                    jsonObject.optDouble("walletBalance"),
                                    jsonObject.optDouble("creditLimit"),
                                    jsonObject.optDouble("cdcPercentage"),
                                    jsonObject.optString("paymentTerm"),
                                    jsonObject.optInt("customerid"),
                                    jsonObject.optDouble("totalMyWallet"),
                                    jsonObject.optDouble("totalMyOutstanding"),
                                    jsonObject.optDouble("totalOverdueAmount"),
                                    jsonObject.optInt("totalMyFavourite"),
                                    jsonObject.optInt("totalMyOrderinReview"),
                                    jsonObject.optInt("totalMyOrderPartialDelivered"),
                                    jsonObject.optInt("totalMyOrderrejected"),
                                    jsonObject.optString("customersapcode"),
                            jsonObject.optString("customeroutstandingdate"));

                }
            }

            @Override
            public void failure(String response_error) {
                // Failures only print the error text; unlike the wallet loads there is no token
                // refresh or retry.
                System.out.println("Token expred error code-->" + response_error);

            }
        });
    }
}
