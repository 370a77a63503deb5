/*
 * Changes the password in two server steps, then signs the user out. onCreate reads the saved user
 * id and tokens, binds the three password fields, wires the back and update buttons and attaches
 * the show/hide touch handlers. A tap on update runs validateField, and only when it passes does
 * callChangePasswordAPI post the old and new password through T2API. On success, the password
 * value in that reply goes to syncNewPasswordToRMAServer, which posts it with the RMA user code
 * and token to the RMA server. Only a successful second call opens the popup whose callback clears
 * session flags, closes the dashboard and profile screens and opens LoginActivity.
 */
package com.fensatec.rma.rma_change_pwd;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.change_password.ChangePasswordResponse;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.LoginActivity;
import com.fensatec.rma.RMADashboardActivity;
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.create_rma.model.AddProductResponse;
import com.fensatec.rma.rma_user_profile.RMAUserProfileActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class RMAChangePasswordActivity extends AppCompatActivity {

    /**
     * token is reloaded from SessionManager at the start of callChangePasswordAPI, so the value
     * saved at call time is used, including on the retry after a 401; rma_token is read once in
     * onCreate and sent in the RMA sync body.
     */
    String token, rma_token;
    ImageView back_change_pwd;
    RelativeLayout btnUpdatePwd;
    String rma_user_code;


    TextInputLayout layoutOldPwd, layoutnewPwd, layoutCnfPwd;
    TextInputEditText input_old_password, input_new_password, input_cnfpassword;

    Typeface openSans_Regular;

    int userId;
    /**
     * Each flag records whether its field currently shows plain text; its touch handler flips the
     * flag together with the icon and transformation, so the two stay in step only while nothing
     * else changes them.
     */
    private boolean isShowOldPassword = false;
    private boolean isShowNewPassword = false;
    private boolean isShowCnfPassword = false;

    Logger log = Log4jHelper.getLogger("RMA Change pwd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById looks views up in it.
        setContentView(R.layout.rma_change_pwd_activity);
        Utility.changeStatusBarColorRMA(this);
        // Loaded before initViews, which applies it to all three layouts and fields;
        // createFromAsset throws if the asset file is missing.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        log.info("RMA Change pwd opening");

        // Session values are read once here, before any listener exists; rma_user_code and
        // rma_token are not reloaded later.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, RMAChangePasswordActivity.this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMAChangePasswordActivity.this);
        rma_user_code = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        rma_token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);


        // clickEvent and showHidePassword attach listeners to views that initViews looks up, so
        // calling them first would hit null fields.
        initViews();
        clickEvent();
        showHidePassword();
    }


    void initViews() {
        log.info("RMA Change pwd init view");
        back_change_pwd = findViewById(R.id.back_change_pwd);

        layoutOldPwd = findViewById(R.id.layoutOldPwd);
        layoutnewPwd = findViewById(R.id.layoutnewPwd);
        layoutCnfPwd = findViewById(R.id.layoutCnfPwd);

        layoutOldPwd.setTypeface(openSans_Regular);
        layoutnewPwd.setTypeface(openSans_Regular);
        layoutCnfPwd.setTypeface(openSans_Regular);

        input_old_password = findViewById(R.id.input_old_password);
        input_new_password = findViewById(R.id.input_new_password);
        input_cnfpassword = findViewById(R.id.input_cnfpassword);

        input_old_password.setTypeface(openSans_Regular);
        input_new_password.setTypeface(openSans_Regular);
        input_cnfpassword.setTypeface(openSans_Regular);


        btnUpdatePwd = findViewById(R.id.btnUpdatePwd);
    }


    void clickEvent() {

        back_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        btnUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request runs only when every check in validateField passes, and the first
                // failing check has already shown its own message.
                if (validateField()) {

                    callChangePasswordAPI();

                }

            }
        });
    }

    /**
     * Posts the user id with the old and new password through T2API behind a progress dialog that
     * both callbacks stop. On success, the first response entry supplies the password handed to
     * the RMA sync. On failure, a 401 triggers a token refresh, and if that returns true this
     * method runs again with the reloaded token.
     */
    void callChangePasswordAPI() {

        log.info("rma change pwd calling api ->api/T2User/subuserchangepassword");
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMAChangePasswordActivity.this);
        Progress.startProgress(RMAChangePasswordActivity.this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
            jsonObject.put("password", input_old_password.getText().toString());
            jsonObject.put("newpassword", input_new_password.getText().toString());
            jsonObject.put("userid", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("rma change password json request sent");

        T2API.POST_REQEST_WH("api/T2User/subuserchangepassword", token, jsonObject, RMAChangePasswordActivity.this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                Progress.stopDialog();
                log.info("api/T2User/subuserchangepassword response received");
                String api_response = responce.toString();

                ChangePasswordResponse changePasswordResponse = new ChangePasswordResponse();
                changePasswordResponse = new Gson().fromJson(api_response, ChangePasswordResponse.class);
                // A null parse skips both branches, which leaves the screen with the dialog closed
                // and no message.
                if (changePasswordResponse != null) {
                    if (changePasswordResponse.isSuccess() == true) {

                        // Passes the password value from the server's reply, not the typed text,
                        // and needs at least one entry in getResponse().
                        syncNewPasswordToRMAServer(changePasswordResponse.getResponse().get(0).getPassword());


                    } else {
                        // The first server declined the change, so its error text is shown and
                        // neither a retry nor the RMA sync runs.
                        Toast.makeText(RMAChangePasswordActivity.this, changePasswordResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(String s) {
                // The dialog closes before any retry, and the retried call opens its own.
                Progress.stopDialog();

                log.info("calling change pwd api falure "+s);

                String api_name_ref_token = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, RMAChangePasswordActivity.this);
                String api_name_token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMAChangePasswordActivity.this);
                // Reads the HTTP code from after the first hyphen; for example, "error-401" splits
                // into ["error", "401"] and gives 401.
                String[] split = s.split("-");
                int error_code = Integer.parseInt(split[1]);
                // Only 401 is handled, and any other code ends with the dialog closed and no
                // message.
                if (error_code == 401) {

                    // The refresh uses the access and refresh tokens saved in the session, and
                    // only a true result re-sends the request, so a failed refresh ends the flow
                    // without a message.
                    boolean refersh_resp = T2API.callRefreshTokenApi(api_name_token, api_name_ref_token, RMAChangePasswordActivity.this);
                    if (refersh_resp) {
                        callChangePasswordAPI();
                    }
                }

            }
        });


    }

    /**
     * Checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * message: empty old, empty new, empty confirm, new and confirm differing, the strength rule,
     * then connectivity. For example, new "abc" with confirm "abd" stops at the mismatch toast and
     * never reaches isValidPassword.
     */
    boolean validateField() {

        boolean result = true;

        if (input_old_password.getText().toString().isEmpty()) {

            Toast.makeText(RMAChangePasswordActivity.this,
                    getString(R.string.please_enter_old_password),
                    Toast.LENGTH_SHORT).show();
            result = false;
        } else if (input_new_password.getText().toString().isEmpty()) {
            Toast.makeText(RMAChangePasswordActivity.this,
                    getString(R.string.please_enter_new_password),
                    Toast.LENGTH_SHORT).show();
            result = false;
        } else if (input_cnfpassword.getText().toString().isEmpty()) {
            Toast.makeText(RMAChangePasswordActivity.this,
                    getString(R.string.please_enter_confirm_password),
                    Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!input_new_password.getText().toString().equals(input_cnfpassword.getText().toString())) {
            Toast.makeText(RMAChangePasswordActivity.this,
                    getString(R.string.password_and_confirm_password_should_be_same),
                    Toast.LENGTH_SHORT).show();
            result = false;
        } else if (!Utility.isValidPassword(input_new_password.getText().toString().trim())) {
            showPasswordInvalidError();
            result = false;
        } else if (MyApplication.isConnectingToInternet(RMAChangePasswordActivity.this) == false) {
            Toast.makeText(RMAChangePasswordActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            result = false;
        }

        return result;
    }

    void showPasswordInvalidError() {
        Toast.makeText(RMAChangePasswordActivity.this,
                getString(R.string.pwd_validation_error_msg),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches one touch listener to each password field; all three follow the same pattern with
     * their own flag, so a change to one handler needs the same change in the other two.
     */
    void showHidePassword() {

        input_old_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A tap counts
                    // when its X lies within that drawable's width of the field's right edge.
                    // Each field needs a right-hand drawable set before its first touch.
                    if (event.getX() >= (input_old_password.getWidth() - input_old_password.getCompoundDrawables()[2].getBounds().width())) {
                        // When the text is shown, a tap restores masking with a fresh
                        // PasswordTransformationMethod and the ic_eye icon; when it is hidden, a
                        // tap sets the eye_hide icon and removes the transformation so plain text
                        // shows.
                        if (isShowOldPassword) {

                            input_old_password.setTransformationMethod(new PasswordTransformationMethod());
                            input_old_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                            isShowOldPassword = false;
                        } else {

                            input_old_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            input_old_password.setTransformationMethod(null);

                            isShowOldPassword = true;
                        }
                        // Returning true consumes a tap on the icon; taps elsewhere return false
                        // and reach the field as usual.
                        return true;
                    }
                }
                return false;

            }
        });

        input_new_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Same right-edge test as the old-password field, using this field's own width
                    // and icon.
                    if (event.getX() >= (input_new_password.getWidth() - input_new_password.getCompoundDrawables()[2].getBounds().width())) {
                        if (isShowNewPassword) {

                            input_new_password.setTransformationMethod(new PasswordTransformationMethod());
                            input_new_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                            isShowNewPassword = false;
                        } else {

                            input_new_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            input_new_password.setTransformationMethod(null);

                            isShowNewPassword = true;
                        }
                        return true;
                    }
                }
                return false;

            }
        });

        input_cnfpassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (input_cnfpassword.getWidth() - input_cnfpassword.getCompoundDrawables()[2].getBounds().width())) {
                        if (isShowCnfPassword) {

                            input_cnfpassword.setTransformationMethod(new PasswordTransformationMethod());
                            input_cnfpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                            isShowCnfPassword = false;
                        } else {

                            input_cnfpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                            input_cnfpassword.setTransformationMethod(null);

                            isShowCnfPassword = true;
                        }
                        return true;
                    }
                }
                return false;

            }
        });
    }

    /**
     * Second step, reached only after the first server accepted the change. It posts the password
     * from that reply with the RMA user code, sub-user id, login type, sub-user value and RMA
     * token, behind a loader that both callbacks hide.
     */
    void syncNewPasswordToRMAServer(String pasword) {


        // BASE_URL is joined directly to a path with no leading slash, so it must end with a slash
        // for the URL to be well formed.
        String URL = RMAConstant.BASE_URL + "CPPartner/ChangePasswordAuth/";
        log.info("change pwd syncing to rma server ->" + URL);
        MyApplication.showloader(RMAChangePasswordActivity.this, "Please wait getting login details!");

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("username", rma_user_code);
            // Values come from two stores: SessionManager holds the RMA sub-user id, and
            // MyApplication holds the login type and sub-user value.
            jsonObject.put("userid", SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, RMAChangePasswordActivity.this));
            jsonObject.put("password", pasword);
            jsonObject.put("usertype", MyApplication.getSaveString("logintype", RMAChangePasswordActivity.this));
            jsonObject.put("subuser", MyApplication.getSaveInt(ConstKey.KEY_SUB_USER_VALUE, RMAChangePasswordActivity.this));
            jsonObject.put("token", rma_token);

            System.out.println("Sync reset password Request sent");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The analytics listener is empty, so its timing data is ignored; "test" is the tag any
        // cancel-by-tag call would need.
        AndroidNetworking.post(URL)
                .addJSONObjectBody(jsonObject) // posting json
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {

                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The loader is hidden first, so it closes on every response path,
                        // including the parse failure caught below.
                        MyApplication.hideLoader();
                        System.out.println("New Request response--->" + response);

                        log.info("change pwd sync to rma server response-->" + response);

                        try {
                            AddProductResponse productResponse = new AddProductResponse();
                            Gson gson = new Gson();
                            productResponse = gson.fromJson(response.toString(), AddProductResponse.class);

                            // Only success == 1 counts. Any other value shows the server's
                            // message. A missing retstatus throws, and the exception is caught
                            // below, logged and reported.
                            if (productResponse.getRetstatus().getSuccess() == 1) {


                                // Logout runs only inside the popup callback and does not read
                                // isConfirmed, so any path on which the popup invokes the callback
                                // logs the user out.
                                RMAConstant.commonPopup(RMAChangePasswordActivity.this, getString(R.string.success_), getString(R.string.password_changed_success_msg), R.drawable.ic_success_large, new PopUpResponceHandler() {
                                    @Override
                                    public void responce(boolean isConfirmed) {

                                        //Set false for User is Logout
                                        SessionManager.saveBool(ConstKey.KEY_IS_LOGIN, false, RMAChangePasswordActivity.this);
                                        // The login flag is cleared in both stores, SessionManager
                                        // and MyApplication, before logoutUser runs.
                                        MyApplication.saveBool("isLogin", false, RMAChangePasswordActivity.this);
                                        SessionManager.logoutUser(RMAChangePasswordActivity.this);
                                        SessionManager.saveString("key_dev_token_saved", "Not saved", RMAChangePasswordActivity.this);

                                        // The dashboard and profile screens are reached through
                                        // static references, and each is null-checked because that
                                        // screen may not be open.
                                        if (RMADashboardActivity.rmaDashboardActivity != null) {
                                            RMADashboardActivity.rmaDashboardActivity.finish();
                                        }

                                        if (RMAUserProfileActivity.rmaUserProfileActivity != null) {
                                            RMAUserProfileActivity.rmaUserProfileActivity.finish();
                                        }

                                        // This screen finishes before LoginActivity starts, so
                                        // pressing back on the login screen returns neither here
                                        // nor to the screens closed above.
                                        finish();
                                        Intent mainIntent = new Intent(RMAChangePasswordActivity.this, LoginActivity.class);
                                        startActivity(mainIntent);


                                    }
                                });
                            } else {
                                // The RMA server declined the sync after the first server had
                                // already accepted the new password; only the RMA server's message
                                // is shown.
                                Toast.makeText(RMAChangePasswordActivity.this, productResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("change pwd sync to rma server response converting to model exception -->"+e.getMessage());
                            Toast.makeText(RMAChangePasswordActivity.this, "Could not confirm whether the password was changed.", Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onError(ANError error) {

                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        // The loader is hidden before the error body is shown as a toast, so it
                        // does not stay on screen after a failed request.
                        MyApplication.hideLoader();
                        MyApplication.showToast(error.getErrorBody());

                        log.error("change pwd sync to rma server api falure--->"+error.getErrorCode());
                        log.error("change pwd sync to rma server api falure--->"+error.getErrorBody());
                        log.error("change pwd sync to rma server api falure--->"+error.getErrorDetail());

                    }
                });

    }
}
