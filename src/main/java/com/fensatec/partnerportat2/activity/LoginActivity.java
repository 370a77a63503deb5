/*
 * Signs a user in with a login id and password, and routes them by the account type the server
 * returns. getIDs wires up the sign-up link, login button, forgot-password link and the eye icon
 * that toggles password masking. The login button clears the shared cart and validates the input
 * before doLogin posts the credentials. Gson maps the reply onto LoginResponse. A "t1" account is
 * saved mainly through MyApplication and opens Dashboard. A "t2" account is saved through
 * SessionManager and opens T2DashboardActivity once its mobile number is verified; otherwise an
 * OTP bottom sheet appears. A connectivity receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.fensatec.partnerportat2.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.bottom_sheet_dialog.LoginResponse;
import com.fensatec.cp_connect.bottom_sheet_dialog.UpdateUi;
import com.fensatec.cp_connect.bottom_sheet_dialog.VeriFyOTPBottomSheetDialog;
import com.fensatec.cp_connect.broad_cast_reciever.NetworkChangeReceiver;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.signup.SignupActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.font.FontCheckBox;
import com.fensatec.partnerportat2.font.FontEButton;
import com.fensatec.partnerportat2.font.FontEditTextView;
import com.fensatec.partnerportat2.font.FontTextView;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "Login Page ";
    private FontEditTextView email, password;
    private FontCheckBox stay;
    private FontEButton loginBtn;
    private FontTextView forgot_pass;
    /**
     * True while the password is shown as plain text. The touch listener flips it on each tap on
     * the eye icon.
     */
    private boolean isShowPassword = false;
    /**
     * Registered in onCreate and released in onDestroy through unregisterNetworkChanges.
     */
    private BroadcastReceiver mNetworkReceiver;

    SessionManager sessionManager;
    RelativeLayout t2Signup;
    Logger log = Log4jHelper.getLogger("Login");
    UpdateUi updateUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sessionManager = new SessionManager();
        log.info("Login Page open");
        getIDs();
        // Empties any cart items left in the shared static list, so a new session starts with an
        // empty cart.
        if (MyApplication.globalCartModelArrayList != null && !MyApplication.globalCartModelArrayList.isEmpty()) {
            MyApplication.globalCartModelArrayList.clear();
        }

        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
    }

    private void getIDs() {
        email = (FontEditTextView) findViewById(R.id.email);
        password = (FontEditTextView) findViewById(R.id.password);
        stay = (FontCheckBox) findViewById(R.id.stay);
        forgot_pass = findViewById(R.id.forgot_pass);
        loginBtn = (FontEButton) findViewById(R.id.loginBtn);
        t2Signup = findViewById(R.id.laout_t2_signup);

        // Inside these lambdas, this still refers to the activity, because lambdas do not rebind
        // this the way anonymous classes do.
        t2Signup.setOnClickListener(view -> {
            Intent intent = new Intent(this, SignupActivity.class);
            startActivity(intent);
        });

        loginBtn.setOnClickListener(view -> {
            log.info("Login Page Login button hit");
            // Cleared again on every tap, before validation. The cart is therefore empty even when
            // validation then stops the login.
            if (MyApplication.globalCartModelArrayList != null && !MyApplication.globalCartModelArrayList.isEmpty()) {
                MyApplication.globalCartModelArrayList.clear();
            }
            // doLogin only runs once validateAllField passes, and that validation includes the
            // connectivity check.
            if (validateAllField()) {
                log.info("Login validation complete");
                doLogin();
            }
        });

        forgot_pass.setOnClickListener(view -> {
            // Connectivity is checked before opening ForgotPassword. Without a connection, only a
            // toast is shown.
            if (MyApplication.isConnectingToInternet(getApplicationContext())) {
                Intent intent = new Intent(this, ForgotPassword.class);
                startActivity(intent);
            } else {
                MyApplication.showToast(getResources().getString(R.string.no_internet_sub));
            }
        });

        // Tapping the right-hand drawable toggles password visibility
        password.setOnTouchListener((view, motionEvent) -> {
            // Only ACTION_UP is handled. getCompoundDrawables()[2] is the right-hand drawable, and
            // a tap counts when its x is inside a strip at the right edge as wide as that icon.
            // For example, with a width of 800 and an icon 64 wide, any x of 736 or more toggles.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (motionEvent.getX() >= (password.getWidth() - password.getCompoundDrawables()[2].getBounds().width())) {
                    if (isShowPassword) {
                        // Switching back to masked restores the eye_hide icon, keeping the
                        // password icon on the left.
                        password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.password, 0, R.drawable.eye_hide, 0);
                        password.setTransformationMethod(new PasswordTransformationMethod());
                        isShowPassword = false;
                    } else {
                        // A null transformation method shows the text unmasked.
                        password.setTransformationMethod(null);
                        password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.password, 0, R.drawable.eye, 0);
                        isShowPassword = true;
                    }
                    // Returning true consumes the tap, so the field does not also handle it as an
                    // ordinary touch. Returning false leaves every other touch to the EditText.
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Shows the loader and posts the trimmed login id and password as JSON. Because both values
     * are trimmed, leading and trailing spaces are never sent.
     */
    private void doLogin() {
        MyApplication.showloader(this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginid", email.getText().toString().trim());
            jsonObject.put("Password", password.getText().toString().trim());
        } catch (JSONException e) {
            log.error("Login request JSON parsing exception" + e.getMessage());
        }

        API.POST_LOGIN_REQUEST("api/Login/t1t2login", jsonObject, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();
                // A null reply only gets a toast, posted through runOnUiThread, and the loader has
                // already been hidden above.
                if (responce == null) {
                    runOnUiThread(() -> {
                        MyApplication.showToast(getString(R.string.something_went_wrong));
                    });
                    return;
                }
                try {
                    // The org.json object is turned back into text so Gson can map it onto
                    // LoginResponse.
                    String jsonString = responce.toString();

                    new LoginResponse();
                    Gson gson = new Gson();

                    LoginResponse responseList = gson.fromJson(jsonString, LoginResponse.class);

                    // When success is false, the server's own error message is shown to the user.
                    if (responseList.isSuccess()) {
                        // Only the first entry of the response list is read. A null list ends the
                        // callback with the loader hidden and no message. An empty list makes
                        // get(0) throw, which lands in the catch below.
                        if (responseList.getResponse() != null) {
                            // The login type is compared ignoring case, so "T1" and "t1" both
                            // match. A missing or empty type gets the generic error toast.
                            if (responseList.getResponse().get(0).getLogintype() != null && !responseList.getResponse().get(0).getLogintype().isEmpty()) {
                                if (responseList.getResponse().get(0).getLogintype().equalsIgnoreCase("t1")) {
                                    log.info("Login Page Login complete as T1");
                                    // The T1 session is stored under plain keys through
                                    // MyApplication. Only the sub-user value goes through
                                    // SessionManager.
                                    MyApplication.saveString("email", responseList.getResponse().get(0).getEmail(), LoginActivity.this);
                                    MyApplication.saveString("name", responseList.getResponse().get(0).getCompanyname(), LoginActivity.this);
                                    MyApplication.saveString("token", responseList.getResponse().get(0).getToken(), LoginActivity.this);
                                    MyApplication.saveString("userimage", responseList.getResponse().get(0).getUserimage(), LoginActivity.this);
                                    MyApplication.saveString("refreshToken", responseList.getResponse().get(0).getRefreshToken(), LoginActivity.this);
                                    MyApplication.saveInt("userId", responseList.getResponse().get(0).getUserid(), LoginActivity.this);
                                    MyApplication.saveString("password", responseList.getResponse().get(0).getPassword(), LoginActivity.this);
                                    MyApplication.saveBool("isLogin", true, LoginActivity.this);
                                    SessionManager.saveInt(ConstKey.KEY_SUB_USER_VALUE, responseList.getResponse().get(0).getSubuser(), LoginActivity.this);
                                    MyApplication.saveString("logintype", "t1", LoginActivity.this);

                                    // Both branches open Dashboard and finish this activity; only
                                    // the log line differs. A subuser value above 0 is logged as a
                                    // sub-user login.
                                    if (responseList.getResponse().get(0).getSubuser() > 0) {
                                        log.info("Login Page Login complete as Sub user");
                                        // The saved session is a T1 one, which the splash screen also opens on the Dashboard.
                                        Intent intent = new Intent(LoginActivity.this, Dashboard.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        log.info("Login Page Login complete as T1");
                                        Intent intent = new Intent(LoginActivity.this, Dashboard.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else if (responseList.getResponse().get(0).getLogintype().equalsIgnoreCase("t2")) {
                                    log.info("Login Page Login complete as T2");
                                    // An unverified mobile number opens the OTP dialog with the
                                    // contact number and user id, and no T2 session is saved at
                                    // that point.
                                    if (responseList.getResponse().get(0).isIsmobileverify()) {
                                        log.info("Login Page Login complete as T2 Mobile verify true");
                                        loginSuccessAsT2(responseList);
                                    } else {
                                        log.info("Login Page Login complete as T2 Mobile Not Verify");
                                        openVerifyMobileDialog(responseList.getResponse().get(0).getContactnumber(), responseList.getResponse().get(0).getUserid());
                                    }
                                }
                            } else {
                                MyApplication.hideLoader();
                                MyApplication.showToast(getString(R.string.something_went_wrong));
                            }
                        }
                    } else {
                        MyApplication.hideLoader();
                        MyApplication.showToast(responseList.getErrorMessage());
                        log.info("Login Page Login api error " + responseList.getErrorMessage());
                    }
                } catch (Exception e) {
                    // Any exception from parsing or routing, including an empty response list,
                    // ends with the loader hidden and the generic error toast.
                    MyApplication.hideLoader();
                    log.error("Login api response parsing exception-" + e.getMessage());
                    MyApplication.showToast(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void failure(final String failure) {
                MyApplication.hideLoader();
                // The failure text is shown to the user as-is.
                MyApplication.showToast(failure);
                log.info("Login Page Login api error " + failure);
            }
        });
    }

    /**
     * Checks run in order: login id, then password, then connectivity. The first one that fails
     * shows its toast and returns false. A null getText is treated as empty, and whitespace-only
     * input also counts as empty after trimming.
     */
    private boolean validateAllField() {
        String strEmail, strPass;
        strEmail = email.getText() != null ? email.getText().toString().trim() : "";
        strPass = password.getText() != null ? password.getText().toString().trim() : "";
        if (strEmail.isEmpty()) {
            MyApplication.showToast(getString(R.string.please_enter_mobile_email));
            return false;
        } else if (strPass.isEmpty()) {
            MyApplication.showToast(getString(R.string.please_enter_password));
            return false;
        } else if (!MyApplication.isConnectingToInternet(getApplicationContext())) {
            MyApplication.showToast(getString(R.string.no_internet_sub));
            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing at once. "No" just dismisses the dialog.
        new AlertDialog.Builder(LoginActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.really_exit)
                .setMessage(R.string.are_you_sure_you_want_to_exit)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {
                        // "Yes" brings the home screen forward, then finishAffinity closes this
                        // activity and those below it in the task that share its affinity.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finishAffinity();

                    }
                }).create().show();
    }

    /**
     * Marks the user as logged in with type "t2" in MyApplication's storage. It copies the token,
     * refresh token, profile, verification flags and feature flags (GST, invoice, project, scan
     * button) into SessionManager under ConstKey keys. Then it opens T2DashboardActivity and
     * finishes this activity, so Back does not return to login.
     */
    void loginSuccessAsT2(LoginResponse responseList) {
        MyApplication.saveBool("isLogin", true, LoginActivity.this);
        MyApplication.saveString("logintype", "t2", LoginActivity.this);

        SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, true, LoginActivity.this);
        SessionManager.saveString(ConstKey.KEY_COMPANY_NAME, responseList.getResponse().get(0).getCompanyname(), LoginActivity.this);
        SessionManager.saveString(ConstKey.KEY_EMAIL, responseList.getResponse().get(0).getEmail(), LoginActivity.this);
        SessionManager.saveInt(ConstKey.KEY_USER_ID, responseList.getResponse().get(0).getUserid(), LoginActivity.this);
        SessionManager.saveBool(ConstKey.KEY_IS_MOBILE_VERIFY, responseList.getResponse().get(0).isIsmobileverify(), LoginActivity.this);
        SessionManager.saveBool(ConstKey.KEY_IS_EMAIL_VERIFY, responseList.getResponse().get(0).isIsemailverify(), LoginActivity.this);
        SessionManager.saveString(ConstKey.KEY_TOKEN, responseList.getResponse().get(0).getToken(), LoginActivity.this);
        SessionManager.saveInt(ConstKey.KEY_USER_TYPE, responseList.getResponse().get(0).getUsertype(), LoginActivity.this);
        SessionManager.saveString(ConstKey.KEY_REFRESH_TOKEN, responseList.getResponse().get(0).getRefreshToken(), LoginActivity.this);
        SessionManager.saveString(ConstKey.KEY_USER_PASSWORD, responseList.getResponse().get(0).getPassword(), LoginActivity.this);
        SessionManager.saveBool(ConstKey.KEY_IS_GST, responseList.getResponse().get(0).isIsgst(), LoginActivity.this);
        SessionManager.saveBool(ConstKey.KEY_IS_INVOICE, responseList.getResponse().get(0).isIsinvoice(), LoginActivity.this);
        SessionManager.saveBool(ConstKey.KEY_IS_PROJECT, responseList.getResponse().get(0).isIsproject(), LoginActivity.this);
        SessionManager.saveBool(ConstKey.KEY_IS_SCAN_BUTTON, responseList.getResponse().get(0).isIsscanbutton(), LoginActivity.this);

        Intent intent = new Intent(LoginActivity.this, T2DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The bottom sheet cannot be cancelled, so the user cannot dismiss it with Back or by tapping
     * outside it. It is tagged "VerifyOtpBottomSheet" in the fragment manager.
     */
    private void openVerifyMobileDialog(String mobileNo, int UserID) {
        VeriFyOTPBottomSheetDialog verifyOtpBottomSheet = new VeriFyOTPBottomSheetDialog(mobileNo, UserID);
        verifyOtpBottomSheet.setCancelable(false);
        verifyOtpBottomSheet.show(getSupportFragmentManager(), "VerifyOtpBottomSheet");
    }

    private void registerNetworkBroadcastForNougat() {
        // Registered at runtime for connectivity-change broadcasts, which ties the receiver to
        // this activity's lifetime.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    protected void unregisterNetworkChanges() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Catching it keeps a repeated or unmatched call from crashing the
            // activity.
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here releases the receiver that onCreate registered against this activity.
        unregisterNetworkChanges();
    }
}
