/*
 * A settings screen. It restores the saved notification preference into a toggle and a switch,
 * opens the change-password and customer-agreement screens, and finishes when the back image is
 * tapped. Flipping the switch stores the choice in the session. getFcmTokenFromPref then reads the
 * push token and, when the user is logged in, sendFcmTokenToServer posts it (or a blank id when
 * turning off) with the user id. A 401 failure refreshes the access token and repeats the post.
 * onCreate must bind views and listeners before restoring state, because restoring calls
 * setChecked on those views.
 */
package com.fensatec.cp_connect.user_interface.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.change_password.ChangePasswordActivity;
import com.fensatec.cp_connect.user_interface.customer_agreement.CustomerAgreementActivity;
import com.fensatec.cp_connect.user_interface.setting.model.PushNotificationCreateResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_back;
    LinearLayout lialy_change_pwd, lialy_change_lang, lilay_customer_agreement;
    ToggleButton toggle_notification_on_off;
    Switch switchnotification;
    /**
     * Cleared in onDestroy only while it still points at the instance being destroyed, so an older
     * instance's teardown cannot wipe a newer one.
     */
    public static SettingActivity settingActivity;
    int userId;
    /**
     * Kept as fields so the 401 retry inside the failure callback can resend with the latest
     * switch value and token.
     */
    boolean notificationOnOff;
    String fcmId;
    LinearLayout sendfeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Holds the most recently created instance of this screen until it is destroyed.
        settingActivity = this;
        Utility.changeStatusBarColor(SettingActivity.this);
        // Views must be found and listeners attached before GetNotificationState dereferences
        // them. If the restored value differs from the layout's initial checked state, setChecked
        // fires the switch listener, which saves the value and posts the registration again.
        funGetId();
        GetNotificationState();
    }

    @Override
    protected void onDestroy() {
        if (settingActivity == this) {
            settingActivity = null;
        }
        super.onDestroy();
    }

    void GetNotificationState() {
        // Reads the same key that the switch listener writes, so the screen reopens showing the
        // last choice.
        boolean state = SessionManager.getSaveBool(ConstKey.KEY_SHOW_NOTIFICATION, SettingActivity.this);
        System.out.println("Previous State Of Notification--->" + state);
        toggle_notification_on_off.setChecked(state);
        switchnotification.setChecked(state);
    }


    private void funGetId() {
        img_back = findViewById(R.id.img_back);
        lialy_change_pwd = findViewById(R.id.lialy_change_pwd);
        lialy_change_lang = findViewById(R.id.lialy_change_lang);
        lilay_customer_agreement = findViewById(R.id.lilay_customer_agreement);
        toggle_notification_on_off = findViewById(R.id.toggle_notification_on_off);
        switchnotification = findViewById(R.id.switchnotification);
        img_back.setOnClickListener(this);
        lialy_change_pwd.setOnClickListener(this);
        lialy_change_lang.setOnClickListener(this);
        lilay_customer_agreement.setOnClickListener(this);
        toggle_notification_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        switchnotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("Switch-->" + isChecked);
                // Persisting happens before any network call, so the preference is stored even
                // when nothing is sent. The read-back below only logs the stored value.
                SessionManager.saveBool(ConstKey.KEY_SHOW_NOTIFICATION, isChecked, SettingActivity.this);
                boolean state = SessionManager.getSaveBool(ConstKey.KEY_SHOW_NOTIFICATION, SettingActivity.this);
                System.out.println("Switch saved-->" + state);
                // Apart from the log text, both branches do the same thing; the flag itself later
                // decides whether the real token or a blank id goes out.
                if (isChecked == true) {
                    Log.d("alarmCheck", "ALARM SET TO TRUE");
                    notificationOnOff = isChecked;
                    getFcmTokenFromPref(notificationOnOff);
                } else {
                    Log.d("alarmCheck", "ALARM SET TO FALSE");
                    notificationOnOff = isChecked;
                    getFcmTokenFromPref(notificationOnOff);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: back closes this screen, and each of the other two rows starts a
        // new screen on top of it.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lialy_change_pwd:
                Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.lilay_customer_agreement:
                Intent intentagree = new Intent(SettingActivity.this, CustomerAgreementActivity.class);
                startActivity(intentagree);
                break;
        }
    }

    private void getFcmTokenFromPref(boolean is_show_noti) {
        SharedPreferences pref = getSharedPreferences("ah_firebase", MODE_PRIVATE);
        // Yields null when no token has been stored under this key. org.json's put with a null
        // value drops the key, so deviceid would then be absent from the request.
        fcmId = pref.getString("regId", null);
        boolean IS_LOGIN = SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, SettingActivity.this);
        // When the user is not logged in, nothing is sent; the caller has already saved the
        // preference.
        if (IS_LOGIN == true) {
            userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, SettingActivity.this);
            sendFcmTokenToServer(fcmId, userId, is_show_noti);
        }
    }

    private void sendFcmTokenToServer(String fcmId, int userId, boolean showOnOffNotification) {
        // Started here and stopped at the start of both the success and failure callbacks.
        Progress.startProgress(SettingActivity.this);
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, SettingActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            // A blank device id unregisters the device from push notifications
            if (showOnOffNotification) {
                jsonObject.put("deviceid", fcmId);
            } else {
                jsonObject.put("deviceid", " ");
            }
            jsonObject.put("userid", userId);
            // Posts with the stored access token. The handler gets the response JSON on success or
            // an error string otherwise.
            T2API.POST_REQEST_WH("api/PushNotification/Create", token, jsonObject,
                    SettingActivity.this, new T2Api_Responce_Handler() {
                        @Override
                        public void success(JSONObject responce) {
                            Progress.stopDialog();
                            System.out.println("Push Notification Create api response-->" + responce);
                            String createResponse = responce.toString();
                            PushNotificationCreateResponse pushNotificationCreateResponse = new PushNotificationCreateResponse();
                            pushNotificationCreateResponse = new Gson().fromJson(createResponse, PushNotificationCreateResponse.class);
                        }

                        @Override
                        public void failure(String errmsg) {
                            Progress.stopDialog();
                            // Expects the status after the first hyphen, e.g. "Error-401" splits
                            // into ["Error", "401"], giving 401.
                            int errorCode = Integer.parseInt(errmsg.split("-")[1]);

                            // Both tokens are re-read from the session instead of reusing the
                            // request's token, so the refresh call sees the current pair.
                            String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, SettingActivity.this);
                            String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, SettingActivity.this);

                            // Retry once the expired token has been refreshed
                            if (errorCode == 401) {
                                // On a successful refresh, the retry takes fcmId and
                                // notificationOnOff from the fields, set by the latest switch
                                // change, and userId from this call's parameter.
                                boolean callRefresh = T2API.callRefreshTokenApi(token, refreshToken, SettingActivity.this);
                                if (callRefresh == true) {
                                    sendFcmTokenToServer(SettingActivity.this.fcmId, userId, notificationOnOff);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
