/*
 * Collects a mobile number, scenario text and project requirement, checks them and posts a support
 * query. onClick trims the three inputs into fields, validateField checks them in order, and a
 * connectivity check then gates callSupportQueryCreateAPI. That call builds a JSON body and, on
 * success, shows a dialog whose OK closes the screen. On a 401 it refreshes the token and sends
 * the request again.
 */
package com.fensatec.cp_connect.user_interface.get_support.add_request;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONObject;

/**
 * Form for a type 2 (pre-sales) support query: mobile, scenario (sent as description) and project
 * requirement.
 */
public class PreSalesAddRequestActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView img_back;
    TextInputEditText tex_input_mobile;
    EditText edt_desc, cp_edt_project_requirement;
    Button btn_submit;
    /**
     * Read once in onCreate from the session and sent as the creator id.
     */
    int _userId;
    /**
     * Filled in onClick just before validation, and read by both validateField and the request
     * body.
     */
    String mobileNumber, scenario, projectRequirement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_pre_sales_add_request);
        Utility.changeStatusBarColor(this);
        _userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);

        img_back = findViewById(R.id.img_back);
        tex_input_mobile = findViewById(R.id.tex_input_mobile);
        edt_desc = findViewById(R.id.edt_desc);
        cp_edt_project_requirement = findViewById(R.id.cp_edt_project_requirement);
        btn_submit = findViewById(R.id.btn_submit);
        img_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.btn_submit) {
            // The inputs are trimmed first, so leading and trailing spaces don't count toward the
            // minimum lengths.
            mobileNumber = tex_input_mobile.getText().toString().trim();
            scenario = edt_desc.getText().toString().trim();
            projectRequirement = cp_edt_project_requirement.getText().toString().trim();
            if (validateField()) {
                if (InternetConnection.hasInternetConnection(this)) {
                    callSupportQueryCreateAPI();
                } else {
                    Utility.fun_displayToast(this, getString(R.string.no_internet_sub));
                }
            }
        }
    }

    private boolean validateField() {
        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, the mobile "98765" has length 5 < 10 and is reported even if the other fields
        // are empty too. Only length is checked, not whether the characters are digits.
        if (mobileNumber.length() < 10) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_mobile_number));
            return false;
        } else if (scenario.length() < 5) {
            Utility.fun_displayToast(this, getString(R.string.provide_description_with_minimum_5));
            return false;
        } else if (projectRequirement.length() < 5) {
            Utility.fun_displayToast(this, "Please provide project requirement with minimum 5 characters");
            return false;
        }
        return true;
    }

    private void callSupportQueryCreateAPI() {
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        JSONObject _Json = new JSONObject();
        try {
            _Json.put("CreatedById", _userId);
            // type goes out as the number 2. The image, device, firmware, background and app
            // version keys are sent as empty strings rather than left out.
            _Json.put("type", 2);
            _Json.put("mobile", mobileNumber);
            _Json.put("description", scenario);
            _Json.put("projectrequirment", projectRequirement);
            _Json.put("image", "");
            _Json.put("devicemodel", "");
            _Json.put("firmware", "");
            _Json.put("problembackgroud", "");
            _Json.put("appversion", "");
            _Json.put("deviceserialno", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The progress dialog starts only after the body is built, and each callback stops it
        // first.
        Progress.startProgress(this);
        T2API.POST_REQEST_WH("api/T2Support/supportquerycreate", token, _Json, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject _result) {
                Progress.stopDialog();
                // A null result is treated like a failed read.
                if (_result == null) {
                    Utility.fun_displayToast(PreSalesAddRequestActivity.this, getString(R.string.unable_to_get_data_please_try_again));
                } else if (_result.optBoolean("success")) {
                    new android.app.AlertDialog.Builder(PreSalesAddRequestActivity.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setTitle(getString(R.string.success))
                            .setMessage(getString(R.string.query_created_successfully))
                            .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // OK dismisses the dialog and finishes the activity, returning
                                    // to the previous screen.
                                    finish();
                                }
                            }).create().show();
                } else {
                    Utility.fun_displayToast(PreSalesAddRequestActivity.this, _result.optString("errorMessage"));
                }
            }

            @Override
            public void failure(String message) {
                Progress.stopDialog();
                // The part of the error text after the first '-' is parsed as the status code. A
                // 401 triggers a token refresh and, if that reports success, a full resend that
                // starts a new progress dialog. Any other code, or a failed refresh, shows the
                // retry message.
                if (Integer.parseInt(message.split("-")[1]) == 401) {
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PreSalesAddRequestActivity.this);
                    String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PreSalesAddRequestActivity.this);
                    if (T2API.callRefreshTokenApi(accessToken, refreshToken, PreSalesAddRequestActivity.this)) {
                        callSupportQueryCreateAPI();
                    } else {
                        Utility.fun_displayToast(PreSalesAddRequestActivity.this, getString(R.string.unable_to_get_data_please_try_again));
                    }
                } else {
                    Utility.fun_displayToast(PreSalesAddRequestActivity.this, getString(R.string.unable_to_get_data_please_try_again));
                }
            }
        });
    }
}
