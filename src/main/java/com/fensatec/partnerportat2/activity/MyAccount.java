/*
 * Shows the partner's account menu, where each row opens another screen, and on every resume
 * fetches a scheduled message to show as a scrolling banner. onCreate reads the saved user id and
 * password, sets up the toolbar, then binds views and click listeners. A static field points to
 * the live instance until that instance is destroyed. The team row posts the saved credentials to
 * a separate login endpoint and, on success, copies the portal tokens and the returned login
 * fields into SessionManager before opening the team screen. A 401 on the banner request leads to
 * a token refresh and retry, or to callLogin if the refresh fails.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;
import com.fensatec.rma.login.RMALoginResponse;
import com.fensatec.rma.rma_team.RMATeamActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends AppCompatActivity {
    /**
     * Every message logged here is also prefixed with TAG.
     */
    Logger log= Log4jHelper.getLogger("MyAccount");

    private static final String TAG = "T1 MyAccount  ";
    /**
     * Set in onCreate and cleared in onDestroy, so code outside the class can reach the open
     * screen; null while no instance is alive.
     */
    public static MyAccount myAccount;
    Toolbar toolbar;

    ImageButton left_icon, right_icon;
    LinearLayout layout_my_team, my_address_menu, my_order_menu, order_processed_menu, my_favourite_menu, my_invoice_menu, my_wallet_menu;
    TextView filter_badge_noti;
    RelativeLayout rel_maintainance_sec;
    TextView marqueeText;

    /**
     * Read once in onCreate from MyApplication's saved values and later sent as the login body in
     * getLoginDetailsFromRMA.
     */
    int userid;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_menu);

        // Assigned before any view setup, so the static reference exists as soon as onCreate runs.
        myAccount = this;

        userid = MyApplication.getSaveInt("userId", MyAccount.this);
        password = MyApplication.getSaveString("password", MyAccount.this);
        log.info( TAG+"Open" );

        // The toolbar is configured before getIds binds the remaining views and listeners.
        setLeftMenu();
        getIds();
    }

    private void getIds() {
        log.info( TAG+"Getting Id" );
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);

        // INVISIBLE keeps the icons' space in the layout, and an invisible view takes no taps, so
        // the listener on left_icon below only fires if the icon is shown again.
        left_icon.setVisibility(View.INVISIBLE);
        right_icon.setVisibility(View.INVISIBLE);

        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        // The badge text is written only when notifications exist, for example three entries give
        // the text "3".
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.GONE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list size is checked at tap time, so it reflects notifications added after
                // the screen opened.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent goNextActivity = new Intent(getApplicationContext(), Notification.class);
                    startActivity(goNextActivity);
                } else MyApplication.showToast("No Notification Found");
            }
        });

        my_address_menu = findViewById(R.id.my_address_menu);
        my_order_menu = findViewById(R.id.my_order_menu);
        order_processed_menu = findViewById(R.id.order_processed_menu);
        my_favourite_menu = findViewById(R.id.my_favourite_menu);
        my_invoice_menu = findViewById(R.id.my_invoice_menu);
        my_wallet_menu = findViewById(R.id.my_wallet_menu);
        layout_my_team = findViewById(R.id.layout_my_team);
        rel_maintainance_sec = findViewById(R.id.rel_maintainance_sec);
        marqueeText = findViewById(R.id.marqueeText);


        my_address_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.info( TAG+"My Address Button click" );
                Intent intent = new Intent(MyAccount.this, MyAddress.class);
                startActivity(intent);
            }
        });

        my_favourite_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.info( TAG+"My Favourite Button click" );
                Intent intent = new Intent(MyAccount.this, ProductMyFavourite.class);
                startActivity(intent);
            }
        });

        my_order_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.info( TAG+"My Order Button click" );
                Intent intent = new Intent(MyAccount.this, MyOrderTabActivity.class);
                startActivity(intent);
            }
        });
        // The shared order filter list is emptied and IsOrderClearFilter reset before MyOrder
        // opens, so that screen sees no filters from an earlier visit.
        order_processed_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.info( TAG+"Order Process Button click" );
                MyApplication.fIlterModelArrayList.clear();
                MyApplication.IsOrderClearFilter = false;
                Intent intent = new Intent(MyAccount.this, MyOrder.class);
                startActivity(intent);
            }
        });

        my_invoice_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.info( TAG+"My Invoice Button click" );
                // The invoice filter list is emptied before MyInvoice opens.
                MyApplication.fIlterModelArrayListInvoice.clear();
                Intent intent = new Intent(MyAccount.this, MyInvoice.class);
                startActivity(intent);
            }
        });

        my_wallet_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wallet filter list is emptied before MyWallet opens.
                MyApplication.fIlterModelArrayListWallet.clear();
                Intent intent = new Intent(MyAccount.this, MyWallet.class);
                startActivity(intent);
            }
        });

        layout_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No screen opens here directly; the team screen starts only after the login
                // request below succeeds.
                getLoginDetailsFromRMA();
            }
        });
    }

    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("My Account");
        setSupportActionBar(toolbar);
        // The action bar title is hidden because the toolbar_title TextView already shows "My
        // Account"; the up arrow, drawn with the back icon, is routed to onSupportNavigateUp.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at creation, so the banner follows the
        // latest scheduled message.
        fun_callScheduledMessageApi();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the system back action.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the field still points to this instance, so destroying an older instance
        // never wipes the reference to a newer one.
        if (myAccount == this) {
            myAccount = null;
        }
        super.onDestroy();
    }


    /**
     * Fetches dashboard totals and stores them in MyApplication.dashboardCount. With org.json's
     * opt getters, a missing key becomes NaN for doubles, 0 for ints and an empty string for
     * strings.
     */
    private void apiCall() {
        MyApplication.showloader(MyAccount.this, "Geeting Dashboard Please Wait...");

        API.GET("api/Home/Get/2", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                JSONArray jsonArray = response.optJSONArray("response");
                // Only the first array element is read; an empty array leaves the previous
                // dashboardCount in place.
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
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
                            jsonObject.optString("customeroutstandingdate")

                    );

                }
            }

            @Override
            public void failure(String error_code) {
                // A failed dashboard request is only printed; the stored counts stay as they were.
                System.out.println("Token expred error code-->"+ error_code);
            }
        });
    }


    private void fun_callScheduledMessageApi() {
        API.GET("api/ScheduledMessage/GetAllNew?IsDeletedRequired=false", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                try {
                    JSONArray jsonArray = response.optJSONArray("response");
                    // optJSONArray returns null when "response" is missing or is not an array, so
                    // both null and empty hide the banner.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        String scheduledMessage = jsonArray.getJSONObject(0).optString("scheduledMessage");
                        System.out.println("scheduledMessage--" + scheduledMessage + "Length="+scheduledMessage.length());
                        // A JSON null can arrive as the text "null", so it is treated like an
                        // empty message; for example, "null" hides the banner while any other
                        // non-empty text shows it.
                        if (scheduledMessage!=null && !scheduledMessage.isEmpty() && !scheduledMessage.equals("null")){
                            marqueeText.setText(scheduledMessage);
                            rel_maintainance_sec.setVisibility(View.VISIBLE);
                            // TextView marquee scrolling runs only while the view is selected.
                            marqueeText.setSelected(true);
                            marqueeText.setTextColor(getColor(R.color.red));
                        }else {
                            rel_maintainance_sec.setVisibility(View.GONE);
                        }
                    } else {
                        rel_maintainance_sec.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any exception while parsing leaves the banner's visibility unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(String error_code) {
                // Only a 401 is handled; any other error code leaves the banner as it is. A
                // successful refresh repeats the same request, which can refresh again if the
                // server keeps answering 401.
                if (error_code.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        fun_callScheduledMessageApi();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }

            }
        });

    }

    void getLoginDetailsFromRMA() {
        // The loader shown here is hidden in both the response and the error callback.
        MyApplication.showloader(MyAccount.this, "Please wait getting login details!");
        JSONObject jsonObject=new JSONObject();
        try {
            // The body sends the numeric user id as "username", together with the saved password,
            // the fixed user type "t1" and sub-user "0".
            jsonObject.put("username",userid);
            jsonObject.put("password",password);
            jsonObject.put("usertype","t1");
            jsonObject.put("subuser","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This login goes to RMAConstant.BASE_URL through AndroidNetworking directly, not through
        // the API helper used by the other requests.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetLogin/")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();

                        // The empty instance is replaced by Gson's mapping of the response; if the
                        // mapping yields null, nothing happens beyond hiding the loader.
                        RMALoginResponse rmaLoginResponse = new RMALoginResponse();
                        Gson gson = new Gson();
                        rmaLoginResponse = gson.fromJson(response.toString(), RMALoginResponse.class);
                        if (rmaLoginResponse != null) {
                            // Only a success value of 1 opens the team screen; any other value
                            // shows the server's message as a toast.
                            if (rmaLoginResponse.getSuccess() == 1) {
                                Intent intent = new Intent(MyAccount.this, RMATeamActivity.class);
                                // The extra marks the team screen's caller as the T1 login type.
                                intent.putExtra("login_type", "T1");
                                // the team screens read the portal user id and tokens under the T2 session keys
                                SessionManager.saveInt(ConstKey.KEY_USER_ID, userid, MyAccount.this);
                                // The portal's saved "token" and "refreshToken" values are copied
                                // into the session keys alongside the user id.
                                SessionManager.saveString(ConstKey.KEY_TOKEN, MyApplication.getSaveString("token", MyAccount.this), MyAccount.this);
                                SessionManager.saveString(ConstKey.KEY_REFRESH_TOKEN, MyApplication.getSaveString("refreshToken", MyAccount.this), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_SUB_USER_NAME, rmaLoginResponse.getSub_user_name(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_USER_CODE, rmaLoginResponse.getUsercode(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_TOKEN, rmaLoginResponse.getToken(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_SUB_USER_ID, rmaLoginResponse.getSub_user_id(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_REPAIR_LOCATION, rmaLoginResponse.getRepair_location(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_REPAIR_ADDRESS, rmaLoginResponse.getRepair_addrs(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_PICKUP_SERVICE, rmaLoginResponse.getPickup_service(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_PICKUP_MODE, rmaLoginResponse.getDispatch_courier(), MyAccount.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_COURIER, rmaLoginResponse.getDispatch_courier(), MyAccount.this);
                                // The team screen is started only after every session value above
                                // has been written.
                                startActivity(intent);
                            } else {
                                MyApplication.showToast(rmaLoginResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        MyApplication.hideLoader();
                        // The error body of the failed request is shown as a toast after the
                        // loader is hidden.
                        MyApplication.showToast(error.getErrorBody());
                    }
                });
    }
}
