/*
 * Shows the details of the scheme whose id is MyApplication.SchemeID. onCreate sets up the toolbar
 * and views, builds a two-tab pager and requests the details. The response fills the text fields
 * and decides whether the validity notice is shown. It also writes the target and reward type ids
 * and the IsSchemeValid flag into MyApplication, and refills the shared slab and product lists
 * before the pager is rebuilt with new fragments. The static schemeDetail field exposes the live
 * instance so that its public badge and toast methods can be called from outside.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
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
import com.fensatec.partnerportat2.model.SchemeSlabListModel;
import com.fensatec.partnerportat2.model.SchemeSlabProductListModel;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeDetail extends AppCompatActivity {

    //region ############# Variables ###############
    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    /**
     * Set in onCreate and onResume to the live instance and cleared in onDestroy, so its public
     * methods can be reached through this static field.
     */
    public static SchemeDetail schemeDetail;
    TextView cart_badge_count, filter_badge_noti;
    private TextView schemetypename, discounttermname, title, time_period, targetvalue;
    private TextView description;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView scheme_valid;
    SimpleDateFormat sdformat;
    /**
     * Formatted once in onCreate, so the validity check compares against the moment the screen
     * opened, not the moment the response arrived.
     */
    String currentDate;
    //endregion

    //region ############# onCreate ###############
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scheme_detail);
        // Both formats use the same pattern, which lets currentDate be parsed back with sdformat
        // for the comparison in apiCall.
        sdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date());
        schemeDetail = this;
        setLeftMenu();
        // getIds ends by calling apiCall, so the toolbar is set up and every view is found before
        // the request starts.
        getIds();
    }
    //endregion

    //region ############# getIds ###############
    private void getIds() {

        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        scheme_valid = findViewById(R.id.scheme_valid);
        filter_badge_noti = (TextView) findViewById(R.id.filter_badge_noti);
        cart_badge_count = (TextView) findViewById(R.id.cart_badge_count);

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
            public void onClick(View v) {
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent i = new Intent(getApplicationContext(), Notification.class);
                    startActivity(i);
                } else {
                    MyApplication.showToast("No Notification Found");
                }
            }
        });
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent i = new Intent(SchemeDetail.this, ProductCartActivity.class);
                    startActivity(i);
                } else {
                    // Unlike the order list screen, an empty cart here only shows a toast and
                    // opens nothing.
                    MyApplication.showToast(getString(R.string.empty_cart));
                }
            }
        });
        description = (TextView) findViewById(R.id.description);
        targetvalue = (TextView) findViewById(R.id.targetvalue);
        time_period = (TextView) findViewById(R.id.time_period);
        discounttermname = (TextView) findViewById(R.id.discounttermname);
        schemetypename = (TextView) findViewById(R.id.schemetypename);
        title = (TextView) findViewById(R.id.title);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs take their labels from the adapter's page titles, and TabLayout follows later
        // adapter changes, so each call to setupViewPager also refreshes the tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
        apiCall();
    }
    //endregion

    //region ############# setupViewPager ###############
    private void setupViewPager(ViewPager viewPager) {
        // Runs once from getIds and again after each successful response. Every run creates a new
        // adapter with new fragments: page 0 is "Slab" and page 1 is "Selected Products".
        ViewPagerAdapter adapterAccountType = new ViewPagerAdapter(getSupportFragmentManager());
        adapterAccountType.addFragment(new FragmentNoData(), "Slab");
        adapterAccountType.addFragment(new FragmentProductSlab(), "Selected Products");
        viewPager.setAdapter(adapterAccountType);
        viewPager.getAdapter().notifyDataSetChanged();
    }
    //endregion

    //region ############################# ViewPager Adapter #############################
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two lists are kept the same length by addFragment, so position i indexes both the
         * fragment and its title.
         */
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
    //endregion

    //region ############# setLeftMenu ###############
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText("Scheme Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }
    //endregion

    //region ############# onResume ###############
    @Override
    protected void onResume() {
        super.onResume();
        // Makes this instance the current one again when the user comes back from another screen.
        schemeDetail = this;
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points at this instance, so a newer SchemeDetail
        // that has already claimed it is not wiped.
        if (schemeDetail == this) {
            schemeDetail = null;
        }
        super.onDestroy();
    }
    //endregion

    //region ############# onSupportNavigateUp ###############
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    //endregion

    //region ############# apiCall ###############
    private void apiCall() {
        // Each request starts by resetting the flag to true; only the response handler below can
        // set it back to false.
        MyApplication.IsSchemeValid = true;

        MyApplication.showloader(SchemeDetail.this, "Please Wait...");
        // For user id 42 and scheme id 7, the URL is
        // "api/Scheme/GetSchemeDetails?userid=42&schemeid=7".
        API.GET("api/Scheme/GetSchemeDetails?userid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()) +
                "&schemeid=" + MyApplication.SchemeID, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                JSONArray mainarray = responce.optJSONArray("response");
                // Only the first element of "response" is used. An empty array leaves every view
                // and shared list untouched, and the pager is not rebuilt.
                if (mainarray.length() > 0) {
                    JSONObject mainObject = mainarray.optJSONObject(0);
                    JSONObject schemesobject = mainObject.optJSONObject("schemes");
                    JSONArray schemeSlablistarray = mainObject.optJSONArray("schemeSlablist");
                    JSONArray schemesProdcutarray = mainObject.optJSONArray("schemeProductList");

                    boolean isreleaseforcustomer = schemesobject.optBoolean("isreleaseforcustomer");
                    String startdate = schemesobject.optString("startdate");
                    String enddate = schemesobject.optString("enddate");

                    System.out.println("Release for customer-->" + isreleaseforcustomer);
                    System.out.println("Start Date-->" + startdate);
                    System.out.println("End date-->" + enddate);
                    try {
                        Date todate = sdformat.parse(enddate);
                        Date datecurrentDate = sdformat.parse(currentDate);
                        // The notice is shown when the scheme is not released for customers, or
                        // when its end is earlier than the stored current time and
                        // MyApplication.isToday does not treat it as today. For example, an end
                        // earlier on the current day keeps the notice hidden, while one on a past
                        // day shows it. A parse failure is swallowed and leaves the visibility
                        // unchanged.
                        if (!isreleaseforcustomer) {
                            scheme_valid.setVisibility(View.VISIBLE);
                        } else if (todate.compareTo(datecurrentDate) < 0 && !MyApplication.isToday(todate)) {
                            scheme_valid.setVisibility(View.VISIBLE);
                        } else {
                            scheme_valid.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    description.setText(schemesobject.optString("description"));
                    int targetTypeId = schemesobject.optInt("targettypeid");

                    System.out.println("targetTypeId-------->" + targetTypeId);
                    // A target type id of 1 means an amount, shown with a "₹ " prefix; any other
                    // id gets a " Units" suffix after the same formatted number.
                    if (targetTypeId == 1) targetvalue.setText("₹ " + MyApplication.getFormatedAmount(Double.parseDouble(schemesobject.optString("targetvalue"))));
                    else targetvalue.setText(MyApplication.getFormatedAmount(Double.parseDouble(schemesobject.optString("targetvalue"))) + " Units");

                    String time = MyApplication.convertIsoDatetoSpecificFormat(schemesobject.optString("startdate")) + " To " + MyApplication.convertIsoDatetoSpecificFormat(schemesobject.optString("enddate"));
                    time_period.setText(time);
                    discounttermname.setText(schemesobject.optString("discounttermname"));
                    schemetypename.setText(schemesobject.optString("schemetypename"));
                    title.setText(schemesobject.optString("title"));

                    // These ids are copied into static MyApplication fields and overwritten on
                    // each successful response.
                    MyApplication.targetslabtypeid = schemesobject.optInt("targetslabtypeid");
                    MyApplication.rewardtypeid = schemesobject.optInt("rewardtypeid");
                    MyApplication.targettypeid = schemesobject.optInt("targettypeid");

                    // The flag becomes false if the scheme is not released for customers or is
                    // marked deleted, and the end-date check below can also clear it.
                    if (!schemesobject.optBoolean("isreleaseforcustomer")) {
                        MyApplication.IsSchemeValid = false;
                    }
                    if (schemesobject.optBoolean("isdeleted")) {
                        MyApplication.IsSchemeValid = false;
                    }
                    // The scheme is no longer valid once the day after its end date has begun
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = null;
                    try {
                        // The string has no zone, so it is read in the device's default time zone.
                        // A parse failure is printed and leaves the flag as it was.
                        date = dateFormat.parse(schemesobject.optString("enddate"));
                        long milliseconds = date.getTime();
                        // This adds 24*60*60*1000 = 86,400,000 ms, one day, to the end date. The
                        // flag turns false when that instant falls on today or has already passed.
                        milliseconds += 24 * 60 * 60 * 1000;
                        if (DateUtils.isToday(milliseconds) || milliseconds < System.currentTimeMillis()) {
                            MyApplication.IsSchemeValid = false;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The slab list is cleared on every response and refilled when the new slab
                    // array is non-empty.
                    MyApplication.schemeSlabListModelArrayList.clear();
                    // Each slab supplies schemeslabid, from, upto, reward, rebatecondtion and
                    // schemeid; a missing numeric key becomes NaN through optDouble or 0 through
                    // optInt.
                    if (schemeSlablistarray.length() > 0) {
                        for (int i = 0; i < schemeSlablistarray.length(); i++) {
                            JSONObject schemesObject = schemeSlablistarray.optJSONObject(i);
                            System.out.println("Scheme json-->" + schemesObject);
                            MyApplication.schemeSlabListModelArrayList.add(new SchemeSlabListModel(schemesObject.optInt("schemeslabid"), schemesObject.optDouble("from"),
                                    schemesObject.optDouble("upto"), schemesObject.optDouble("reward"),
                                    schemesObject.optString("rebatecondtion"), schemesObject.optInt("schemeid")));
                        }
                    }
                    // Products are cleared on every response and refilled from schemeProductList.
                    MyApplication.schemeSlabProductListModelArrayList.clear();
                    // If the response has no schemeProductList key, the product list stays empty
                    // after the clear above.
                    if (schemesProdcutarray != null) {

                        for (int i = 0; i < schemesProdcutarray.length(); i++) {
                            JSONObject schemesObject = schemesProdcutarray.optJSONObject(i);
                            MyApplication.schemeSlabProductListModelArrayList.add(new SchemeSlabProductListModel(schemesObject.optInt("productid"),
                                    schemesObject.optString("modelnumber"), schemesObject.optDouble("price"), schemesObject.optString("shortdescription"),
                                    schemesObject.optString("shortimage"), schemesObject.optString("shortimagepath"), schemesObject.optInt("schemidfor"),
                                    schemesObject.optString("producttype")));
                        }
                    }
                    // The pager is rebuilt only after both shared lists are refilled, so the new
                    // fragments are created after the data has changed.
                    setupViewPager(viewPager);
                }

            }

            @Override
            public void failure(String responce) {
                MyApplication.hideLoader();
                // A 401 triggers a token refresh. The whole request then runs again, including
                // the reset of IsSchemeValid. Any other error only hides the loader.
                if (responce.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        apiCall();

                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }
    //endregion

    //region ############# getQuanityCount ###############
    public void getQuanityCount() {
        // Public so code holding the static schemeDetail reference can refresh the cart badge
        // after the cart changes.
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
    //endregion

    //region ############# showSuccessItemAddInCart ###############
    public void showSuccessItemAddInCart() {
        // Public toast helper meant to be reached through the static schemeDetail field after a
        // product is added to the cart.
        MyApplication.showToast(getString(R.string.product_addedd_success));
    }
    //endregion

    //region ############# itemAlraedyInCart ###############
    public void itemAlraedyInCart() {
        // Public toast helper for the case where the chosen product is already in the cart,
        // reached through schemeDetail.
        MyApplication.showToast(getString(R.string.alraedy_item_available_in_cart));
    }
    //endregion
}
