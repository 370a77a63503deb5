/*
 * Presents the support menu and sends each tap to another screen: videos and documents, contact
 * details, a partner query or support form, or the RMA dashboard. onCreate reads the stored user
 * id and password once, then initView binds the views, relabels one row by user type and calls
 * funClickEvent to attach the listeners. The relabelled row's text is the state its listener reads
 * later to choose between the partner query screen and the support form. The RMA row posts the
 * stored credentials to the RMA login endpoint, and the dashboard opens only after a successful
 * reply has been copied into the session.
 */
package com.fensatec.cp_connect.user_interface.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.sales_person.partner_query.PartnerQueryActivity;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.contact_us.ContactUsActivity;
import com.fensatec.cp_connect.user_interface.get_support.GetSupportActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.VideoDocumentsActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.RMADashboardActivity;
import com.fensatec.rma.login.RMALoginResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Support screen
 */

public class SupportActivity extends AppCompatActivity {
    /**
     * Tappable rows of the menu; each gets its listener in funClickEvent, so initView must bind
     * them before that call.
     */
    LinearLayout
            li_lay_rma_reservation,
            li_lay_videos_documnets,
            li_lay_contactus,
            li_lay_getSupport;

    ImageView img_back;
    TextView  tv_contact_us,
            tv_getSupport,
            tv_rma_reservation,
            tv_video_documnets;

    /**
     * Read from the session once in onCreate and sent as the login body's username and password in
     * loginToRMAServer; they are not read again, so a later session change is not seen until the
     * activity is recreated.
     */
    int userId = 0;
    String password;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.fragment_support_layout);
        Utility.changeStatusBarColor(this);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        password = SessionManager.getSaveString(ConstKey.KEY_USER_PASSWORD, this);
        // initView must run after setContentView, since every findViewById looks in that layout.
        initView();
    }

    void initView() {
        li_lay_videos_documnets =  findViewById(R.id.li_lay_videos_documnets);
        li_lay_rma_reservation = findViewById(R.id.li_lay_rma_reservation);
        li_lay_contactus = findViewById(R.id.li_lay_contactus);
        li_lay_getSupport = findViewById(R.id.li_lay_getSupport);

        img_back = findViewById(R.id.img_back);

        tv_getSupport = findViewById(R.id.tv_getSupport);
        tv_video_documnets = findViewById(R.id.tv_video_documnets);
        tv_contact_us = findViewById(R.id.tv_contact_us);
        tv_rma_reservation = findViewById(R.id.tv_rma_reservation);
        // Any nonzero user type swaps the label to "Partner Query"; a type of 0 keeps the layout's
        // text. The getSupport listener compares against this same text, so the two strings must
        // stay equal.
        int usertype = SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, this);
        if(usertype!=0) {
            tv_getSupport.setText("Partner Query");
        }
        funClickEvent();
    }

    void funClickEvent() {

        li_lay_videos_documnets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent v_video = new Intent(SupportActivity.this, VideoDocumentsActivity.class);
                startActivity(v_video);
            }
        });

        li_lay_rma_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the session is not marked logged in the tap does nothing; otherwise the RMA
                // login request starts and its reply decides whether the dashboard opens.
                boolean islogin = SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, SupportActivity.this);
                if (islogin) {
                    loginToRMAServer();
                }


            }
        });

        li_lay_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent contactus = new Intent(SupportActivity.this, ContactUsActivity.class);
                startActivity(contactus);
            }
        });

        li_lay_getSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean loginflag = SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, SupportActivity.this);
                if (loginflag) {
                    // The label set in initView picks the destination: "Partner Query", in any
                    // letter case, opens the partner query screen and any other text opens the
                    // support form. Neither opens while the login flag is false.
                    if(tv_getSupport.getText().toString().equalsIgnoreCase("Partner Query")) {
                        Intent partnerquery = new Intent(SupportActivity.this, PartnerQueryActivity.class);
                        startActivity(partnerquery);
                    } else {
                        Intent i = new Intent(SupportActivity.this, GetSupportActivity.class);
                        startActivity(i);
                    }
                }
            }
        });

        //Back Button
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Closes only this screen, returning to the one beneath it on the back stack.
                finish();
            }
        });

    }


    /**
     * Opens the app with the fixed package name when the package manager has a launch intent for
     * it. Otherwise it opens that package's store page, first through the market scheme and, when
     * no activity handles that, through the web store address. Any other exception, including one
     * thrown by the fallback start, is printed and swallowed.
     */
    void openInstalledApp() {
        PackageManager packageManager = getPackageManager();
        try {
            Intent intent;
            String packageToOpen = "com.workscan.cpplus";

            intent = packageManager.getLaunchIntentForPackage(packageToOpen);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(intent);

            } else {
                System.out.println("App is not installed");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.workscan.cpplus")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.workscan.cpplus")));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loginToRMAServer() {

        // The loader stays up until one of the two callbacks below hides it.
        MyApplication.showloader(SupportActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were put
        // before the failure. usertype and subuser are fixed values for this screen.
        try {
            jsonObject.put("username", userId);
            jsonObject.put("password", password);
            jsonObject.put("usertype", "t2");
            jsonObject.put("subuser", "0");
            System.out.println("Rma login Request-> username: " + userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The post runs asynchronously, so this method returns at once and the outcome arrives
        // only through onResponse or onError.
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetLogin/")
                .addJSONObjectBody(jsonObject) // posting json
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        RMALoginResponse rmaLoginResponse = new RMALoginResponse();
                        Gson gson = new Gson();
                        // The instance created on the line above is replaced by the object Gson
                        // builds from the reply text.
                        rmaLoginResponse = gson.fromJson(response.toString(), RMALoginResponse.class);

                        if (rmaLoginResponse != null) {
                            // Only a success value of exactly 1 counts as logged in; any other
                            // value shows the server's message instead.
                            if (rmaLoginResponse.getSuccess() == 1) {
                                Intent intent = new Intent(SupportActivity.this, RMADashboardActivity.class);
                                // Marks the login type as "T2" for the dashboard.
                                intent.putExtra("LOGIN_TYPE_USER", "T2");
                                // The reply's fields are saved to the session before
                                // startActivity, so they are already stored by the time the
                                // dashboard opens.
                                SessionManager.saveString(RMAConstant.KEY_RMA_SUB_USER_NAME, rmaLoginResponse.getSub_user_name(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_USER_CODE, rmaLoginResponse.getUsercode(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_TOKEN, rmaLoginResponse.getToken(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_SUB_USER_ID, rmaLoginResponse.getSub_user_id(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_REPAIR_LOCATION, rmaLoginResponse.getRepair_location(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_REPAIR_ADDRESS, rmaLoginResponse.getRepair_addrs(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_PICKUP_SERVICE, rmaLoginResponse.getPickup_service(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_PICKUP_MODE, rmaLoginResponse.getDispatch_courier(), SupportActivity.this);
                                SessionManager.saveString(RMAConstant.KEY_RMA_COURIER, rmaLoginResponse.getDispatch_courier(), SupportActivity.this);
                                startActivity(intent);
                            }else{
                                MyApplication.showToast(rmaLoginResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The loader is hidden on failure too, and the raw error body becomes the
                        // toast text.
                        MyApplication.hideLoader();
                        MyApplication.showToast(anError.getErrorBody());
                    }
                });
    }
}
