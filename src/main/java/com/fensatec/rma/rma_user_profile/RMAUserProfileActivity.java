/*
 * Shows the signed-in RMA user's profile from values already stored through SessionManager. Two
 * tabs, personal details and RMA details, swap which layout is visible. A top-right menu offers
 * password change, feedback and logout. onCreate must inflate the layout before initView looks up
 * views, and initView must run before buttonClickEvent and setData, which dereference those views.
 * Confirming logout clears the login flags, closes the dashboard through its static reference,
 * closes this screen and opens the login screen.
 */
package com.fensatec.rma.rma_user_profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.MaterialTipDialog;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.apply_feedback.ApplyFeedbackActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.rma.RMADashboardActivity;
import com.fensatec.rma.rma_change_pwd.RMAChangePasswordActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

public class RMAUserProfileActivity extends AppCompatActivity {
    /**
     * Points at the live instance once onCreate has run; onDestroy resets it to null only when it
     * still refers to that same instance.
     */
    public static RMAUserProfileActivity rmaUserProfileActivity;
    Typeface openSans_Regular, openSans_Bold;
    /**
     * Read once in onCreate and passed unchanged as the user id when the feedback screen is opened
     * from the menu.
     */
    String usercode;
    ImageView img_logout, back_profile;
    LinearLayout layoutPersonalInfo, layoutRMAInfo,
            btn_change_pwd, btn_send_feedback, btn_logout;
    RelativeLayout btnPerosnalInfo, btnRMAInfo;
    View view_PersonalInfo, view_RMAInfo;
    TextView tvPersonalInfo, tvRMAInfo, repair_location, repair_address, pickup_service, pickup_mode, courier,
            company_type, mobile_number, email, contactperson, address, website, location, jobtitle, department, user_name;
    /**
     * Holds the most recently opened menu dialog so that each menu button's handler can dismiss it
     * after acting; every menu open replaces it with a new Dialog.
     */
    Dialog dialog_box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_user_profile_activity);
        Utility.changeStatusBarColorRMA(this);
        // Assigned before any view setup, so the static reference is available for the whole time
        // the screen is alive.
        rmaUserProfileActivity = this;
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        openSans_Bold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Bold.ttf");
        // Read here rather than when the menu is clicked, so the feedback screen gets the code
        // that was stored when this screen was created.
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        // The three calls run in this order because the listeners and setData both use the fields
        // that initView fills; swapping them would dereference null views.
        initView();
        buttonClickEvent();
        setData();
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance being destroyed late from clearing a
        // reference that a newer instance has already set.
        if (rmaUserProfileActivity == this) {
            rmaUserProfileActivity = null;
        }
        super.onDestroy();
    }

    void initView() {
        repair_location = findViewById(R.id.repair_location);
        repair_address = findViewById(R.id.repair_address);
        pickup_service = findViewById(R.id.pickup_service);
        pickup_mode = findViewById(R.id.pickup_mode);
        courier = findViewById(R.id.courier);

        company_type = findViewById(R.id.company_type);
        mobile_number = findViewById(R.id.mobile_number);
        email = findViewById(R.id.email);
        contactperson = findViewById(R.id.contactperson);
        address = findViewById(R.id.address);
        location = findViewById(R.id.location);
        jobtitle = findViewById(R.id.jobtitle);
        department = findViewById(R.id.department);
        website = findViewById(R.id.website);

        back_profile = findViewById(R.id.back_profile);

        btnPerosnalInfo = findViewById(R.id.btnPerosnalInfo);
        btnRMAInfo = findViewById(R.id.btnRMAInfo);

        view_PersonalInfo = findViewById(R.id.view_PersonalInfo);
        view_RMAInfo = findViewById(R.id.view_RMAInfo);

        tvPersonalInfo = findViewById(R.id.tvPersonalInfo);
        tvRMAInfo = findViewById(R.id.tvRMAInfo);

        layoutPersonalInfo = findViewById(R.id.layoutPersonalInfo);
        layoutRMAInfo = findViewById(R.id.layoutRMAInfo);

        user_name = findViewById(R.id.user_name);

        img_logout = findViewById(R.id.img_logout);
    }

    /**
     * Wires the header icons and the two tab buttons; which tab shows first is left to the
     * layout's initial visibility.
     */
    void buttonClickEvent() {
        img_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fun_openMoreMenu();
            }
        });

        back_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnPerosnalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the personal tab as selected: its indicator and label turn red, the RMA
                // tab falls back to the border and label colours, and only the personal layout
                // stays visible.
                view_PersonalInfo.setBackgroundColor(getResources().getColor(R.color.red_color));
                view_RMAInfo.setBackgroundColor(getResources().getColor(R.color.border_color_code));
                tvPersonalInfo.setTextColor(getResources().getColor(R.color.red_color));
                tvRMAInfo.setTextColor(getResources().getColor(R.color.label_color));
            layoutPersonalInfo.setVisibility(View.VISIBLE);
            layoutRMAInfo.setVisibility(View.GONE);
            }
        });

        btnRMAInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the personal tab handler with the roles swapped, so at most one of the
                // two layouts is visible after either tap.
                view_PersonalInfo.setBackgroundColor(getResources().getColor(R.color.border_color_code));
                view_RMAInfo.setBackgroundColor(getResources().getColor(R.color.red_color));
                tvPersonalInfo.setTextColor(getResources().getColor(R.color.label_color));
                tvRMAInfo.setTextColor(getResources().getColor(R.color.red_color));
            layoutPersonalInfo.setVisibility(View.GONE);
            layoutRMAInfo.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fills the views from stored session strings only; nothing is fetched from the network here.
     */
    @SuppressLint("SetTextI18n")
    void setData(){
        repair_location.setText(SessionManager.getSaveString(RMAConstant.KEY_RMA_REPAIR_LOCATION, RMAUserProfileActivity.this));
        repair_address.setText(SessionManager.getSaveString(RMAConstant.KEY_RMA_REPAIR_ADDRESS, RMAUserProfileActivity.this));
        pickup_service.setText(SessionManager.getSaveString(RMAConstant.KEY_RMA_PICKUP_SERVICE, RMAUserProfileActivity.this));
        pickup_mode.setText(SessionManager.getSaveString(RMAConstant.KEY_RMA_PICKUP_MODE, RMAUserProfileActivity.this));
        courier.setText(SessionManager.getSaveString(RMAConstant.KEY_RMA_COURIER, RMAUserProfileActivity.this));

        user_name.setText(SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_NAME, RMAUserProfileActivity.this));
        // The empty-string concatenation turns the stored value into a String, so a null would
        // appear as the text null, whereas the lines above pass the value straight to setText.
        company_type.setText(""+SessionManager.getSaveString(RMAConstant.KEY_RMA_COMP_NAME, RMAUserProfileActivity.this));
        mobile_number.setText(""+SessionManager.getSaveString(RMAConstant.KEY_RMA_MOBILE_NUMBER, RMAUserProfileActivity.this));
        email.setText(""+SessionManager.getSaveString(RMAConstant.KEY_RMA_EMAIL_ID, RMAUserProfileActivity.this));
    }

    /**
     * Builds a confirmation dialog with autoDismiss enabled and outside taps ignored, so the user
     * must press cancel or confirm to leave it; only the positive button has a callback.
     */
    void logoutAlert() {
        new MaterialTipDialog.Builder(this)
                .autoDismiss(true)
                .image(R.drawable.logout_popup)
                .title(getString(R.string.logout))
                .content(getString(R.string.are_you_sure_for_logout))
                .canceledOnTouchOutside(false)
                .negativeText(getString(R.string.cancel))
                .positiveText(getString(R.string.confirm))
                .buttonCallback(new MaterialTipDialog.ButtonCallback() {
                    @Override
                    public void onPositive(View v) {
                        // Same logout steps as RMAChangePasswordActivity after a password change.
                        SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, false, RMAUserProfileActivity.this);
                        // Login state is kept in two places, SessionManager and MyApplication, and
                        // both are set to false so neither reports the user as logged in.
                        MyApplication.saveBool("isLogin", false, RMAUserProfileActivity.this);
                        SessionManager.logoutUser(RMAUserProfileActivity.this);
                        // The device-token marker is written after the logoutUser call.
                        SessionManager.saveString("key_dev_token_saved", "Not saved", RMAUserProfileActivity.this);
                        // The dashboard is closed through its static reference, guarded for the
                        // case where it has already been destroyed.
                        if (RMADashboardActivity.rmaDashboardActivity != null) {
                            RMADashboardActivity.rmaDashboardActivity.finish();
                        }
                        // finish is called before startActivity; the activity is still a valid
                        // context at this point, so the login screen still opens.
                        finish();
                        startActivity(new Intent(RMAUserProfileActivity.this, LoginActivity.class));
                    }
                }).build().show();
    }

    private void fun_openMoreMenu() {
        // A fresh Dialog is created on every tap, and the field is overwritten so the handlers
        // below dismiss this instance.
        dialog_box = new Dialog(this);
        dialog_box.setContentView(R.layout.rma_more_option_dialog);
        Window window = dialog_box.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // With right and top gravity, x and y are pixel offsets inward from the window's right and
        // top edges, so 35 and 35 place the menu just below and left of the corner.
        wlp.gravity = Gravity.RIGHT | Gravity.TOP;
        wlp.y = 35;
        wlp.x = 35;
        // Clearing the dim flag leaves the profile screen undimmed behind the menu.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog_box.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_border);
        dialog_box.show();
        dialog_box.setCanceledOnTouchOutside(true);
        // The buttons are looked up on the dialog, not the activity, because they belong to the
        // dialog's inflated layout, and only after setContentView has inflated it.
        btn_change_pwd = dialog_box.findViewById(R.id.btn_change_pwd);
        btn_send_feedback = dialog_box.findViewById(R.id.btn_send_feedback);
        btn_logout = dialog_box.findViewById(R.id.btn_logout);
        btn_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RMAUserProfileActivity.this, RMAChangePasswordActivity.class);
                startActivity(intent);
                dialog_box.dismiss();
            }
        });
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is shown first and the menu dismissed afterwards; the two
                // dialogs are independent, so dismissing the menu does not close the confirmation.
                logoutAlert();
                dialog_box.dismiss();
            }
        });
        btn_send_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RMAUserProfileActivity.this, ApplyFeedbackActivity.class);
                intent.putExtra("key_userid", usercode);
                // The feedback screen gets the stored user code and a fixed login type of
                // sub_user.
                intent.putExtra("key_logintype", "sub_user");
                startActivity(intent);
                dialog_box.dismiss();
            }
        });
    }
}
