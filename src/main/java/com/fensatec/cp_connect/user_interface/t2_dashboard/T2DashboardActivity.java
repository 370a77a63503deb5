/*
 * Runs the main dashboard screen. A three-tab bar swaps Home, Products and Profile fragments into
 * one container, a header shows the company name, contact name and profile picture, and a floating
 * button opens the QR/barcode scanner when the account allows it. onCreate binds the views, loads
 * the home fragment, builds the tabs and only then attaches the tab listener. onResume refreshes
 * the home fragment and, for a logged-in session, calls the profile API. That response updates the
 * header, stores feature flags through SessionManager, sets the scan fields read by the button,
 * and may raise an app-update or deactivation dialog.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.bottom_sheet_dialog.LoginBottomSheetDialog;
import com.fensatec.cp_connect.bottom_sheet_dialog.LoginResponse;
import com.fensatec.cp_connect.bottom_sheet_dialog.UpdateContactPersonName;
import com.fensatec.cp_connect.bottom_sheet_dialog.UpdateUi;
import com.fensatec.cp_connect.broad_cast_reciever.NetworkChangeReceiver;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.notification.NotificationActivity;
import com.fensatec.cp_connect.user_interface.scanner.ScanQrCodeBarCodeActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.HomeFragment;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.ProductsFragment;
import com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment.ProfileFragment;
import com.fensatec.cp_connect.user_interface.view_profile.ProfileViewActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.partnerportat2.firebase_push_notification.utils.NotificationUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements UpdateUi, whose updateUserData receives a LoginResponse and fills in the header and
 * session after a login; the UpdateContactPersonName callback has an empty body here.
 */
public class T2DashboardActivity extends AppCompatActivity implements UpdateUi ,UpdateContactPersonName{
    /**
     * Assigned in onCreate and cleared in onDestroy, so it refers to the live dashboard instance.
     */
    public static T2DashboardActivity mainActivity;

    LinearLayout btnLogin;
    TabLayout tab_layout;
    RelativeLayout fab;
    Typeface openSans_Regular, openSans_bold;
    RelativeLayout layoutHeader;
    /**
     * Log4j logger for this screen; each message is prefixed with TAG so dashboard entries can be
     * told apart in the log.
     */
    Logger log = Log4jHelper.getLogger("T2Dashboard");
    public String TAG = "T2Dashboard Activity ";
    TextView tvCompanyName;
    TextView tvPersonName;
    ImageView img_user_profile;
    ImageView imageview_notification;

    /**
     * Created in setFireBaseRegistration during onCreate, registered with LocalBroadcastManager in
     * every onResume and unregistered in every onPause, so it only receives while the dashboard is
     * in the foreground.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Stays null until the first onResume creates and registers it; the null check there keeps it
     * from being registered twice.
     */
    private BroadcastReceiver mNetworkReceiver;
    public static final int WExtstorePermission = 101;
    /**
     * Overwritten with the "imagenameurl" value on every successful profile response.
     */
    String profilePicUrl;
    AlertDialog.Builder builder;
    ProgressBar progress;
    /**
     * Index (0 to 2) of the last tab handled by the selection listener; it starts at 0 because
     * onCreate shows the home fragment first.
     */
    int tabPosition = 0;
    /**
     * False until the first profile response sets it, so a tap on the scan button before then
     * shows the not-allowed dialog.
     */
    boolean isScanAllowed;
    /**
     * Message shown by scanNotAllowed; it is null until a profile response supplies "isscanmsg".
     */
    String notallowedmsg;

    /**
     * Icon set applied while the first tab is selected; index i holds the icon for tab i, so only
     * index 0 uses a selected drawable.
     */
    private int[] tabIconsFirstSelected = {
            R.drawable.ic_home_selected,
            R.drawable.ic_products,
            R.drawable.ic_profile
    };

    /**
     * Icon set for the second tab being selected, indexed by tab position like the other sets.
     */
    private int[] tabIconsSecondSelected = {
            R.drawable.ic_home,
            R.drawable.ic_products_selected,
            R.drawable.ic_profile
    };
    private int[] tabIconsThirdSelected = {
            R.drawable.ic_home,
            R.drawable.ic_products,
            R.drawable.ic_scans,
            R.drawable.ic_support,
            R.drawable.ic_profile
    };

    private int[] tabIconsfourthSelected = {
            R.drawable.ic_home,
            R.drawable.ic_products,
            R.drawable.ic_profile
    };

    /**
     * Icon set for the third (profile) tab being selected; index 2 is the selected profile
     * drawable.
     */
    private int[] tabIconsFifthSelected = {
            R.drawable.ic_home,
            R.drawable.ic_products,
            R.drawable.ic_profile_selected
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: GetId must bind the views first, because every
        // later step touches tab_layout, layoutHeader or fab through those fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t2_dashboard);
        // Published before any other setup so that code holding the static reference sees this
        // instance as soon as creation starts.
        mainActivity=this;
        builder = new AlertDialog.Builder(this);
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        openSans_bold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
        Utility.changeStatusBarColor(this);
        log.info(TAG + "open");
        GetId();
        // The home fragment is added here directly, because tab selection callbacks are not yet
        // attached when the first tab becomes selected.
        setUpTab();
        setupTabIcons();
        handleClickEvent();
        setFireBaseRegistration();
        // Runs after setupTabIcons, since it walks the tab views that the three addTab calls
        // create.
        changeTabsFont();
        getGreetingMessage();

    }

    /**
     * Loads HomeFragment as position 0, which also makes the header visible through addFragment.
     */
    void setUpTab()
    {
        addFragment(new HomeFragment(),0);
    }


    @Override
    protected void onPause() {
        // Pairs with the two registrations in onResume, so a paused dashboard stops receiving
        // registration and push broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The network receiver is removed here rather than in onPause, so it keeps listening while
        // other screens cover the dashboard.
        super.onDestroy();
        unregisterNetworkChanges();
        // Cleared only when the field still points at this instance, so a newer dashboard that has
        // already replaced it is not wiped by an older one being destroyed.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation instead of leaving at once; "No" only closes the dialog.
        new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Confirming launches the launcher home screen and then finishAffinity
                        // closes this activity and those below it in the task.
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.HOME");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finishAffinity();
                    }
                }).create().show();
    }



    /**
     * Binds every view field from activity_t2_dashboard; the other setup methods assume these
     * fields are non-null.
     */
    void GetId() {
        tab_layout = findViewById(R.id.tab_layout);
        layoutHeader = findViewById(R.id.relay_main);
        btnLogin = findViewById(R.id.lilay_login);
        tvCompanyName = findViewById(R.id.tv_sign_in);
        img_user_profile = findViewById(R.id.img_user_profile);
        tvPersonName = findViewById(R.id.tv_contactPersonname);
        fab = findViewById(R.id.fab);
        imageview_notification = findViewById(R.id.imageview_notification);
        progress = (ProgressBar) findViewById(R.id.progress);



        // The notification icon always opens NotificationActivity, whether or not the user is
        // logged in.
        imageview_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(T2DashboardActivity.this, NotificationActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Replaces whatever fragment is in framelayout with the given one and sets the header
     * visibility from the position; a null fragment changes nothing.
     */
    private void addFragment(Fragment fragment, int position) {


        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.framelayout, fragment);
            ft.commit();
            // Positions 1 (products) and 2 (profile) hide the header; any other value, in practice
            // 0, shows it. For example addFragment(new ProductsFragment(), 1) hides the header.
            if (position == 1 || position == 2) {
                layoutHeader.setVisibility(View.GONE);
            } else {

                layoutHeader.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Builds exactly three tabs, HOME, PRODUCTS and PROFILE, at positions 0, 1 and 2; the
     * selection listener indexes the icon arrays by those positions.
     */
    void setupTabIcons() {

        // first tab
        TabLayout.Tab tab = tab_layout.newTab();
        tab.setText("HOME");
        tab.setIcon(R.drawable.ic_home_selected);
        tab_layout.addTab(tab);


        // second tab
        tab = tab_layout.newTab();
        tab.setText("PRODUCTS");
        tab.setIcon(R.drawable.ic_products);
        tab_layout.addTab(tab);

        // third tab

        tab = tab_layout.newTab();
        tab.setText("PROFILE");
        tab.setIcon(R.drawable.ic_profile);
        tab_layout.addTab(tab);

        // The listener is attached only after all three tabs exist, so the automatic selection of
        // the first tab during addTab triggers no callback.
        changeSelectedTabIconColor();
    }

    void changeSelectedTabIconColor() {
        if (tab_layout != null) {
            // Each selection loads a new fragment instance for that position, swaps in that
            // position's icon set, refreshes the scan button and tab fonts and records
            // tabPosition.
            tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // The header is hidden here, but addFragment with position 0 makes it visible
                    // again at once, so on the home tab it ends up shown.
                    if (tab.getPosition() == 0) {
                        layoutHeader.setVisibility(View.GONE);
                        Fragment fragment = new HomeFragment();
                        addFragment(fragment,0);
                        tab_layout.getTabAt(0).setIcon(tabIconsFirstSelected[0]);
                        tab_layout.getTabAt(1).setIcon(tabIconsFirstSelected[1]);
                        tab_layout.getTabAt(2).setIcon(tabIconsFirstSelected[2]);
                        // Called on every tab change so the scan button follows the latest stored
                        // login state and scan-button flag.
                        hideScannerButtonInSPLogin();
                        changeTabsFont();
                        log.info(TAG + "Home tab clicked");
                        tabPosition = 0;


                    }

                    else if (tab.getPosition() == 1) {


                        Fragment fragment = new ProductsFragment();
                        addFragment(fragment,1);
                        tab_layout.getTabAt(0).setIcon(tabIconsSecondSelected[0]);
                        tab_layout.getTabAt(1).setIcon(tabIconsSecondSelected[1]);
                        tab_layout.getTabAt(2).setIcon(tabIconsSecondSelected[2]);
                        hideScannerButtonInSPLogin();
                        changeTabsFont();
                        log.info(TAG + "Products tab clicked");
                        tabPosition = 1;
                    }

                    else if (tab.getPosition() == 2) {
                        tab_layout.getTabAt(0).setIcon(tabIconsFifthSelected[0]);
                        tab_layout.getTabAt(1).setIcon(tabIconsFifthSelected[1]);
                        tab_layout.getTabAt(2).setIcon(tabIconsFifthSelected[2]);
                        Fragment fragment = new ProfileFragment();
                        addFragment(fragment,2);
                        hideScannerButtonInSPLogin();
                        changeTabsFont();
                        log.info(TAG + "Profile tab clicked");
                        tabPosition = 2;
                    }


                }


                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                // Reselecting the current tab does nothing, so the shown fragment is not reloaded.
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Shows the scan button only for a logged-in user of type 0 whose stored scan-button flag is
     * true, and hides it for any other user type.
     */
    void hideScannerButtonInSPLogin()
    {
        // When nobody is logged in, the button keeps whatever visibility it already has.
        if(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN,T2DashboardActivity.this))
        {
            if(SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE,T2DashboardActivity.this)==0)
            {
                if(SessionManager.getSaveBool(ConstKey.KEY_IS_SCAN_BUTTON,T2DashboardActivity.this)) {
                    fab.setVisibility(View.VISIBLE);
                }
                else
                {
                    fab.setVisibility(View.GONE);
                }
            }
            else
            {
                fab.setVisibility(View.GONE);
            }
        }
    }




    void handleClickEvent() {

        // The login area only acts for a logged-out user: it opens the login bottom sheet, made
        // non-cancelable so it cannot be dismissed by tapping outside or pressing back.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, T2DashboardActivity.this);

                System.out.println("isLogin value-->" + isLogin);

                if (!isLogin) {

                    LoginBottomSheetDialog bottomSheetFragment = new LoginBottomSheetDialog();
                    bottomSheetFragment.setCancelable(false);
                    bottomSheetFragment.show(T2DashboardActivity.this.getSupportFragmentManager(), "LoginBottomSheet");

                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan button does nothing unless logged in. Here the user type test is "<=
                // 0", while hideScannerButtonInSPLogin tests "== 0".
                if(SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN,T2DashboardActivity.this)) {
                    if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, T2DashboardActivity.this) <= 0) {
                        // isScanAllowed comes from the latest profile response; when it is false
                        // the server's message is shown instead of the scanner.
                        if (isScanAllowed) {
                            // If the camera permission is missing this starts a permission request
                            // and returns false; the scanner then opens from
                            // onRequestPermissionsResult.
                            if (checkAndRequestPermissions(T2DashboardActivity.this)) {

                                doWork();

                            }
                        }
                        else
                        {
                            scanNotAllowed(notallowedmsg);
                        }
                    }
                }
            }
        });




    }

    @Override
    public void updateUserData(LoginResponse loginResponse) {
        // A null response is ignored. Otherwise only the first entry of the response list is used
        // for the company name, user id and user type.
        if (loginResponse != null) {
            tvCompanyName.setText(loginResponse.getResponse().get(0).getCompanyname());

            // The login flag and user id are saved before the profile call, because
            // funCallProfileAPI reads the id and token from the session, not from its argument.
            SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, true, this);
            SessionManager.saveInt(ConstKey.KEY_USER_ID, loginResponse.getResponse().get(0).getUserid(), this);

            funCallProfileAPI(SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this));



            // A user type greater than 0 is treated as a sales person and the home fragment hides
            // its points section; type 0 or below changes the project label instead.
            if (loginResponse.getResponse().get(0).getUsertype() > 0) {
                HomeFragment.homeFragment.hidePointsSectionForSalesPerson();
                System.out.println("Sales person logine");
            } else {
                System.out.println("Normal  user logine");
                HomeFragment.homeFragment.changeProjectLabel();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Registered once, on the first resume, and kept while other screens (such as the
        // no-internet screen) cover this one; onDestroy unregisters it.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkChangeReceiver();
            registerNetworkBroadcastForNougat();
        }

        System.out.println("t2 dashboard on resume--->");
        // The home fragment's data and its trending-category tab are refreshed on every resume,
        // including the return from the scanner or the profile screen.
        HomeFragment.homeFragment.PullData();
        HomeFragment.homeFragment.setFirstTabForTrendingCategory();
        hideScannerButtonInSPLogin();

        // For a logged-in session the cached company name is shown at once, when it is not null or
        // empty, and the profile API then refreshes it from the server.
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, this)) {
            String comanyName=SessionManager.getSaveString(ConstKey.KEY_COMPANY_NAME,this);
            if((comanyName!=null)&&(!comanyName.isEmpty())) {
                tvCompanyName.setText(SessionManager.getSaveString(ConstKey.KEY_COMPANY_NAME, this));
            }
            funCallProfileAPI(SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this));

            // The same user type split as updateUserData: a type above 0 hides the points section,
            // provided the home fragment instance exists.
            if (SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, this) > 0) {
                System.out.println("Sales person login");

                if(HomeFragment.homeFragment!=null) {

                    HomeFragment.homeFragment.hidePointsSectionForSalesPerson();
                }

            } else {
                System.out.println("Normal  user login");
                HomeFragment.homeFragment.changeProjectLabel();

            }
        }
        // The same receiver is registered for both actions, so its onReceive tells them apart by
        // the intent action.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

    }


    /**
     * Loads the user's profile. The request path is built from the user id in the session, e.g. id
     * 42 gives "api/T2User/get/42?isDeletedRequired=true", and the stored token is sent as a
     * header.
     */
    private void funCallProfileAPI(int userid) {
        log.info(TAG + "Profile api calling");
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        int userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        // Glide shows the default avatar while the picture loads and again if it fails, for
        // example when the URL is empty.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_avtar);
        requestOptions.error(R.drawable.ic_avtar);
        T2API.GET_WITH_HEADER("api/T2User/get/" + userId + "?isDeletedRequired=true", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {

                // A null body or a response whose "success" flag is false or missing is ignored,
                // leaving the header as it was.
                if (jsonObject == null) return;
                if (jsonObject.optBoolean("success")) {
                    // extracting api response in variable
                    try {
                        JSONArray jsonArray = jsonObject.optJSONArray("response");
                        // Only the first element of a non-empty "response" array is read; an empty
                        // or missing array skips every update below.
                        if ((jsonArray != null && jsonArray.length() > 0)) {
                            try {
                                JSONArray response = jsonObject.optJSONArray("response");
                                JSONObject object = response.getJSONObject(0);
                                boolean isDeleted = object.optBoolean("isdeleted");
                                String deletedMessage = object.optString("message");
                                String currentAppVersion = object.optString("appversion");

                                boolean isAppUpdate = object.optBoolean("isappupdate");
                                String  imgUrl = object.optString("imagenameurl");
                                profilePicUrl = object.optString("imagenameurl");
                                String contactPerson = object.optString("contactperson");
                                String compayname = object.optString("companyname");

                                tvCompanyName.setText(compayname);
                                tvPersonName.setText(contactPerson);

                                // The profile picture is loaded into the header image; the
                                // progress bar is hidden in both listener callbacks, so it
                                // disappears whether the load succeeds or fails.
                                Glide.with(T2DashboardActivity.this).setDefaultRequestOptions(requestOptions).load(imgUrl)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                progress.setVisibility(View.GONE);
                                                // Returning false in both callbacks lets Glide go on
                                                // and set the loaded image or the error avatar on
                                                // the view.
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                progress.setVisibility(View.GONE);
                                                return false;
                                            }

                                        })
                                        .into(img_user_profile);



                                // The picture becomes clickable only after a successful profile
                                // response; it then opens ProfileViewActivity.
                                img_user_profile.setOnClickListener(view -> {
                                    Intent intent = new Intent(T2DashboardActivity.this, ProfileViewActivity.class);
                                    startActivity(intent);
                                });

                                String appUpdateMessage = object.optString("appupdatemessage");

                                // Feature flags are stored and the scan button state is recomputed
                                // before any dialog is shown.
                                updateSessionValue(object);

                                // The update prompt wins over the deactivation alert. For example,
                                // with update required, server version "2.1" and installed "2.0",
                                // the update popup shows and a deleted account's alert is not
                                // shown on this response.
                                if(isAppUpdate&&!currentAppVersion.equals(getCurrentAppVersion()))
                                {
                                    openUpdateAppPopup(appUpdateMessage);
                                }
                                else if (isDeleted) {
                                    accountIsDeactivate(deletedMessage);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    }



            }

            @Override
            public void failure(String message) {

                // The failure message is expected in the form "text-code". For example,
                // "Error-401" splits into "Error" and "401", giving code 401, which starts a token
                // refresh with the stored token and refresh token.
                Progress.stopDialog();
                int userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, T2DashboardActivity.this);
                int code = Integer.parseInt(message.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, T2DashboardActivity.this);
                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, T2DashboardActivity.this);
                if (code == 401) {
                    T2API.callRefreshTokenApi(token, refreshToken, T2DashboardActivity.this);
                }
            }
        });
    }





    /**
     * Only creates the receiver; registration happens in onResume, which always runs after this
     * call in onCreate.
     */
    private void setFireBaseRegistration() {
        log.info(TAG + "Initializing firebase");
        // Firebase registration start
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    log.info(TAG + " firebase successfully registered");
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                }
            }
        };

        // Firebase registration end
    }

    // Fetches reg id from shared preferences
    // and logs it
    private void displayFirebaseRegId() {
        // Reads "regId" from the private "ah_firebase" preferences; a null or empty value is
        // logged as not received yet.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);
        log.info(TAG + "FCM token id-" + regId);
        System.out.println("Firebase reg id: " + regId);

        if (!TextUtils.isEmpty(regId)) {
            System.out.println("Firebase Reg Id: " + regId);
        } else {
            System.out.println("Firebase Reg Id is not received yet!");
            log.info(TAG + "Firebase Reg Id is not received yet");
        }
    }

    /**
     * It is used to change the tabs font
     */
    private void changeTabsFont() {
        // Assumes the TabLayout's first child is the strip ViewGroup holding one ViewGroup per
        // tab, and sets the regular font on every TextView inside each tab.
        ViewGroup vg = (ViewGroup) tab_layout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(openSans_Regular);
                }
            }
        }
    }

    private void registerNetworkBroadcastForNougat() {
        // The connectivity receiver is registered at runtime with CONNECTIVITY_ACTION, and
        // NetworkChangeReceiver handles the broadcasts.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    protected void unregisterNetworkChanges() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered; this is caught and printed so onDestroy can finish.
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 101;

    /**
     * Static, so it can be used with any Activity. It returns true only when the camera permission
     * is already granted; otherwise it requests it with code 101 and returns false.
     */
    public static boolean checkAndRequestPermissions(final Activity context) {
        int WExtstorePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        List<String> listPermissionsNeeded = new ArrayList<>();


        // Only CAMERA is ever added to the request list; the storage permission state is read but
        // never requested.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This re-reads the current permission state rather than grantResults. Without CAMERA the
        // dashboard finishes. With CAMERA granted the scanner opens.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Camera permission required to access scanner.", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                doWork();
            }
        }

    }

    /**
     * Opens the scanner screen; it is reached either directly from the scan button or after the
     * camera permission is granted.
     */
    void doWork() {

        Intent intent = new Intent(T2DashboardActivity.this, ScanQrCodeBarCodeActivity.class);
        startActivity(intent);
    }


    /**
     * Shows the server's deactivation message. Its one button logs the user out and moves to the
     * login screen.
     */
    void accountIsDeactivate(String message) {

        new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(getString(R.string.alert))
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        // The login flag is cleared both in SessionManager and through
                        // MyApplication, then the session is logged out and the saved device-token
                        // marker is reset to "Not saved".
                        SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, false, T2DashboardActivity.this);
                        MyApplication.saveBool("isLogin", false, T2DashboardActivity.this);
                        SessionManager.logoutUser(T2DashboardActivity.this);
                        SessionManager.saveString("key_dev_token_saved", "Not saved",T2DashboardActivity.this);
                        // The dashboard is finished before LoginActivity starts, so back from the
                        // login screen does not return here.
                        finish();
                        Intent loginIntent = new Intent(T2DashboardActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                        arg0.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails; the
     * profile response compares it with "appversion" using equals.
     */
    String getCurrentAppVersion() {

        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String currentAppVersion = "";
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            currentAppVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return currentAppVersion;
    }

    void openUpdateAppPopup(String appUpdateMessage) {
        new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(getString(R.string.app_name))
                .setMessage(appUpdateMessage)
                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id="
                                        + getPackageName())));

                    }
                })
                .create().show();
    }

    /**
     * Shows the given message with a single OK button that only dismisses the dialog.
     */
    void scanNotAllowed(String msg)
    {
        new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(getString(R.string.app_name))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();

                    }
                })
                .create().show();
    }


    void getGreetingMessage()
    {

        // The hour of day, 0 to 23, picks the greeting: 0 to 11 morning, 12 to 15 afternoon, 16 to
        // 20 evening, 21 to 23 night. For example 15 gives afternoon and 16 gives evening; the
        // greeting is only printed.
        int g= Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if(g>=0&&g<12)
        {
            System.out.println("Hi Its Good Morning");
        }
        else if(g>=12&&g<16)
        {
            System.out.println("Hi Its Good Afternoon");

        }
        else if(g>=16&&g<21)
        {
            System.out.println("Hi Its Good Evening");

        }
        else if(g>=21&&g<24)
        {
            System.out.println("Hi Its Good Night");

        }
    }

    /**
     * Copies feature flags and messages from the profile object into the session, then sets the
     * scan fields and button from them.
     */
    private void updateSessionValue(JSONObject object)
    {
        try {
            // These four flags use getBoolean, which throws if the key is missing or not a
            // boolean; the catch then skips every save after the failing one, while the opt calls
            // below fall back to false or an empty string.
            SessionManager.saveBool(ConstKey.KEY_IS_GST,object.getBoolean("isgst"),this);
            SessionManager.saveBool(ConstKey.KEY_IS_INVOICE,object.getBoolean("isinvoice"),this);
            SessionManager.saveBool(ConstKey.KEY_IS_PROJECT,object.getBoolean("isproject"),this);
            SessionManager.saveBool(ConstKey.KEY_IS_SCAN_BUTTON,object.getBoolean("isscanbutton"),this);
            SessionManager.saveBool(ConstKey.KEY_IS_PROJECT_ALLOWED,object.optBoolean("isprojectallowed"),this);
            SessionManager.saveBool(ConstKey.KEY_IS_INVOICE_ALLOWED,object.optBoolean("isinvoiceallowed"),this);
            SessionManager.saveBool(ConstKey.KEY_IS_SCAN_ALLOWED,object.optBoolean("isscanallowed"),this);

            SessionManager.saveString(ConstKey.PROJECT_NOT_ALLOWED_MSG,object.optString("isprojectmsg"),this);
            SessionManager.saveString(ConstKey.INVOICE_NOT_ALLOWED_MSG,object.optString("isinvoicemsg"),this);
            SessionManager.saveString(ConstKey.SCAN_NOT_ALLOWED_MSG,object.optString("isscanmsg"),this);
            SessionManager.saveBool(ConstKey.KEY_IS_EMAIL_VERIFY,object.optBoolean("isemailverify"),this);
            SessionManager.saveString(ConstKey.KEY_PAN_CARD_NO,object.optString("pannumber"),this);
            SessionManager.saveString(ConstKey.KEY_PAN_CARD_IMAGE_NAME,object.optString("pannumberimage"),this);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // check is scan allowed of not
        isScanAllowed=object.optBoolean("isscanallowed");

        notallowedmsg=object.optString("isscanmsg");
        // scan button is shown only for normal accounts (not sales person)

        if(SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE,T2DashboardActivity.this)==0) {

                // Unlike hideScannerButtonInSPLogin this does not check the login flag, because it
                // only runs after a successful profile call.
                if (SessionManager.getSaveBool(ConstKey.KEY_IS_SCAN_BUTTON, T2DashboardActivity.this)) {
                    fab.setVisibility(View.VISIBLE);

                } else {
                    fab.setVisibility(View.GONE);
                }
        }
        else
        {
            fab.setVisibility(View.GONE);
        }

        // The home fragment may not exist yet, so its header-hiding call is guarded by a null
        // check.
        if(HomeFragment.homeFragment!=null)
        {
            HomeFragment.homeFragment.hideHeaderSectionInSP();
        }
    }

    @Override
    public void updateContactPersonName(String contactPersonName) {

    }
}
