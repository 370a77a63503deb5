/*
 * Lets a user ask for a password reset by entering either a 10-digit mobile number or an email
 * address. The submit handler validates the text and calls checkUserType, which asks the server
 * whether the login is a t1 or t2 account. A t1 login goes to apiCall, which requests an emailed
 * reset link. A t2 login goes either to callSendOtpAPi, which sends an OTP and opens the
 * reset-password bottom sheet, or, when the mobile is unverified, to a dialog that offers the
 * mobile verification sheet. The public static fields hold the live activity, the contact number
 * and the user id from the last OTP response.
 */
package com.fensatec.partnerportat2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.bottom_sheet_dialog.ResetPasswordBottomSheetDialog;
import com.fensatec.cp_connect.bottom_sheet_dialog.VeriFyOTPBottomSheetDialog;
import com.fensatec.cp_connect.bottom_sheet_dialog.response.ForgotPasswordResponse;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    /**
     * Used only in apiCall's catch block, to log why a link-send response could not be handled.
     */
    private static final Logger log = Logger.getLogger(ForgotPassword.class);
    TextView email;
    Button submitBtn;
    AlertDialog.Builder builder;
    /**
     * Points at the live instance from onCreate until its onDestroy; because it is static, it
     * holds whichever instance ran onCreate last.
     */
    public static ForgotPassword forgotPassword;
    RelativeLayout rel_lay_back;
    /**
     * Filled in the t2 branch of checkUserType with the server's contact number, so a user who
     * typed an email still gets an OTP sent to a number.
     */
    public static String mobilenumber;
    /**
     * Written only by callSendOtpAPi, from the first entry of a successful response; the t2 branch
     * in checkUserType declares its own local userId, which shadows this field and leaves it
     * unchanged.
     */
    public static int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        forgotPassword = ForgotPassword.this;
        email = findViewById(R.id.email);
        submitBtn = findViewById(R.id.submitBtn);
        rel_lay_back = findViewById(R.id.rel_lay_back);

        builder = new AlertDialog.Builder(this);
        rel_lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Checks run in order: empty text, then connectivity, then format, so format errors only
        // appear while online. All-digit input must have exactly 10 digits: "98765" gets the
        // 10-digit toast, while "9876543210" goes on to checkUserType.
        submitBtn.setOnClickListener(v -> {
            String userEmail = email.getText().toString().trim();
            if (userEmail.isEmpty()) {
                MyApplication.showToast(getString(R.string.enter_valid_mobile_or_email_address));
                return;
            }

            if (!MyApplication.isConnectingToInternet(ForgotPassword.this)) {
                MyApplication.showToast(getString(R.string.no_internet_sub));
                return;
            } else {
                if (userEmail.matches("\\d+")) {
                    if (userEmail.length() == 10) {
                        checkUserType();
                    } else {
                        MyApplication.showToast(getString(R.string.please_enter_valid_mobile_number_with_10_digits));
                    }
                } else {
                    // Non-numeric text counts as an email only if it is all letters or contains
                    // '@'. All-letter text such as "abc" then fails the email pattern and gets the
                    // email toast. Mixed text such as "abc123" with no '@' matches neither branch,
                    // so nothing is shown or sent.
                    if (userEmail.matches("^[a-zA-Z]+$") || userEmail.contains("@")) { // Entered email
                        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                            MyApplication.showToast(getString(R.string.please_enter_valid_email_address));
                        } else {
                            checkUserType();
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points at this instance, so destroying an older
        // instance after a newer one has been created does not wipe the newer reference.
        if (forgotPassword == this) {
            forgotPassword = null;
        }
    }

    /**
     * Requests an emailed reset link for a t1 login, sending the trimmed input as "email" with
     * usertype 2. It is reached only from checkUserType after the server reports logintype "t1",
     * and both callbacks hide the loader it shows.
     */
    private void apiCall() {
        MyApplication.showloader(this, " Please Wait...");
        JSONObject object = new JSONObject();
        try {
            object.put("email", email.getText().toString().trim());
            object.put("usertype", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        API.POST_REQESTF("api/Password/ForgotPasswordLinkSend", object, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responseObj) {
                MyApplication.hideLoader();
                // A null response only hides the loader; no message appears.
                if (responseObj == null) {
                    return;
                }
                try {
                    // If there is no "response" array, length() throws. The catch below logs it
                    // and shows a toast; no dialog appears.
                    JSONArray responses = responseObj.optJSONArray("response");
                    if (responses.length() > 0) {
                        JSONObject jsonObject = responses.optJSONObject(0);
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ForgotPassword.this, 5);
                        // The message is the server's text followed by the entered login in
                        // parentheses; the yes button finishes the activity and returns the user
                        // to the previous screen.
                        builder.setTitle(ForgotPassword.this.getString(R.string.success)).setMessage(jsonObject.optString("message") + " (" + email.getText().toString().trim() + ")").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ForgotPassword.this.finish();
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                } catch (Exception e) {
                    log.error("ForgotPassword Exception In T1: " + e.getMessage());
                    MyApplication.showToast(getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void failure(String errorMessage) {
                MyApplication.hideLoader();
                MyApplication.showToast(errorMessage);
            }
        });
    }

    /**
     * Asks the server which kind of account the typed login belongs to, then branches on the first
     * element of the response array. "t1" goes to apiCall, "t2" goes to the OTP or verification
     * path, and any other value does nothing beyond hiding the loader. When success is false, the
     * server's errorMessage is shown as a toast.
     */
    void checkUserType() {
        MyApplication.showloader(this, "Please wait !");
        JSONObject object = new JSONObject();
        try {
            object.put("loginid", email.getText().toString().trim());
            API.POST_LOGIN_REQUEST("api/Login/t1t2logintypecheck", object, new Api_Responce_Handler() {
                @Override
                public void success(JSONObject responseObj) {
                    MyApplication.hideLoader();
                    if (responseObj.optBoolean("success")) {
                        JSONArray jsonArrayResponse = responseObj.optJSONArray("response");
                        JSONObject jsonObject = jsonArrayResponse.optJSONObject(0);
                        if (jsonObject.optString("logintype") != null) {
                            if (jsonObject.optString("logintype").equals("t1")) {
                                apiCall();

                            } else if (jsonObject.optString("logintype").equals("t2")) {

                                mobilenumber = jsonObject.optString("contactnumber");
                                boolean isMobileVerified = jsonObject.optBoolean("ismobileverify");
                                boolean isEmailVerified = jsonObject.optBoolean("isemailverify");
                                int userId = jsonObject.optInt("userid");

                                // Only a verified mobile gets an OTP straight away. Otherwise, the
                                // dialog's cancel button closes the screen, and OK opens the
                                // verification sheet for this number and the local userId.
                                if (isMobileVerified) {
                                    callSendOtpAPi(mobilenumber);
                                } else {
                                    new android.app.AlertDialog.Builder(ForgotPassword.this, 5)
                                            .setTitle(getString(R.string.alert))
                                            .setMessage(getString(R.string.your_mobile_number_is_not_verified_please_verify_you_mobile_number_before_reset_password))
                                            .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    finish();
                                                }
                                            })
                                            .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    fun_openVeriFyMobilePopup(mobilenumber, userId);
                                                }
                                            }).create().show();
                                }
                            }

                        }
                    } else {
                        MyApplication.showToast(responseObj.optString("errorMessage"));
                    }

                }

                @Override
                public void failure(String errorMessage) {
                    MyApplication.hideLoader();
                    MyApplication.showToast(errorMessage);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the t2 service to send a reset OTP to the given number. On success it stores the user
     * id and opens the reset-password bottom sheet. The sheet is set not cancelable, so the back
     * button and taps outside it do not dismiss it.
     */
    void callSendOtpAPi(String number) {
        MyApplication.showloader(this, "Please wait !");
        JSONObject object = new JSONObject();
        try {
            object.put("contactnumber", number);
            T2API.POST_REQEST("api/T2User/resetpassword", object, this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject responseObj) {
                    MyApplication.hideLoader();
                    if (responseObj == null) {
                        runOnUiThread(() -> {
                            Utility.fun_displayToast(ForgotPassword.this, getString(R.string.something_went_wrong));
                        });
                        return;
                    }
                    String data = responseObj.toString();
                    ForgotPasswordResponse response = new ForgotPasswordResponse();
                    Gson gson = new Gson();
                    // Gson maps the whole JSON into ForgotPasswordResponse, and isSuccess then
                    // decides between opening the sheet and showing the server's errorMessage.
                    response = gson.fromJson(data, ForgotPasswordResponse.class);
                    if (response.isSuccess()) {
                        Utility.fun_displayToast(ForgotPassword.this, getString(R.string.otp_sent_successfully_on_your_registered_mobile));
                        // Takes the id from the first response entry; this is the only place the
                        // static userId is written.
                        userId = response.getResponse().get(0).getUserid();
                        ResetPasswordBottomSheetDialog resetPasswordBottomSheetDialog = new ResetPasswordBottomSheetDialog();
                        resetPasswordBottomSheetDialog.setCancelable(false);
                        resetPasswordBottomSheetDialog.show(getSupportFragmentManager(), "ResetPasswordBottomSheet");
                    } else {
                        Utility.fun_displayToast(ForgotPassword.this, response.getErrorMessage());
                    }
                }

                @Override
                public void failure(String errorMessage) {
                    MyApplication.hideLoader();
                    runOnUiThread(() -> {
                        Utility.fun_displayToast(ForgotPassword.this, getString(R.string.not_able_to_send_otp));
                    });
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is printed and the loader
            // hidden, with no toast to the user.
            e.printStackTrace();
            MyApplication.hideLoader();
        }
    }

    /**
     * Opens the OTP verification sheet for an unverified mobile, not cancelable like the reset
     * sheet; it is reached only from the OK button of the t2 dialog.
     */
    private void fun_openVeriFyMobilePopup(String mobilenumber, int userId) {
        VeriFyOTPBottomSheetDialog myBottomSheetDialog = new VeriFyOTPBottomSheetDialog(mobilenumber, userId);
        myBottomSheetDialog.setCancelable(false);
        myBottomSheetDialog.show(this.getSupportFragmentManager(), "VerifyOtpBottomSheet");
    }
}
