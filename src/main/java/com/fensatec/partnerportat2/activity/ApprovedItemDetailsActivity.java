/*
 * Shows the quantity breakdown of one ordered item (ordered, approved and pending or cancelled
 * counts) with its model number, item code and warehouse, above two tabs of history fragments. The
 * ordered count comes from the intent extra "key_item_qty". Everything else is derived from the
 * static JSONArray SplitItemActivity.orderQtyDetailsArray, which must already be filled when this
 * screen opens. onCreate runs in a fixed order: views are looked up, tabs attached and the ordered
 * count read before bindItem, because bindItem subtracts the approved total from orderedQty.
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

import com.fensatec.partnerportat2.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApprovedItemDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageButton right_icon;
    ImageButton left_icon;
    TextView filter_badge_noti, tv_model_number, tv_item_code, tv_plant_name, tv_qty_order, tv_qty_approved, tv_qty_pending_cancelled;

    TabLayout tabs_split_item_details;
    ViewPager viewpager_split_item_details;

    /**
     * Running totals; approvedQty starts at 0 and is accumulated inside bindItem's loop, which
     * runs once from onCreate.
     */
    int approvedQty = 0;
    int cancelledQty = 0;
    /**
     * Stays 0 when the intent lacks "key_item_qty", which makes the pending or cancelled figure
     * the negative of the approved total.
     */
    int orderedQty = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approved_items_details_activity);
        setLeftMenu();
        getIds();
        setTabLayout();

        // getIntentData must run before bindItem so orderedQty is set when the pending or
        // cancelled count is computed.
        getIntentData();
        bindItem();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderedQty = intent.getIntExtra("key_item_qty", 0);
            // Concatenating with an empty string turns the int into text; passing the int straight
            // to setText would be read as a string resource id.
            tv_qty_order.setText("" + orderedQty);
        }
    }

    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Order Quantity Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);

        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        tv_model_number = findViewById(R.id.tv_model_number);
        tv_item_code = findViewById(R.id.tv_item_code);
        tv_plant_name = findViewById(R.id.tv_plant_name);
        tv_qty_order = findViewById(R.id.tv_qty_order);
        tv_qty_approved = findViewById(R.id.tv_qty_approved);
        tv_qty_pending_cancelled = findViewById(R.id.tv_qty_pending_cancelled);

        tabs_split_item_details = findViewById(R.id.tabs_split_item_details);
        viewpager_split_item_details = findViewById(R.id.viewpager_split_item_details);
    }

    private void bindItem() {
        System.out.println("--------------->" + SplitItemActivity.orderQtyDetailsArray);
        try {
            // A null or empty array leaves every label and quantity as the layout defines it.
            if (SplitItemActivity.orderQtyDetailsArray != null && SplitItemActivity.orderQtyDetailsArray.length() > 0) {
                String plantName = "";
                String itemName = "";
                String itemCode = "";
                for (int index = 0; index < SplitItemActivity.orderQtyDetailsArray.length(); index++) {
                    // The descriptive fields are read from element 0 on every pass, so the labels
                    // always show the first record's model number, item code and warehouse.
                    JSONObject jsonObject = SplitItemActivity.orderQtyDetailsArray.getJSONObject(0);
                    itemName = jsonObject.optString("modelnumber");
                    itemCode = jsonObject.optString("itemcode");
                    plantName = jsonObject.optString("warehousename");

                    JSONObject jsonObjectDetails = SplitItemActivity.orderQtyDetailsArray.getJSONObject(index);
                    // A missing "recordtype" reads as 0 and is therefore counted.
                    int recordType = jsonObjectDetails.optInt("recordtype");
                    // Records with recordtype 2 are skipped and add nothing to the totals.
                    if (recordType != 2) {
                        System.out.println("Index-->" + index);
                        System.out.println("Approved qty-->" + approvedQty);
                        System.out.println("Qty-->" + jsonObjectDetails.optInt("quantity"));
                        String itemStatus = jsonObjectDetails.optString("itemstatus");
                        // Status matching ignores case: "Accepted" adds its quantity and
                        // "Cancelled" subtracts it, while any other status leaves the total
                        // unchanged. Example: Accepted 5, Accepted 3 and Cancelled 2 give
                        // approvedQty 6.
                        if (itemStatus.equalsIgnoreCase("Accepted")) {
                            approvedQty = approvedQty + jsonObjectDetails.optInt("quantity");
                        }
                        if (itemStatus.equalsIgnoreCase("Cancelled")) {
                            approvedQty = approvedQty - jsonObjectDetails.optInt("quantity");
                        }
                    }
                }
                // Labels are set only after the loop completes, so an exception mid-loop leaves
                // them and both quantity fields unset.
                tv_item_code.setText(itemCode);
                tv_model_number.setText(itemName);
                tv_plant_name.setText(plantName);
                // set cancelled/pending

                cancelledQty = orderedQty - approvedQty;

                // Example: ordered 10 with approved 6 shows 4 as pending or cancelled.
                tv_qty_pending_cancelled.setText("" + cancelledQty);
                tv_qty_approved.setText("" + approvedQty);

                // Print qty
                System.out.println("Approved qty-->" + approvedQty);
                System.out.println("Cancelled qty-->" + cancelledQty);

            }

        } catch (Exception e) {
            // getJSONObject throws when an element is not a JSON object; the error is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setTabLayout() {
        // TabLayout follows the pager's adapter, so the tabs are built from the page titles once
        // setupViewPager attaches the adapter.
        tabs_split_item_details.setupWithViewPager(viewpager_split_item_details);
        setupViewPager(viewpager_split_item_details);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs appear in insertion order, and each title is stored at the same index as its
        // fragment.
        adapter.addFragment(new FragmentQuantityApproval(), "Quantity Approval History");
        adapter.addFragment(new FragmentCreditProcessHistory(), "Credit Process History");
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Pager adapter backed by two parallel lists that addFragment keeps the same length, so a
     * position in getItem and getPageTitle refers to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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
}
