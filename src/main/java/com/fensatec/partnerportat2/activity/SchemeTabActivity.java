/*
 * Shows schemes in two tabs, Active and Expired, each backed by its own fragment in a ViewPager.
 * onCreate sets up the toolbar and then getIds, which wires the badges and icons and builds the
 * pager. The cart badge is first set from the shared MyApplication cart list. On every onResume it
 * is replaced by the number of cart items the server returns for the saved user id. A 401 from
 * that request triggers a token refresh and a retry, or the login flow if the refresh does not
 * succeed.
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
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeTabActivity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPager viewpager;
    TabLayout tabs;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti, cart_badge_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_tab_activity);
        setLeftMenu();
        getIds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate and every return to this screen, so the server count replaces
        // the local one set in getIds. For example, a local list of 2 and a server list of 3 ends
        // with the badge showing 3 once the response arrives.
        callCartItemAPI();
    }

    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        filter_badge_noti = (TextView) findViewById(R.id.filter_badge_noti);
        cart_badge_count = (TextView) findViewById(R.id.cart_badge_count);
        // With no notifications the badge is left as the layout defines it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            getQuanityCount();
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list is checked at tap time, so the toast appears if it has emptied
                // since the screen opened.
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
                // The choice of screen uses the local cart list, not the server count shown on the
                // badge.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent intent = new Intent(SchemeTabActivity.this, ProductCartActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(SchemeTabActivity.this, EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (TabLayout) findViewById(R.id.tabs);
        // Binding before the adapter is set works because setupWithViewPager listens for the
        // pager's adapter change and then builds the tabs from getPageTitle.
        tabs.setupWithViewPager(viewpager);
        setupViewPager(viewpager);
    }

    //Left Menu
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

    // focus on back Navigation
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void getQuanityCount() {
        // Shows the size of the shared cart list, for example 2 entries gives 2; an empty list
        // hides the badge.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());


        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }

    //For TabLAyout SetUp PageOption
    private void setupViewPager(ViewPager viewPager) {
        SchemeTabActivity.ViewPagerAdapter adapter = new SchemeTabActivity.ViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the page order: position 0 is Active and
        // position 1 is Expired.
        adapter.addFragment(new FragmentActiveScheme(), "Active");
        adapter.addFragment(new FragmentExpireScheme(), "Expired");
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();

    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only method that
     * appends, and it appends to both, so index i of one list matches index i of the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance each time; a position outside the added range
            // throws from List.get.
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
            return mFragmentTitleList.get(position);
        }
    }

    //=========================Method To call cart item count===================================
    private void callCartItemAPI() {
        API.GET("api/PurchaseOrder/selectcartitem?userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                try {
                    // The length of the response array is taken as the cart count. A null array
                    // throws inside the try; the exception is only printed and the badge keeps its
                    // earlier state.
                    JSONArray jsonArray = response.optJSONArray("response");
                    System.out.println("Item cart count-->" + jsonArray.length());
                    if (jsonArray.length() > 0) {
                        cart_badge_count.setVisibility(View.VISIBLE);
                        cart_badge_count.setText("" + jsonArray.length());
                    } else {
                        cart_badge_count.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void failure(String statusCode) {
                MyApplication.hideLoader();
                // Only a 401 is acted on; other codes just hide the loader and leave the badge as
                // it was.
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
