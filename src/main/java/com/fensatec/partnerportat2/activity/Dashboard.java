/*
 * Shows the partner home screen: a navigation drawer, toolbar badges for notifications and cart,
 * order-status tiles, scheme counts, account figures and a horizontal product strip, all filled
 * from server calls. onCreate only binds views and click handlers. Each onResume first checks
 * privacy consent, then, when online, fires six independent GET requests. Their callbacks write
 * into static lists and fields on MyApplication before updating this screen, and the list loaders
 * clear their list both before the request and again on success. A 401 from a GET refreshes the
 * token and retries that same call, with most calls falling back to a new login when the refresh
 * fails; when offline, onResume swaps the whole layout for a retry page.
 */
package com.fensatec.partnerportat2.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.user_interface.apply_feedback.ApplyFeedbackActivity;
import com.fensatec.cp_connect.user_interface.consent.ConsentActivity;
import com.fensatec.cp_connect.user_interface.consent.model.ConsentResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.MaintenanceResponse;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.Dashboard_Bottom;
import com.fensatec.partnerportat2.adapters.Dashboard_Header;
import com.fensatec.partnerportat2.adapters.Dashboard_MyOrder;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;
import com.fensatec.partnerportat2.model.GlobalCartModel;
import com.fensatec.partnerportat2.model.HomeProductList;
import com.fensatec.partnerportat2.model.NotificationModel;
import com.fensatec.partnerportat2.model.SchemeModel;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity {

    /**
     * bottomRecycler carries the product strip, headRecycler the account-figure header, and
     * middleRecycler an order adapter that stays hidden behind a fixed order-status layout.
     */
    private RecyclerView bottomRecycler, middleRecycler, headRecycler;
    private Dashboard_Bottom dashboard_bottom_adapter;
    private Dashboard_MyOrder dashboard_myOrder_adapter;
    private Dashboard_Header dashboard_header_adapter;
    DrawerLayout drawer;
    LinearLayout dashboard, products, support, scheme_left, my_account, rma_support,feedback;
    private TextView viewAllDashBoard;
    ActionBarDrawerToggle toggle;
    Toolbar toolbar;
    LinearLayout left_header_layout;
    ImageButton left_icon, right_icon;
    /**
     * Static handle to the most recently created Dashboard, set in onCreate; callOrderProcessPage
     * uses it as the Context for its intents.
     */
    public static Dashboard dashboardC;
    TextView filter_badge_noti,cart_badge_count,marqueeText;
    private TextView scheme_expire, scheme_total;
    private LinearLayout schemaLayout_dash;
    LinearLayout logout;

    RelativeLayout rel_lay_pending,rel_lay_in_process,rel_lay_completed;
    TextView  tv_pending_counts,tv_in_process_counts,tv_completed_counts;
    Logger log = Log4jHelper.getLogger("Dashboard");
    /**
     * Filled from the scheduled-message response and compared as plain text with the installed
     * versionName to decide whether to offer an update.
     */
    public String serverAppversion;

    LocalDateTime now;
    DateTimeFormatter dtf;
    /**
     * Scratch values for one cart row; callCartItemAPI overwrites them on each loop pass before
     * building a GlobalCartModel, so after a load they hold the last row's values.
     */
    String _productType, _schemeId;
    int _productQuantity;
    double _price;
    String _modelnumber, _shortdescription, _shortimage, _shortimagepath;
    public int _productid;
    /**
     * Set false in onCreate and true in showConsentDialog, so callConsentStatusAPI opens at most
     * one consent dialog for this instance even though it runs on every resume.
     */
    public boolean isConsentAlertShowing;
    /**
     * count is shared: the scheme loader adds to it for each scheme ending in the current week,
     * and the notification loader sets it back to zero. validScheme counts schemes running today.
     */
    int count = 0,validScheme=0;
    /**
     * Both come from the dashboard response, not from the scheme list, and are shown in
     * scheme_total and scheme_expire.
     */
    int schemeRunningCount, schemeCurrWeekExpireCount;
    TextView txtViewMyCredit,txtViewMyOutStanding,txtViewOverDue,txtViewAsOn,txtViewMyCdc,txtViewMyPaymentTerm;
    /**
     * rellay_dummy_my_order is the fixed order-status block shown in place of middleRecycler;
     * lilay_upper is hidden once the header figures load.
     */
    RelativeLayout rellay_dummy_my_order,rel_maintainance_sec;
    LinearLayout lilay_upper;
    AlertDialog.Builder  builder;

    /**
     * Ties the ConsentActivity launched from the consent text to its result in onActivityResult.
     */
    private static final int PRIVACY_REQUEST_CODE = 1001;
    private static final String TAG = "T1 Dashboard ";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resets the consent flag and then binds views; no data is loaded here, since onResume
        // runs right after and does all network work.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        builder =new AlertDialog.Builder(this);
        isConsentAlertShowing =false;
        log.info(TAG + "Open");
        rellay_dummy_my_order=findViewById(R.id.rellay_dummy_my_order);
        lilay_upper=findViewById(R.id.lilay_upper);


        // Set before any view work so that click handlers and adapters created later can reach
        // this instance through the static field.
        dashboardC = this;
        // setLeftMenu assigns drawer, which the drawer-item handlers registered in getIds close
        // after starting their screen.
        setLeftMenu();

        getIds();
    }


    /**
     * Public, so code holding a Dashboard reference can open ProductDetail; the intent carries no
     * extras.
     */
    public void callProductDetails() {
        Intent intent = new Intent(Dashboard.this, ProductDetail.class);
        startActivity(intent);

    }


    /**
     * Maps a tile position to the key_status extra for MyOrder: 0 gives "0", 1 gives "2", 2 gives
     * "4", and any other value starts nothing. For example, tapping the in-process tile calls this
     * with 1, so MyOrder opens with "2". Each branch first empties the shared filter list when it
     * holds items, so MyOrder does not open with leftover entries.
     */
    public void callOrderProcessPage(int position) {
        if (position == 0) {
            if (MyApplication.fIlterModelArrayList != null && !MyApplication.fIlterModelArrayList.isEmpty()) {
                MyApplication.fIlterModelArrayList.clear();
            }
            Intent intent = new Intent(dashboardC, MyOrder.class);
            intent.putExtra("key_status", "0");
            startActivity(intent);
        }
        if (position == 1) {
            if (MyApplication.fIlterModelArrayList != null && !MyApplication.fIlterModelArrayList.isEmpty()) {
                MyApplication.fIlterModelArrayList.clear();
            }
            Intent intent = new Intent(dashboardC, MyOrder.class);
            intent.putExtra("key_status", "2");
            startActivity(intent);
        }
        if (position == 2) {
            if (MyApplication.fIlterModelArrayList != null && !MyApplication.fIlterModelArrayList.isEmpty()) {
                MyApplication.fIlterModelArrayList.clear();
            }
            Intent intent = new Intent(dashboardC, MyOrder.class);
            intent.putExtra("key_status", "4");
            startActivity(intent);
        }
    }

    /**
     * Binds the views and wires every click handler. Badge visibility here reflects the static
     * lists as they stood before this resume's requests; the notification and cart loaders correct
     * it when their responses arrive.
     */
    private void getIds() {
        rel_maintainance_sec=findViewById(R.id.rel_maintainance_sec);
        marqueeText=findViewById(R.id.marqueeText);

        bottomRecycler = findViewById(R.id.bottomRecycler);
        middleRecycler = findViewById(R.id.middleRecycler);
        headRecycler = findViewById(R.id.headRecycler);
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        cart_badge_count = findViewById(R.id.cart_badge_count);
        // notificationModelArrayList and globalCartModelArrayList are read without a null check,
        // so both must already exist on MyApplication.
        if (!MyApplication.notificationModelArrayList.isEmpty()) {
            filter_badge_noti.setVisibility(View.VISIBLE);
        }
        if (!MyApplication.globalCartModelArrayList.isEmpty()) {
            cart_badge_count.setVisibility(View.VISIBLE);
            // Puts the row count into the cart badge as well as showing it.
            getQuanityCount();
        }

        scheme_expire = findViewById(R.id.scheme_expire);
        scheme_total = findViewById(R.id.scheme_total);
        schemaLayout_dash = findViewById(R.id.schemaLayout_dash);
        tv_pending_counts = findViewById(R.id.tv_pending_counts);
        tv_in_process_counts = findViewById(R.id.tv_in_process_counts);
        tv_completed_counts = findViewById(R.id.tv_completed_counts);
        rel_lay_pending = findViewById(R.id.rel_lay_pending);
        rel_lay_in_process = findViewById(R.id.rel_lay_in_process);
        rel_lay_completed = findViewById(R.id.rel_lay_completed);
        dashboard = findViewById(R.id.dashboard);
        products = findViewById(R.id.products);
        my_account = findViewById(R.id.my_account);
        support = findViewById(R.id.support);
        scheme_left = findViewById(R.id.scheme_left);
        feedback = findViewById(R.id.feedback);

        rma_support = findViewById(R.id.rma_support);
          txtViewMyCredit=findViewById(R.id.txtViewMyCredit);
          txtViewMyOutStanding=findViewById(R.id.txtViewMyOutStanding);
          txtViewOverDue=findViewById(R.id.txtViewOverDue);
          txtViewAsOn=findViewById(R.id.txtViewAsOn);
        txtViewMyCdc=findViewById(R.id.txtViewMyCdc);
        txtViewMyPaymentTerm=findViewById(R.id.txtViewMyPaymentTerm);




        // Sends the saved userId and the login type "t1" so the feedback screen knows which user
        // type is writing.
        feedback.setOnClickListener(v -> {
            Intent intent = new Intent(Dashboard.this, ApplyFeedbackActivity.class);
            int customerId = MyApplication.getSaveInt("userId", MyApplication.getInstance());
            intent.putExtra("key_userid", customerId);
            intent.putExtra("key_logintype","t1");
            startActivity(intent);
            drawer.closeDrawers();
        });

        support.setOnClickListener(v -> {
            Intent intent = new Intent(Dashboard.this, WebViewSupport.class);
            startActivity(intent);
            drawer.closeDrawers();
        });

        // The scheme summary tile and the scheme drawer item both open SchemeTabActivity; only the
        // drawer item also closes the drawer.
        schemaLayout_dash.setOnClickListener(v -> {
            Intent intent = new Intent(Dashboard.this, SchemeTabActivity.class);
            startActivity(intent);

        });

        viewAllDashBoard = findViewById(R.id.viewAllDashBoard);

        viewAllDashBoard.setOnClickListener(view -> {
            Intent intent = new Intent(Dashboard.this, ProductMain.class);
            startActivity(intent);
        });

        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        if (!MyApplication.notificationModelArrayList.isEmpty()) {

            filter_badge_noti.setVisibility(View.VISIBLE);
        }
        // The left toolbar icon acts as the notification bell: it opens Notification only when the
        // loaded list has entries, otherwise it shows a toast.
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApplication.notificationModelArrayList.isEmpty()) {
                    Intent intent = new Intent(Dashboard.this, Notification.class);
                    startActivity(intent);

                } else {
                    MyApplication.showToast(Dashboard.this.getString(R.string.no_notification_found));
                }

            }
        });

        // The Dashboard drawer item only closes the drawer, since this screen is already showing.
        dashboard.setOnClickListener(view -> {
            drawer.closeDrawers();
        });

        products.setOnClickListener(view -> {
            Intent intent = new Intent(Dashboard.this, ProductMain.class);
            startActivity(intent);
            drawer.closeDrawers();

        });

        my_account.setOnClickListener(view -> {
            Intent intent = new Intent(Dashboard.this, MyAccount.class);
            startActivity(intent);
            drawer.closeDrawers();

        });
        scheme_left.setOnClickListener(view -> {
            Intent intent = new Intent(Dashboard.this, SchemeTabActivity.class);
            startActivity(intent);
            drawer.closeDrawers();


        });

        // The cart icon picks the screen from the cached cart list: ProductCartActivity when it
        // has rows, EmptyCartActivity when it is empty.
        right_icon.setOnClickListener(view ->
        {
            if (!MyApplication.globalCartModelArrayList.isEmpty()) {
                startActivity(new Intent(Dashboard.this, ProductCartActivity.class));
            } else {
                startActivity(new Intent(Dashboard.this, EmptyCartActivity.class));

            }


        });
    }


    /**
     * Sets up the toolbar, the drawer toggle and the drawer header, filling the header from values
     * saved in MyApplication's preferences.
     */
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Dashboard");
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden because the title text is drawn by toolbar_title
        // inside the custom layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView.inflateHeaderView(R.layout.nav_header_main);
        TextView nav_user = header.findViewById(R.id.user_name);
        TextView user_email = header.findViewById(R.id.user_email);
        ImageView IvUSerImage = header.findViewById(R.id.ivUserImage);
        user_email.setText(MyApplication.getSaveString("email", MyApplication.getInstance()));

        nav_user.setText(MyApplication.getSaveString("name", MyApplication.getInstance()));
        // The placeholder and error images are both the avatar drawable, so an empty or unloadable
        // image address still shows a profile picture.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.avtar_profile);
        options.error(R.drawable.avtar_profile);
        Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(MyApplication.getSaveString("userimage", MyApplication.getInstance()))
                .into(IvUSerImage);
        // The toggle is registered as a drawer listener so the toolbar icon opens and closes the
        // drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Called after syncState so the custom toggle drawable replaces the icon the toggle
        // installs.
        toolbar.setNavigationIcon(R.drawable.toggle);

        left_header_layout = header.findViewById(R.id.left_header_layout);

        // Tapping the header closes the drawer before opening MyProfile.
        left_header_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(Dashboard.this, MyProfile.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The consent check and the cart badge refresh run even when offline; the consent call
        // then fails and only shows a toast.
        callConsentStatusAPI();
        getQuanityCount();
        // When online, the six loaders start together and finish in any order; each updates only
        // its own part of the screen.
        if (MyApplication.isConnectingToInternet(this)) {
            fun_callScheduledMessageApi();
            getDashBoardCount();
            getHomeProductList();
            getSchemeModelList();
            callCartItemAPI();
            getNotificationList();
        } else {
            // Offline, the whole content view is replaced, so the views bound in getIds are no
            // longer on screen until the activity is recreated.
            setContentView(R.layout.no_data_internet);
            TextView head = (TextView) findViewById(R.id.header_text);
            TextView sub = (TextView) findViewById(R.id.sub_text);
            TextView btn = (TextView) findViewById(R.id.button_no);
            ImageButton img = (ImageButton) findViewById(R.id.image);
            head.setText(R.string.no_internet_head);
            sub.setText(R.string.no_internet_sub);
            btn.setText(R.string.no_internet_btn);
            img.setBackgroundResource(R.mipmap.no_internet);
            toolbar = (Toolbar) findViewById(R.id.toolbar_main);
            TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText("Dashboard");
            // Retry finishes this instance and restarts it with the same intent, so onCreate
            // rebuilds the normal layout and onResume checks the connection again.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    startActivity(getIntent());

                }
            });

        }
    }


    /**
     * Shows the loader, fetches the account summary for the saved userId and reads only the first
     * element of the response array; an empty or missing array hides the loader and changes
     * nothing.
     */
    private void getDashBoardCount() {
        MyApplication.showloader(this, "Getting Dashboard Please Wait...");
        Integer id = MyApplication.getSaveInt("userId", MyApplication.getInstance());
        API.GET("api/Home/Get/"+id, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                if (responce == null)
                    return;
                JSONArray jarry = responce.optJSONArray("response");


                if (jarry != null && jarry.length() > 0) {
                    JSONObject jsonObject = jarry.optJSONObject(0);

                    // Stores the summary in the static dashboardCount, which bindHeaderCount reads
                    // right after; missing numeric keys become NaN and missing integers 0, as
                    // optDouble and optInt return them.
                    MyApplication.dashboardCount = new DashboardCount(jsonObject.optDouble("walletBalance"),
                            jsonObject.optDouble("creditLimit")
                            , jsonObject.optDouble("cdcPercentage")
                            , jsonObject.optString("paymentTerm")
                            , jsonObject.optInt("customerid")
                            , jsonObject.optDouble("totalMyWallet")
                            , jsonObject.optDouble("totalMyOutstanding")
                            , jsonObject.optDouble("totalOverdueAmount")
                            , jsonObject.optInt("totalMyFavourite")
                            , jsonObject.optInt("totalMyOrderinReview")
                            , jsonObject.optInt("totalMyOrderPartialDelivered")
                            , jsonObject.optInt("totalMyOrderrejected")
                            , jsonObject.optString("customersapcode")
                            , jsonObject.optString("customeroutstandingdate")
                    );


                    // The three tiles take totalMyOrderinReview, totalMyOrderPartialDelivered and
                    // totalMyOrderrejected, in that order, as pending, in-process and completed.
                    bindMyOrderCounts(jsonObject.optInt("totalMyOrderinReview"),
                            jsonObject.optInt("totalMyOrderPartialDelivered"),
                            jsonObject.optInt("totalMyOrderrejected")

                    );



                    schemeRunningCount=jsonObject.optInt("totalruningscheme");
                    schemeCurrWeekExpireCount=jsonObject.optInt("totalwicklyexpirescheme");
                    // Concatenating with "" turns the int into text; passing a bare int to setText
                    // would be read as a string resource id.
                    scheme_expire.setText(""+schemeCurrWeekExpireCount);
                    scheme_total.setText(""+schemeRunningCount);


                    // The order adapter is attached but the list stays hidden while the fixed
                    // order-status layout is shown.
                    dashboard_myOrder_adapter = new Dashboard_MyOrder(Dashboard.this);
                    middleRecycler.setAdapter(dashboard_myOrder_adapter);
                    middleRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

                    rellay_dummy_my_order.setVisibility(View.VISIBLE);
                    middleRecycler.setVisibility(View.GONE);


                    // The header list replaces the lilay_upper block as soon as the summary
                    // arrives.
                    dashboard_header_adapter = new Dashboard_Header(Dashboard.this);
                    headRecycler.setAdapter(dashboard_header_adapter);
                    headRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

                    lilay_upper.setVisibility(View.GONE);
                    headRecycler.setVisibility(View.VISIBLE);

                    // Must follow the assignment of dashboardCount above, because bindHeaderCount
                    // reads its fields.
                    bindHeaderCount();


                }
            }

            @Override
            public void failure(String error) {
                System.out.println("-----------" + error);
                MyApplication.hideLoader();
                // On "401" the token is refreshed and, when that returns true, the whole call runs
                // again, which shows the loader again; when it returns false only the loader is
                // hidden, with no new login.
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        MyApplication.hideLoader();
                        getDashBoardCount();
                    } else {
                        MyApplication.hideLoader();
                    }
                } else if (error.equalsIgnoreCase("0")) {

                }
            }
        });
    }


    /**
     * Loads the product strip. The list is emptied before the request so that no old products show
     * while it is in flight.
     */
    private void getHomeProductList() {
        MyApplication.homeProductListArrayList.clear();
        API.GET("api/Home/GetAll?IsDeletedRequired=false", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                JSONArray jarry = responce == null ? null : responce.optJSONArray("response");
                if (jarry == null) {
                    MyApplication.hideLoader();
                    return;
                }
                // Emptied again just before filling, so that when two requests overlap, each
                // response replaces the list rather than adding a second copy.
                MyApplication.homeProductListArrayList.clear();

                for (int i = 0; i < jarry.length(); i++) {
                    JSONObject jsonObject = jarry.optJSONObject(i);
                    MyApplication.homeProductListArrayList.add(new HomeProductList(
                            jsonObject.optInt("productid"),
                            jsonObject.optDouble("price"),
                            jsonObject.optString("modelnumber"),
                            jsonObject.optString("shortdescription"),
                            jsonObject.optString("shortimage"),
                            jsonObject.optString("shortimagepath")
                    ));

                }
                dashboard_bottom_adapter = new Dashboard_Bottom(Dashboard.this);
                bottomRecycler.setAdapter(dashboard_bottom_adapter);
                // A one-span grid laid out horizontally gives a single scrolling row of products.
                GridLayoutManager layoutManager = new GridLayoutManager(Dashboard.this, 1, GridLayoutManager.HORIZONTAL, false);
                bottomRecycler.setLayoutManager(layoutManager);
                // Hides the loader started by getDashBoardCount as well, since the requests finish
                // in any order.
                MyApplication.hideLoader();


            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                // On "401", a successful refresh retries this call; a failed one sends the user to
                // login.
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        getHomeProductList();
                    } else {
                        // refresh token failed, log in again
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Reloads the scheme list and recounts expiring and running schemes from its dates; a null
     * response or missing array leaves the cleared list empty.
     */
    private void getSchemeModelList() {
        validScheme=0;
        MyApplication.schemeModelArrayList.clear();
        Integer id = MyApplication.getSaveInt("userId", MyApplication.getInstance());
        API.GET("api/Scheme/SchemeList/"+id, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                if (responce == null)
                    return;
                JSONArray jarry = responce.optJSONArray("response");
                if (jarry == null)
                    return;
                MyApplication.schemeModelArrayList.clear();
                validScheme = 0;
                count = 0;
                for (int i = 0; i < jarry.length(); i++) {
                    JSONObject jsonObject = jarry.optJSONObject(i);
                    // Every scheme is added with the final flag set to true, and it is added
                    // before its dates are parsed, so a bad date still leaves the scheme in the
                    // list.
                    MyApplication.schemeModelArrayList.add(new SchemeModel(jsonObject.optInt("targettypeid"),
                            jsonObject.optString("schemename"),
                            jsonObject.optInt("schemetypeid"),
                            jsonObject.optString("schemetypename"),
                            jsonObject.optString("title"),
                            jsonObject.optString("startdate"),
                            jsonObject.optString("enddate"),
                            jsonObject.optString("description"),
                            jsonObject.optBoolean("isreleaseforcustomer"),
                            jsonObject.optInt("schemeid"),
                            jsonObject.optString("rewardtypename"),


                            true
                    ));

                    // parse reads from the start of the text and ignores anything after the
                    // seconds, so dates with fractional seconds or a zone suffix still parse; a
                    // date that does not match throws ParseException.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    try {
                        Date schemeend = format.parse(jsonObject.optString("enddate"));
                        // Counts schemes whose end date falls in the current week.
                        if (MyApplication.isDateExpiredInCurrentWeek(schemeend)) {
                            count = count + 1;
                        }
                        // Formatting the current time and parsing it back drops the milliseconds,
                        // so "now" is compared at the same one-second precision as the parsed
                        // dates.
                        Date isRunningCurrentDate = format.parse(format.format(new Date()));
                         Date startdate = format.parse(jsonObject.optString("startdate"));
                        Date enddate = format.parse(jsonObject.optString("enddate"));

                        // A scheme counts as running when now lies between its start and end, both
                        // ends included, or when it ends today.
                        if(MyApplication.isDateInBetweenIncludingEndPoints(startdate, enddate, isRunningCurrentDate) || MyApplication.isToday(schemeend)){
                           validScheme+=1;
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void failure(String error) {
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {

                        getSchemeModelList();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });
    }

    /**
     * Reloads notifications for the saved userId and sets the bell badge from the result.
     */
    private void getNotificationList() {
        MyApplication.notificationModelArrayList.clear();
        Integer id = MyApplication.getSaveInt("userId", MyApplication.getInstance());
        API.GET("api/Home/GetNotification/"+id+"?IsDeletedRequired=false", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                JSONArray jarry = responce == null ? null : responce.optJSONArray("response");
                if (jarry == null)
                    return;
                MyApplication.notificationModelArrayList.clear();
                count=0;
                for (int i = 0; i < jarry.length(); i++) {
                    JSONObject jsonObject = jarry.optJSONObject(i);
                    MyApplication.notificationModelArrayList.add(new NotificationModel(
                            jsonObject.optInt("id"),
                            jsonObject.optInt("customerid"),
                            jsonObject.optString("title"),
                            jsonObject.optString("notificationmessage"),
                            jsonObject.optString("createddatetime")
                    ));

                }
                // The badge shows the number of loaded notifications, for example "3" for three,
                // and is hidden when there are none.
                if (MyApplication.notificationModelArrayList.size()>0) {
                    filter_badge_noti.setVisibility(View.VISIBLE);
                    filter_badge_noti.setText( MyApplication.notificationModelArrayList.size()+ "");
                } else {
                    filter_badge_noti.setVisibility(View.GONE);
                }

            }

            @Override
            public void failure(String error) {
                // On "401", a successful refresh retries this call; a failed one sends the user to
                // login.
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        getNotificationList();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {

        new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // On Yes, the home screen is brought forward and finishAffinity closes this
                    // activity and those below it in the same task.
                    public void onClick(DialogInterface dialog, int which) {
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(a);
                        finishAffinity();
                    }
                }).create().show();
    }

    /**
     * The badge counts cart rows, not units: two rows of quantity 5 each show "2". An empty cart
     * hides the badge.
     */
    private void getQuanityCount() {
        if (!MyApplication.globalCartModelArrayList.isEmpty()) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText(MyApplication.globalCartModelArrayList.size() + "");
            System.out.println(
                    "" + 0);
        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the three order counts and wires each tile to callOrderProcessPage with positions 0,
     * 1 and 2. Runs on each dashboard load, and each call replaces the previous click listeners.
     */
    public void  bindMyOrderCounts(int tv_pending_count, int tv_in_process_count, int tv_completed_count){


            // Concatenating with "" sends text, not a resource id, to setText.
            tv_pending_counts.setText(""+tv_pending_count);
            tv_in_process_counts.setText(""+tv_in_process_count);
            tv_completed_counts.setText(""+tv_completed_count);
            middleRecycler.setVisibility(View.GONE);
        rel_lay_pending.setOnClickListener(v -> {
            log.info(TAG +"Pending button click");
            callOrderProcessPage(0);
        });

        rel_lay_in_process.setOnClickListener(v -> {
            log.info(TAG +"Order Process button click");
            callOrderProcessPage(1);
        });
        rel_lay_completed.setOnClickListener(v -> {
            log.info(TAG +"Completed button click");
            callOrderProcessPage(2);
        });
    }


    /**
     * Fetches the scheduled message, reading only the first array element. When an update is
     * flagged and the server version differs from the installed one, it offers an update;
     * otherwise it shows or hides the maintenance banner. An empty or missing array throws inside
     * the try and is only logged, so neither the popup nor the banner changes.
     */
    private void fun_callScheduledMessageApi() {
        API.GET("api/ScheduledMessage/GetAllNew?IsDeletedRequired=false", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                if (responce == null)
                    return;

                try {
                    JSONArray jarry = responce.optJSONArray("response");
                    JSONObject obj =  jarry.getJSONObject(0);
                    serverAppversion = obj.optString("appversion");
                    String message = obj.optString("appupdatemessage");
                    // The version check is exact text equality, so "2.1" from the server against
                    // an installed "2.1.0" still counts as different and opens the popup.
                    if(obj.optBoolean("isappupdate") && !serverAppversion.equals(getCurrentAppVersion())){
                       openUpdateAppPopup(message);
                    }else{
                        String json = responce.toString();
                        MaintenanceResponse maintenanceResponse = new MaintenanceResponse();
                         // The same response is mapped again with Gson so the banner text can be
                         // read through MaintenanceResponse.
                         maintenanceResponse = new Gson().fromJson(json, MaintenanceResponse.class);

                        if(maintenanceResponse!=null && maintenanceResponse.getResponse().size()>0){
                            String message_msg = maintenanceResponse.getResponse().get(0).getScheduledMessage();
                            // A null, empty or literal "null" message counts as no message and
                            // hides the banner.
                            if(message_msg!=null && !message_msg.isEmpty() && !message_msg.equals("null")){
                                rel_maintainance_sec.setVisibility(View.VISIBLE);
                                marqueeText.setText(message_msg);
                                // A marquee TextView only scrolls while selected, so this line
                                // starts the scrolling.
                                marqueeText.setSelected(true);
                                marqueeText.setTextColor(getColor(R.color.red));

                            }else{
                                rel_maintainance_sec.setVisibility(View.GONE);

                            }
                        }





                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            @Override
            public void failure(String error) {
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        fun_callScheduledMessageApi();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Reloads the server-side cart for the saved userId into the shared cart list, then refreshes
     * the badge.
     */
    private void callCartItemAPI() {
        MyApplication.globalCartModelArrayList.clear();
        Integer userId = MyApplication.getSaveInt("userId", MyApplication.getInstance());
        String url = "api/PurchaseOrder/selectcartitem?userid=" + userId;
        API.GET(url, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                if (responce == null)
                    return;

                try {
                    JSONArray jarry = responce.optJSONArray("response");
                    // Cleared again on success so that overlapping requests leave one copy of each
                    // row.
                    MyApplication.globalCartModelArrayList.clear();

                    if (jarry != null && jarry.length() > 0) {

                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject obj = jarry.getJSONObject(i);
                            _productid =  obj.optInt("productid");
                            _price = obj.optDouble("price");
                            _modelnumber =  obj.optString("modelnumber");
                            _shortdescription = obj.optString("shortdescription");
                            _shortimage =  obj.optString("shortimage");
                            _shortimagepath = obj.optString("shortimagepath");
                            _productQuantity = obj.optInt("quantity");
                            // The scheme id is read as an int and stored as text, so a missing key
                            // gives "0".
                            _schemeId = String.valueOf(obj.optInt("scemeforids"));



                            MyApplication.globalCartModelArrayList.add(new GlobalCartModel(
                                    _productid,
                                    _price,
                                    _modelnumber,
                                    _shortdescription,
                                    _shortimage,
                                    _shortimagepath,
                                    _productQuantity,
                                    _schemeId,
                                    _productType
                            ));


                        }


                    }
                    // Runs even when the array is empty or missing, so an empty cart hides the
                    // badge.
                    getQuanityCount();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                // On "401", a successful refresh retries this call; a failed one sends the user to
                // login.
                if (error.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callCartItemAPI();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

     /**
      * Returns the installed versionName, or an empty string when the package lookup fails, which
      * then never equals a non-empty server version.
      */
     String getCurrentAppVersion(){
         Context context = getApplicationContext();
        PackageManager pm = context.getPackageManager();
        String version = "";
        String packageName = context.getPackageName();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    void openUpdateAppPopup(String message){
        new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(
                        getString(R.string.btn_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
                            }
                        }
                ).create()
                .show();
    }
    /**
     * Fills the header figures from dashboardCount, so it needs getDashBoardCount to have stored a
     * summary first. Amounts get a rupee prefix, the CDC value a percent sign, and the as-on date
     * is shown as received.
     */
    void bindHeaderCount(){
        txtViewMyCredit.setText("₹ "+MyApplication.getFormatedAmount(MyApplication.dashboardCount.creditLimit));
        txtViewMyOutStanding.setText("₹ "+MyApplication.getFormatedAmount(MyApplication.dashboardCount.totalMyOutstanding));
        txtViewOverDue.setText("₹ "+MyApplication.getFormatedAmount(MyApplication.dashboardCount.totalOverdueAmount));
        txtViewMyCdc.setText(MyApplication.formattedAmountNew(MyApplication.dashboardCount.cdcPercentage)+"%");
        txtViewMyPaymentTerm.setText(MyApplication.dashboardCount.paymentTerm);
        txtViewAsOn.setText("As On "+MyApplication.dashboardCount.getCustomeroutstandingdate());

    }

    @SuppressLint("MissingInflatedId")
    private void showConsentDialog() {
        // Set before anything is shown so that a second consent check arriving meanwhile returns
        // without opening another dialog.
        isConsentAlertShowing=true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        View layout= getLayoutInflater().inflate(R.layout.layout_consent,null);
        builder.setView(layout);

        alertDialog = builder.create();
        // Not cancelable, so back and outside taps do nothing and only the two buttons close it.
        alertDialog.setCancelable(false);

        // Set the background to be transparent so only the layout is visible
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView tvConsentDesc=layout.findViewById(R.id.tvConsentDesc);
        checkBoxConsent=layout.findViewById(R.id.checkBoxConsent);
        Button btnSubmit=layout.findViewById(R.id.btnSubmit);
        Button btnCancel=layout.findViewById(R.id.btnCancelDialog);


        // Declining closes the dialog and finishes this activity.
        btnCancel.setOnClickListener(v -> {
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }

            finish();

        });

        // Submit refuses until the box is ticked; the box can be ticked by hand or by a RESULT_OK
        // from ConsentActivity.
        btnSubmit.setOnClickListener(v -> {

            if(!checkBoxConsent.isChecked()){
                Utility.fun_displayToast(this, getString(R.string.please_read_and_accept_privacy_policy));
                return;
            }

            updateConsentToServer();
        });


        // The link covers clickablePart inside fullText: "Privacy Policy" is 14 characters, so end
        // is start plus 14. When indexOf returns -1 no span is added and the text stays plain.
        SpannableString spannableString = new SpannableString(fullText);
        int start =  fullText.indexOf(clickablePart);
        int end = start + clickablePart.length();

        if (start >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(Dashboard.this, ConsentActivity.class);
                    // Opens the policy screen for a result, so onActivityResult can tick the box
                    // when it returns RESULT_OK.
                    startActivityForResult(intent, PRIVACY_REQUEST_CODE);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            };
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvConsentDesc.setTextColor(Color.BLACK);
        // Without LinkMovementMethod a ClickableSpan never receives taps.
        tvConsentDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvConsentDesc.setText(spannableString);

        alertDialog.show();


    }

    /**
     * These fields are declared after showConsentDialog but are set when the instance is built, so
     * they already hold values by the time the dialog is shown.
     */
    String fullText ="I agree to allow to collect, store and process my personal information. I understand that my data will be handled as per Privacy Policy of India.";
    String clickablePart = "Privacy Policy";
    /**
     * Shared between showConsentDialog, which creates it, and updateConsentToServer and the Cancel
     * handler, which dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * Assigned only in showConsentDialog, so onActivityResult reads it after the dialog has been
     * built.
     */
    CheckBox checkBoxConsent;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ticks the box only; the user must still press Submit to send consent.
        if (requestCode == PRIVACY_REQUEST_CODE && resultCode == RESULT_OK) {
            // Mark the checkbox as checked
            checkBoxConsent.setChecked(true);
        }
    }

    /**
     * Posts the saved userid with usertype 1 and opens the consent dialog when the first response
     * row has userconsent 0. A null response, an empty row list, a parse error or a network error
     * each show the generic error toast; a response with success false shows the server's error
     * message.
     */
    private void callConsentStatusAPI() {
        JSONObject requestMap = new JSONObject();
        try {
            requestMap.put("userid",MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            requestMap.put("usertype",1);
        } catch (Exception e) {
            Log.e("Request json error ", "Error in processing", e);

        }

        AndroidNetworking.post(API.BASEURL+"api/login/t1t2userconsentcheck")
                .addJSONObjectBody(requestMap).setTag("test").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this,
                                    getString(R.string.something_went_wrong)));
                            return;
                        }
                        try {
                            ConsentResponse responseList = new Gson().fromJson(response.toString(), ConsentResponse.class);
                            if(responseList.isSuccess()){
                                if(responseList.getResponse()==null || responseList.getResponse().isEmpty()) {
                                    runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this,
                                            getString(R.string.something_went_wrong)));

                                    return;
                                }
                                if(responseList.getResponse().get(0).getUserconsent()==0){

                                    // Skips the dialog when one is already open, since this check
                                    // runs on every resume.
                                    if  (isConsentAlertShowing){
                                        return;
                                    }
                                    showConsentDialog();
                            }


                            }else{
                                String message= responseList.getErrorMessage();
                                runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this, message));


                            }


                        }catch (Exception e) {
                            Log.e("Response parse error ", "Error in processing", e);
                            runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this,
                                    getString(R.string.something_went_wrong)));
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                            runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this,
                                    getString(R.string.something_went_wrong)));
                    }
                });
    }

    /**
     * Closes the dialog, shows a progress indicator and posts the consent for the saved user with
     * usertype 1.
     */
    private void updateConsentToServer(){
        if(alertDialog.isShowing()){
            alertDialog.dismiss();
        }

        Progress.startProgress(this);
        JSONObject requestMap = new JSONObject();
        try {
            requestMap.put("userId",MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            requestMap.put("usertype",1);
        } catch (Exception e) {
            // A failure while building the body stops the progress indicator, but the post below
            // is still sent.
            Progress.stopDialog();
            Log.e("Response parse error ", "Error in processing", e);

        }

        AndroidNetworking.post(API.BASEURL+"api/login/PartnerUserConsent")
                .addJSONObjectBody(requestMap).setTag("test").setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                            Progress.stopDialog();
                        if (response == null) {
                            runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this,
                                    getString(R.string.something_went_wrong)));

                            return;
                        }


                        try {
                            // The status is only logged; nothing on screen changes whether it is
                            // true or false.
                            boolean isSuccess = response.optBoolean("status");
                            if(isSuccess){
                                Log.d("Update Consent ","Success");
                            }else {
                                Log.d("Update Consent ","Failed");
                            }
                        } catch (Exception e) {
                                Progress.stopDialog();
                            Log.e("Response parse error ", "Error in processing", e);
                            runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this,
                                    getString(R.string.something_went_wrong)));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                            // On a network error the progress indicator stops and a generic error
                            // toast is shown; the dialog has already been dismissed and is not
                            // shown again.
                            Progress.stopDialog();
                        runOnUiThread(() -> Utility.fun_displayToast(Dashboard.this,
                                getString(R.string.something_went_wrong)));
                    }
                });

    }


}
