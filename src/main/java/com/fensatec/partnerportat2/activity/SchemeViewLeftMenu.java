/*
 * Shows the scheme list screen: a toolbar with a back arrow, notification and cart badges driven
 * by the shared lists in MyApplication, and a vertical RecyclerView filled by
 * SchemeViewLeftMenuAdapter. onCreate sets up the toolbar, then looks up the views and wires the
 * badge buttons. onResume reads the cart size again, so the badge matches changes made on other
 * screens. The static schemeView field exposes the live instance for other classes to call into,
 * for example callschemeDetails, which opens SchemeDetail. onDestroy clears that field only if it
 * still points to this instance.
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
import androidx.viewpager.widget.ViewPager;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.SchemeViewLeftMenuAdapter;
import com.google.android.material.tabs.TabLayout;

public class SchemeViewLeftMenu extends AppCompatActivity {

    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti, cart_badge_count;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    RecyclerView schemeRecycler;
    SchemeViewLeftMenuAdapter schemeViewAdapter;
    /**
     * Static reference to the current instance. Because it holds an Activity, it is cleared in
     * onDestroy so a destroyed screen does not stay reachable.
     */
    public static SchemeViewLeftMenu schemeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_view);
        schemeView = this;

        setLeftMenu();
        getIds();
    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);

        // The notification badge is only ever made visible here and never hidden in this class, so
        // with an empty list it keeps the layout's own visibility. Three notifications show as
        // "3".
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }

        // getQuanityCount sets the badge text. It runs again from onResume, which follows
        // onCreate, so the count is refreshed each time the screen comes back to the foreground.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notification opens only when there is something to show. Otherwise a toast
                // appears and no screen starts.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent notificationIntent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(notificationIntent);
                } else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is chosen at tap time from the current cart size: a non-empty cart
                // opens ProductCartActivity and an empty one opens EmptyCartActivity.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent productCartActivity = new Intent(SchemeViewLeftMenu.this, ProductCartActivity.class);
                    startActivity(productCartActivity);
                } else {
                    Intent cartIntent = new Intent(SchemeViewLeftMenu.this, EmptyCartActivity.class);
                    startActivity(cartIntent);
                }
            }
        });

        schemeRecycler = findViewById(R.id.schemeRecycler);
        // The adapter is given only this activity; no list is passed from here.
        schemeViewAdapter = new SchemeViewLeftMenuAdapter(this);
        schemeRecycler.setAdapter(schemeViewAdapter);
        schemeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView
                .VERTICAL, false));
    }

    /**
     * The action bar title is hidden and the custom title view inside the toolbar shows the text
     * instead. The back arrow's tap reaches onSupportNavigateUp.
     */
    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Schemes");
        setSupportActionBar(toolbar);
        //set back button
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    public void callschemeDetails() {
        Intent schemeDetails = new Intent(this, SchemeDetail.class);
        startActivity(schemeDetails);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts exactly like the back button, so it returns to whatever screen
        // started this one rather than to a fixed parent.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The check against this lets a newer instance, created before this one is destroyed, keep
        // its reference.
        if (schemeView == this) {
            schemeView = null;
        }
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();

        getQuanityCount();
    }

    /**
     * Shows the number of entries in globalCartModelArrayList, not a sum of quantities; two
     * entries give "2". With an empty list the badge uses GONE, so it takes no layout space.
     */
    private void getQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }


}
