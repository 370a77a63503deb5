/*
 * Shows a scheme list through SchemeViewAdapter and exposes the live instance in the static
 * schemeView field, so that code holding it can call callschemeDetails to open SchemeDetail.
 * onCreate sets the field, the toolbar, and then the views, badges and adapter. onResume sets the
 * field again and recomputes the cart badge from the shared MyApplication cart list. onDestroy
 * clears the field only when it still points at this instance. The dashboard request fills
 * MyApplication.dashboardCount, while the cart request only logs its result.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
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
import com.fensatec.partnerportat2.adapters.SchemeViewAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeView extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Static, so it is shared by all instances; it holds the activity last created or resumed, or
     * null once that one is destroyed.
     */
    public static SchemeView schemeView;
    RecyclerView schemeRecycler;
    SchemeViewAdapter schemeViewAdapter;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti, cart_badge_count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_view);
        // This is set on every onCreate and onResume, so the field points to the SchemeView on
        // screen until that instance is destroyed.
        schemeView = this;
        setLeftMenu();
        getIds();
    }

    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        filter_badge_noti = (TextView) findViewById(R.id.filter_badge_noti);
        cart_badge_count = (TextView) findViewById(R.id.cart_badge_count);

        // With no notifications the badge keeps the visibility the layout gives it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        } if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time against the shared list, so a list emptied since creation
                // shows the toast.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);
                } else {
                    MyApplication.showToast("No Notification Found");
                }

            }
        });
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses between the cart screen and the empty-cart screen from the local cart
                // list.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent intent = new Intent(SchemeView.this, ProductCartActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(SchemeView.this, EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });
        schemeRecycler = (RecyclerView) findViewById(R.id.schemeRecycler);
        // The adapter receives this activity as its context; no data list is passed to it here.
        schemeViewAdapter = new SchemeViewAdapter(SchemeView.this);
        schemeRecycler.setAdapter(schemeViewAdapter);
        schemeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        final TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("View Scheme");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    /**
     * Public so that a holder of schemeView can open the detail screen; the intent carries no
     * extras.
     */
    public void callschemeDetails() {
        Intent intent = new Intent(SchemeView.this, SchemeDetail.class);
        startActivity(intent);
    }

    /**
     * On resume the badge is updated from the local cart list, not the server; an empty list hides
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        schemeView = this;
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing only when the field still equals this keeps an older instance that is destroyed
        // late from wiping a newer instance, which its own onCreate has already stored.
        if (schemeView == this) {
            schemeView = null;
        }
        super.onDestroy();
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void apiCall() {
        MyApplication.showloader(this, "Geeting Dashboard Please Wait...");
        API.GET("api/Home/Get/2", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                JSONArray arrayList = response.optJSONArray("response");
                // Only the first element is read; an empty array leaves
                // MyApplication.dashboardCount unchanged.
                if (arrayList.length() > 0) {
                    JSONObject object = arrayList.optJSONObject(0);
                    // Missing values fall back to org.json defaults: NaN for optDouble, 0 for
                    // optInt and an empty string for optString.
                    MyApplication.dashboardCount = new DashboardCount(object.optDouble("walletBalance"), object.optDouble("creditLimit"),
                            object.optDouble("cdcPercentage"), object.optString("paymentTerm"), object.optInt("customerid"), object.optDouble("totalMyWallet")
                            , object.optDouble("totalMyOutstanding"), object.optDouble("totalOverdueAmount"), object.optInt("totalMyFavourite"), object.optInt("totalMyOrderinReview"),
                            object.optInt("totalMyOrderPartialDelivered"), object.optInt("totalMyOrderrejected"), object.optString("customersapcode"), object.optString("customeroutstandingdate"));

                }
            }

            @Override
            public void failure(String statusCode) {
                // Failures are only logged; no retry or login happens for this request.
                System.out.println("Token expred error code-->" + statusCode);
            }
        });
    }

    private void getQuanityCount(){
        // Shows the number of entries in the shared cart list, for example 4 entries gives 4; an
        // empty list hides the badge.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
            System.out.println(0 + 0);

        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
    private void callCartItemAPI() {
        API.GET("api/PurchaseOrder/selectcartitem?userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                try {
                    // Only the length of the server's cart array is logged; the badge is not
                    // updated from it.
                    JSONArray jsonArray = response.optJSONArray("response");
                    System.out.println("Item cart count-->" + jsonArray.length());


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void failure(String statusCode) {
                MyApplication.hideLoader();
                // On 401 the token refresh decides between repeating this request and starting
                // login; other codes only hide the loader.
                if (statusCode.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callCartItemAPI();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }
}
