/*
 * Hosts three order tabs, "Order Requested", "In-Process" and "Completed", in a ViewPager linked
 * to a TabLayout, under a toolbar with notification and cart badges. onCreate sets up the toolbar,
 * then getIds binds the badges and builds the pager. Each onResume refreshes the cart badge from
 * MyApplication's shared cart list, so changes made on other screens show up on return.
 * ViewPagerAdapter holds the prebuilt fragments and their titles in matching order.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderTabActivity extends AppCompatActivity {
    private TabLayout tabs_my_order;
    private ViewPager viewpager_my_order;
    Toolbar toolbar;
    ImageButton left_icon,right_icon;
    TextView filter_badge_noti,cart_badge_count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_tab_activity);
        setLeftMenu();
        getIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This refreshes the cart badge on return from other screens, and hides it when the cart
        // is empty.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getCartQuanityCount();
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }

    }

    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText("My Order");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);

    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);
        // The notification badge is only made visible here, with the list size as its text; an
        // empty list leaves the layout's default state.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText(""+MyApplication.notificationModelArrayList.size());
        }
       if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getCartQuanityCount();
        }
       
        viewpager_my_order = (ViewPager) findViewById(R.id.viewpager_my_order);

        tabs_my_order = (TabLayout) findViewById(R.id.tabs_my_order);
        // The TabLayout is linked before the adapter exists and builds its tabs from the adapter's
        // page titles once setupViewPager sets the adapter.
        tabs_my_order.setupWithViewPager(viewpager_my_order);
        setupViewPager(viewpager_my_order);
        // Keeps one page on each side alive, so from the middle tab all three fragments stay
        // created.
        viewpager_my_order.setOffscreenPageLimit(1);

        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MyApplication.globalCartModelArrayList.size()>0){
                    Intent intent = new Intent(MyOrderTabActivity.this, ProductCartActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MyOrderTabActivity.this, EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });

        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A toast replaces navigation when there are no notifications.
                if(MyApplication.notificationModelArrayList.size()>0) {
                    Intent intent = new Intent(MyOrderTabActivity.this, Notification.class);
                    startActivity(intent);
                }else {
                    MyApplication.showToast("No Notification Found");
                }

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Public so it can be called from outside; it sets the badge text to the cart list size and
     * hides the badge when that list is empty.
     */
    public void getCartQuanityCount() {
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText(""+MyApplication.globalCartModelArrayList.size());
            
        }
        else{
            cart_badge_count.setVisibility(View.GONE);
        }
    }
    /**
     * Fragments are added in tab order, so position 0 is "Order Requested", 1 "In-Process" and 2
     * "Completed".
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FragmentOrderRequested(), "Order Requested");
        adapter.addFragment(new FragmentInProcess(), "In-Process");
        adapter.addFragment(new FragmentCompleted(), "Completed");
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment always grows together, so
     * one position indexes both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added earlier instead of creating one, so each tab keeps the
            // fragment object built in setupViewPager.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the added titles throws, like getItem; getCount keeps the pager
            // within range.
            return mFragmentTitleList.get(position);
        }
    }



}
