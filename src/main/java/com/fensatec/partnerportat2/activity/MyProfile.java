/*
 * Shows the signed-in customer's profile screen. It loads the profile fields and a photo from the
 * server using the saved user id, shows the installed app version against a server version held on
 * Dashboard, and offers a password change and logout. onCreate inflates the layout, then getIds
 * binds the views and wires the buttons, the toolbar and the version check. onResume then either
 * loads the profile or swaps in an offline layout. The view fields are rebound each time the
 * profile layout is inflated, so getProfile's callback writes into whichever views getIds bound
 * last.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.MaterialTipDialog;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.mikhaellopez.circularimageview.CircularImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfile extends AppCompatActivity {
    /**
     * Bound by getIds and rebound whenever onResume re-inflates my_profile, so they always point
     * at the views of the current profile layout.
     */
    private TextView sap_code,email,mobile,company_name,gst_no;
    private CircularImageView image;
    private Button changePass;
    /**
     * Built on the first logout tap and reused after that, so the dialog and its callback are only
     * created once per activity.
     */
    private MaterialTipDialog materialTipDialog;
    ImageButton left_icon, right_icon;
    Toolbar toolbar;
    RelativeLayout latestVersionSection ;
    TextView tv_version_name,latestVesrion; ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        // getIds runs before the first onResume, so the identity check in onResume finds matching
        // views and skips re-inflating the first time.
        getIds();
    }

    private void getIds() {
        left_icon =findViewById(R.id.left_icon);
        right_icon =findViewById(R.id.right_icon);
        // Back navigation comes from the toolbar home arrow set in setLeftMenu, so the left icon
        // is hidden.
        left_icon.setVisibility(View.GONE);
        right_icon.setImageResource(R.drawable.logout_with_outline);
        sap_code=findViewById(R.id.sap_code);
        email =findViewById(R.id.email);
        mobile =findViewById(R.id.mobile);
        gst_no =findViewById(R.id.gst_no);
        company_name =findViewById(R.id.company_name);
        image =findViewById(R.id.image);
        latestVesrion =findViewById(R.id.latestVesrion);
        latestVersionSection =findViewById(R.id.latestVersionSection);
        changePass =findViewById(R.id.changePass);

        tv_version_name =findViewById(R.id.tv_version_name);
        right_icon.setOnClickListener(view -> logoutAlert());
        changePass.setOnClickListener(view -> startActivity(new Intent(this,ChangePasword.class)));
        setLeftMenu();
        // Dashboard.dashboardC and its serverAppversion must already be set when this screen
        // opens, because both are dereferenced during the version check.
        getCurrentAppVersion();
    }

    private void setLeftMenu() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView toolbar_title=toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Profile");
        setSupportActionBar(toolbar);
        // The title is shown in the custom toolbar_title text view, so the action bar's own title
        // is turned off to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.isConnectingToInternet(getApplicationContext())) {
            // If the offline layout replaced the profile layout earlier, rebuild it and its view
            // bindings before loading data into them.
            if (findViewById(R.id.sap_code) != sap_code) {
                setContentView(R.layout.my_profile);
                getIds();
            }
            // Runs on every resume with a connection, so returning from ChangePasword or another
            // screen fetches the profile again.
            getProfile();
        } else {
            // Without a connection the whole screen is swapped for the offline layout, so the
            // profile views bound in getIds are off screen until a later resume with a connection.
            setContentView(R.layout.no_data_internet);
            TextView text_head = findViewById(R.id.header_text);
            TextView header_desc = findViewById(R.id.sub_text);
            TextView button_text = findViewById(R.id.button_no);
            ImageButton button_image = findViewById(R.id.image);
            text_head.setText(R.string.no_internet_head);
            header_desc.setText(R.string.no_internet_sub);
            button_text.setText(R.string.no_internet_btn);
            button_image.setBackgroundResource(R.mipmap.no_internet);

            toolbar = (Toolbar) findViewById(R.id.toolbar_main);
            TextView toolbar_title=toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText(getString(R.string.my_profile));

            // The retry finishes this instance and relaunches the same intent, so a fresh onCreate
            // and onResume check the connection again.
            button_text.setOnClickListener(clickedView -> {
                finish();
                startActivity(getIntent());
            });
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow act exactly like the back button, and returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }
    private void getProfile() {
        MyApplication.showloader(this,"Getting Profile Info Please Wait..." );
        // The customer id is the saved int under "userId"; for example, an id of 42 gives
        // "api/Customer/CustomerProfileSelect?customerid=42".
        String URL="api/Customer/CustomerProfileSelect?customerid="+MyApplication.getSaveInt("userId",MyApplication.getInstance());
        API.GET(URL, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                // A null response only hides the loader, so the views keep whatever text they
                // showed before.
                if (responce==null){
                    return;
                }
                else {
                    try {
                        JSONArray jsonArray =responce.optJSONArray("response");
                        // Only the first object of the "response" array is used, and an empty
                        // array leaves every field unchanged.
                        if (jsonArray.length()>0){
                            JSONObject resObject= jsonArray.optJSONObject(0);
                            sap_code.setText(resObject.optString("sapcode"));
                            email.setText(resObject.optString("email"));
                            mobile.setText(resObject.optString("mobile"));
                            company_name.setText(resObject.optString("companyname"));
                            gst_no.setText(resObject.optString("gstnumber"));
                            // The placeholder and the error image are the same avatar, so the
                            // default avatar shows while loading and when the photo URL is empty
                            // or fails to load.
                            RequestOptions requestOptions=new RequestOptions();
                            requestOptions.placeholder(R.drawable.avtar_profile);
                            requestOptions.error(R.drawable.avtar_profile);
                            Glide.with(MyProfile.this).setDefaultRequestOptions(requestOptions).load(resObject.optString("directorphotourl")).into(image);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        MyApplication.hideLoader();
                    }


                }
            }

            @Override
            public void failure(String error_respo) {
                MyApplication.hideLoader();
                // Only a "401" failure is acted on; any other failure just hides the loader and
                // leaves the screen as it was.
                if (error_respo.equalsIgnoreCase("401")) {
                    // After a successful token refresh the whole request is repeated, which shows
                    // the loader again; if the refresh fails, the login flow is called instead.
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        getProfile();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    private void logoutAlert() {
        if (materialTipDialog == null) {
            // The dialog cannot be dismissed by tapping outside it, so the user has to choose
            // cancel or confirm.
            materialTipDialog = new MaterialTipDialog.Builder(this)
                    .autoDismiss(true)
                    .image(R.drawable.logout_popup)
                    .title(getString(R.string.logout))
                    .content(getString(R.string.are_you_sure_for_logout))
                    .canceledOnTouchOutside(false)
                    .negativeText(getString(R.string.cancel))
                    .positiveText(getString(R.string.confirm))
                    .buttonCallback(new MaterialTipDialog.ButtonCallback() {
                        @Override
                        public void onNegative(View view) {
                            super.onNegative(view);
                        }

                        @Override
                        public void onPositive(View view) {
                            // The login flag is cleared in both SessionManager and MyApplication
                            // storage, and then the saved cart and the in-memory cart list are
                            // cleared, so the next user starts with no cart.
                            SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, false, MyProfile.this);
                            MyApplication.saveBool("isLogin", false, MyProfile.this);
                            MyApplication.logoutUser(MyProfile.this);
                            MyApplication.getInstance().clearDataPref("key_cart_item");
                            if (MyApplication.globalCartModelArrayList != null && !MyApplication.globalCartModelArrayList.isEmpty())
                                MyApplication.globalCartModelArrayList.clear();
                            Intent intent = new Intent(MyProfile.this, LoginActivity.class);
                            startActivity(intent);
                            // Finishing the activity keeps back navigation from LoginActivity from
                            // returning to this profile screen.
                            finish();
                        }
                    }).build();
        }
        // Repeated taps on the logout icon reuse the open dialog instead of showing it a second
        // time.
        if (!materialTipDialog.isShowing()) {
            materialTipDialog.show();
        }
    }

    void getCurrentAppVersion(){
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            String versionName = info.versionName;
            tv_version_name.setText("Version : "+versionName);

            //if current Version and server appVersion not equal
            if(!Dashboard.dashboardC.serverAppversion.equals(versionName)){
                latestVersionSection.setVisibility(View.VISIBLE);
                latestVesrion.setText(getString(R.string.latest_update)+" ("+Dashboard.dashboardC.serverAppversion+") "+getString(R.string.is_available));
                latestVesrion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The market URI opens the store listing for this app's own package name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                    }
                });
            }
            else {
                latestVersionSection.setVisibility(View.GONE);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version text keeps its layout default and the
            // update section keeps its layout visibility.
            e.printStackTrace();
        }
    }
}
