/*
 * Shows a cart screen with a custom toolbar, a notification badge and a vertical product list.
 * onCreate inflates the layout, configures the toolbar as the action bar, then finds and wires the
 * views. The badge and the notification icon both read the application-wide notification list, and
 * the list is filled by ProductCartAdapter, which receives only this activity as its context.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ProductCartAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCart extends AppCompatActivity {

    private RecyclerView cartRecycler;
    private ProductCartAdapter productCartAdapter;
    private Button next_cart;

    ImageButton left_icon, right_icon;
    TextView filter_badge_noti;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setLeftMenu and getIds run, because both look up views in
        // it and would get null otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_cart);
        setLeftMenu();
        getIds();
    }

    private void getIds() {

        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);

        filter_badge_noti = (TextView) findViewById(R.id.filter_badge_noti);

        // The badge is made visible only when notifications exist, for example showing "3" for
        // three entries; with an empty list it keeps whatever visibility the layout gives it.
        if (MyApplication.notificationModelArrayList.size()  > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText( ""+MyApplication.notificationModelArrayList.size());
        }

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size is read again at tap time, so notifications added after this screen
                // opened still allow navigation.
                if(MyApplication.notificationModelArrayList.size() > 0){
                    Intent myIntent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(myIntent);
                }else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });


        cartRecycler = (RecyclerView) findViewById(R.id.cartRecycler);

        // The adapter gets no data list here, only the activity, so whatever rows it shows come
        // from its own source.
        productCartAdapter = new ProductCartAdapter(this);
        cartRecycler.setAdapter(productCartAdapter);
        // A vertical, non-reversed layout manager stacks cart rows top to bottom.
        cartRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));


    }

    private void setLeftMenu() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView Title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Title.setText("N/A");
        // setSupportActionBar must run before getSupportActionBar, which returns the
        // toolbar-backed bar only after this call.
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the custom toolbar_title TextView is the only title
        // shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the system back action and reports the event
        // as handled.
        onBackPressed();
        return true;
    }


    private void apiCall() {
        MyApplication.showloader(this, "Geeting Dashboard Please Wait...");
        API.GET("api/Home/Get/2", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                JSONArray jsonArray = responce.optJSONArray("response");
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    MyApplication.dashboardCount = new DashboardCount(jsonObject.optDouble("walletBalance"), jsonObject.optDouble("creditLimit"),
                            jsonObject.optDouble("cdcPercentage"), jsonObject.optString("paymentTerm"), jsonObject.optInt("customerid"),
                            jsonObject.optDouble("totalMyWallet"), jsonObject.optDouble("totalMyOutstanding"), jsonObject.optDouble("totalOverdueAmount"),
                            jsonObject.optInt("totalMyFavourite"), jsonObject.optInt("totalMyOrderinReview"), jsonObject.optInt("totalMyOrderPartialDelivered"),
                            jsonObject.optInt("totalMyOrderrejected"), jsonObject.optString("customersapcode"), jsonObject.optString("customeroutstandingdate"));
                }
            }

            @Override
            public void failure(String statusCode) {
                System.out.println("Token expred error code-->" + statusCode);
            }
        });
    }

}
