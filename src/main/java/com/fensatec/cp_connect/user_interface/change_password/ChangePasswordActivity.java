/*
 * Lets a logged-in user change their password. onCreate reads the user id and token from
 * SessionManager, then wires the fields, the back button, the submit button and the three
 * show/hide eye icons. Submit validates the fields and posts the old and new password. On success
 * a popup is shown, and its callback clears the login state, finishes this screen and the settings
 * and dashboard screens, and opens login. A 401 failure refreshes the token and sends the same
 * request again, using isShowLoading to skip a second progress dialog.
 */
package com.fensatec.cp_connect.user_interface.change_password;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.T2Pop_Up_Responce_Handler;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.setting.SettingActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Objects;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {


    Button btn_submit;
    ImageView img_back;
    String token;
    /**
     * These are filled on each submit and read by callChangePasswordAPI, so a retry after a token
     * refresh sends exactly the values from the last submit.
     */
    String oldPassword, newPassword, rePassword;
    TextInputEditText text_input_old_pasword, text_input_new_pasword, text_input_re_enter_pasword;
    Typeface openSans_Regular;
    Utility utility;
    TextInputLayout layoutOldPwd, layoutNewPwd, layoutConfPwd;
    /**
     * Each flag records whether its field currently shows plain text. Each starts false, so the
     * first tap on an icon reveals that field.
     */
    private boolean isShowOldPassword = false, isShowNewPassword = false, isShowReNewPassword = false;
    /**
     * Read once in onCreate and sent twice in the request body, as both the user being changed and
     * the user making the change.
     */
    int userId;
    /**
     * Cleared before a retry that follows a token refresh, so the retry runs without a second
     * progress dialog. Set again on every submit.
     */
    Boolean isShowLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pasword);

        Utility.changeStatusBarColor(ChangePasswordActivity.this);
        this.openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        utility = new Utility();

        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, ChangePasswordActivity.this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ChangePasswordActivity.this);

        // funGetId must run first, because fun_showHidePwd attaches listeners to the fields that
        // funGetId assigns.
        funGetId();
        fun_showHidePwd();
    }

    private void funGetId() {

        text_input_old_pasword = (TextInputEditText) findViewById(R.id.text_input_old_pasword);
        text_input_new_pasword = (TextInputEditText) findViewById(R.id.text_input_new_pasword);
        text_input_re_enter_pasword = (TextInputEditText) findViewById(R.id.text_input_re_enter_pasword);

        text_input_old_pasword.setTypeface(openSans_Regular);
        text_input_new_pasword.setTypeface(openSans_Regular);
        text_input_re_enter_pasword.setTypeface(openSans_Regular);

        layoutOldPwd = findViewById(R.id.layoutOldPwd);
        layoutNewPwd = findViewById(R.id.layoutNewPwd);
        layoutConfPwd = findViewById(R.id.layoutConfPwd);

        layoutOldPwd.setTypeface(openSans_Regular);
        layoutNewPwd.setTypeface(openSans_Regular);
        layoutConfPwd.setTypeface(openSans_Regular);

        img_back = (ImageView) findViewById(R.id.img_back);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new password is taken trimmed, as validation checks it and as login sends it.
                oldPassword = text_input_old_pasword.getText().toString();
                newPassword = text_input_new_pasword.getText().toString().trim();
                rePassword = text_input_re_enter_pasword.getText().toString().trim();

                // The old password is sent as typed, without trimming. Validation rejects it only
                // when it is blank after trimming, so " abc " passes and is sent with its spaces.
                if (validateAllField()) {
                    // This is reset here because an earlier retry may have left it false, which
                    // would hide the dialog for this new submit.
                    isShowLoading = true;
                    callChangePasswordAPI();
                }
            }
        });
    }

    private void fun_showHidePwd() {
        text_input_old_pasword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getCompoundDrawables returns left, top, right and bottom, so index 2 is the eye
                // icon on the right.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as a tap on the icon when it lands within the icon's width of
                    // the right edge. For example, a field 600 px wide with a 48 px icon reacts
                    // only to x ≥ 552. The check relies on a right drawable being set.
                    if (event.getX() >= (text_input_old_pasword.getWidth() - text_input_old_pasword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        // When the field is showing text, masking is restored and the open-eye
                        // icon is shown. Otherwise masking is removed and the hide icon is shown.
                        if (isShowOldPassword) {
                            text_input_old_pasword.setTransformationMethod(new PasswordTransformationMethod());
                            text_input_old_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                            isShowOldPassword = false;
                        } else {
                            text_input_old_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            text_input_old_pasword.setTransformationMethod(null);
                            isShowOldPassword = true;
                        }

                        // Returning true consumes the tap on the icon, so the field does not also
                        // handle it as a normal touch. Returning false below lets ordinary touches
                        // reach the field.
                        return true;
                    }
                }
                return false;
            }
        });

        text_input_new_pasword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This uses the same icon hit test and toggle as the old-password field, with its
                // own flag.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (text_input_new_pasword.getWidth() - text_input_new_pasword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        if (isShowNewPassword) {
                            text_input_new_pasword.setTransformationMethod(new PasswordTransformationMethod());
                            text_input_new_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                            isShowNewPassword = false;
                        } else {
                            text_input_new_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            text_input_new_pasword.setTransformationMethod(null);
                            isShowNewPassword = true;
                        }

                        return true;
                    }
                }
                return false;
            }
        });

        text_input_re_enter_pasword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This uses the same icon hit test and toggle as the old-password field, with its
                // own flag.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (text_input_re_enter_pasword.getWidth() - text_input_re_enter_pasword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        if (isShowReNewPassword) {
                            text_input_re_enter_pasword.setTransformationMethod(new PasswordTransformationMethod());
                            text_input_re_enter_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                            isShowReNewPassword = false;
                        } else {
                            text_input_re_enter_pasword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            text_input_re_enter_pasword.setTransformationMethod(null);
                            isShowReNewPassword = true;
                        }

                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void callChangePasswordAPI() {
        // The token is read again here rather than taken from onCreate, so a retry after a refresh
        // sends the newly stored token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ChangePasswordActivity.this);
        if (isShowLoading)
            Progress.startProgress(ChangePasswordActivity.this);
        JSONObject json_obj = new JSONObject();
        try {
            // The request body holds user id, old password, new password and the id of the user
            // making the change.
            json_obj.put("userid", userId);
            json_obj.put("password", oldPassword);
            json_obj.put("newpassword", newPassword);
            json_obj.put("updatedbyid", userId);

            T2API.POST_REQEST_WH("api/T2User/changepassword", token, json_obj, ChangePasswordActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response_obj) {
                    // The dialog is stopped before the response is examined, so it closes on every
                    // success path, including a null response, which shows nothing.
                    Progress.stopDialog();
                    if (response_obj != null) {
                        try {
                            String json = response_obj.toString();
                            ChangePasswordResponse changePasswordResponse = new ChangePasswordResponse();

                            // Gson replaces the placeholder instance made just above. The
                            // isSuccess and error message fields of the parsed response then
                            // decide which path runs.
                            changePasswordResponse = new Gson().fromJson(json, ChangePasswordResponse.class);
                            if (changePasswordResponse != null) {
                                if (changePasswordResponse.isSuccess()) {
                                    // The popup callback ignores its isSuccess argument, so the
                                    // logout below runs whenever the popup reports back.
                                    new Utility().common_popup(ChangePasswordActivity.this, "Successful", "Password changed successfully.", R.drawable.ic_success_large, new T2Pop_Up_Responce_Handler() {
                                        @Override
                                        public void responce(boolean isSuccess) {

                                            // The login flag is cleared in both SessionManager and
                                            // MyApplication storage, then the session is logged
                                            // out and the device token is marked as not saved.
                                            SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, false, ChangePasswordActivity.this);
                                            MyApplication.saveBool("isLogin", false, ChangePasswordActivity.this);
                                            finish();
                                            SessionManager.logoutUser(ChangePasswordActivity.this);
                                            SessionManager.saveString("key_dev_token_saved", "Not saved", ChangePasswordActivity.this);

                                            // Static references to the settings and dashboard
                                            // activities are finished when present, so back
                                            // navigation from login cannot return to them.
                                            if (SettingActivity.settingActivity != null)
                                                SettingActivity.settingActivity.finish();

                                            if (T2DashboardActivity.mainActivity != null)
                                                T2DashboardActivity.mainActivity.finish();

                                            Intent mainIntent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                            startActivity(mainIntent);
                                        }
                                    });

                                } else {
                                    // A parsed response that reports failure shows the server's
                                    // error message and leaves the user on this screen to try
                                    // again.
                                    Toast.makeText(ChangePasswordActivity.this, changePasswordResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        } catch (Exception e) {
                            // A parse failure stops the dialog again and shows the general failure
                            // message on the UI thread.
                            Progress.stopDialog();

                            ChangePasswordActivity.this.runOnUiThread(() ->
                                    Toast.makeText(ChangePasswordActivity.this, getString(R.string.unable_to_change_password_right_now_please_try_again), Toast.LENGTH_SHORT).show());


                        }

                    }
                }

                @Override
                public void failure(String error_res_code) {
                    Progress.stopDialog();

                    String refToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, ChangePasswordActivity.this);
                    String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ChangePasswordActivity.this);
                    // The error string must contain a '-' followed by a whole number. For example,
                    // "code-401" gives 401. Other shapes throw here.
                    String[] res = error_res_code.split("-");
                    int errorCode = Integer.parseInt(res[1]);
                    // Only 401 is handled: the token is refreshed and the request is sent again
                    // without the loading dialog. Each later 401 repeats this for as long as the
                    // refresh succeeds. Other codes, or a failed refresh, show a general failure message.
                    if (errorCode == 401) {
                        // The refresh call returns its result directly, and that boolean decides
                        // whether the request is retried.
                        boolean isRefToken = T2API.callRefreshTokenApi(token, refToken, ChangePasswordActivity.this);
                        if (isRefToken) {
                            // Only the retry skips the dialog. The dialog was already stopped
                            // above, and the next user submit sets the flag back to true.
                            isShowLoading = false;
                            callChangePasswordAPI();
                            return;
                        }
                    }
                    // The general failure toast is posted to the UI thread, because this callback
                    // is not assumed to run there.
                    ChangePasswordActivity.this.runOnUiThread(() ->
                            Toast.makeText(ChangePasswordActivity.this, getString(R.string.unable_to_change_password_right_now_please_try_again), Toast.LENGTH_SHORT).show());
                }
            });

        } catch (Exception ex) {
            // A failure while building the body or sending the request is only printed, so the
            // user sees no message for it.
            ex.printStackTrace();
        }
    }


    /**
     * The checks run in order, and the first one that fails shows its toast and returns false. The
     * network check comes last, so connectivity is queried only once all fields pass.
     */
    private boolean validateAllField() {
        if (Objects.requireNonNull(text_input_old_pasword.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(ChangePasswordActivity.this, getString( R.string.provide_old_pwd));
            return false;
        } else if (Objects.requireNonNull(text_input_new_pasword.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(ChangePasswordActivity.this, getString( R.string.provide_new_pwd));
            return false;
        } else if (Objects.requireNonNull(text_input_re_enter_pasword.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(ChangePasswordActivity.this, getString(R.string.pls_confirm_pwd));
            return false;
        } else if (!text_input_new_pasword.getText().toString().trim().equals(text_input_re_enter_pasword.getText().toString().trim())) {
            Utility.fun_displayToast(ChangePasswordActivity.this, getString(R.string.pwd_should_be_same));
            return false;
        } else if (!Utility.isValidPassword(text_input_new_pasword.getText().toString().trim())) {
            Utility.fun_displayToast(ChangePasswordActivity.this, getString( R.string.pwd_validation_error_msg));
            return false;
        } else if (!InternetConnection.hasInternetConnection(this)) {
            Utility.fun_displayToast(ChangePasswordActivity.this, getString(R.string.no_internet_sub));
            return false;
        } else {
            return true;
        }
    }


}
