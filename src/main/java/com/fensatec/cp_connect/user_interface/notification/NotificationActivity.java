/*
 * Shows the signed-in user's notifications as a vertical list. Every time the screen resumes, it
 * reads the saved token, opens a progress dialog and requests the notification endpoint. A parsed
 * response whose success flag is set goes to the binder, which shows either the list or a "no
 * data" panel. A failure whose code carries 401 after the dash asks for a token refresh, and the
 * fetch repeats if the refresh returns true. Views are looked up in onCreate, which always runs
 * before the onResume fetch that writes to them.
 */
package com.fensatec.cp_connect.user_interface.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.notification.adapter.NotificationAdapter;
import com.fensatec.cp_connect.user_interface.notification.model.NotificationResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    private static final Logger log = Logger.getLogger(NotificationActivity.class);

    RecyclerView rcv_notification;
    NotificationAdapter notificationAdapter;
    ImageView img_back;
    RelativeLayout relay_no_data;
    /**
     * Re-read from the session store before each request, so a retry after a refresh sends
     * whatever token is saved at that moment.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity_layout);
        Utility.changeStatusBarColor(this);

        // View lookup happens once per creation, and the later bind relies on these fields being
        // set.
        funGetId();

    }

    private void funGetId() {
        img_back = findViewById(R.id.img_back);
        rcv_notification = findViewById(R.id.rcv_notification);
        relay_no_data = findViewById(R.id.relay_no_data);
        img_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate reloads the list each time the user comes back to
        // this screen.
        callNotificatioAPI();
    }

    private void callNotificatioAPI() {
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, NotificationActivity.this);
        Progress.startProgress(NotificationActivity.this);
        T2API.GET_WITH_HEADER("api/PushNotification/Notification", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject object) {
                // The dialog is stopped first in both callbacks, so it closes whatever the
                // outcome.
                Progress.stopDialog();

                if (object != null) {

                    try {
                        String responseString = object.toString();
                        NotificationResponse responce = new NotificationResponse();
                        // The empty instance built on the line above is replaced by Gson's result,
                        // and malformed JSON throws into the catch below.
                        responce = new Gson().fromJson(responseString, NotificationResponse.class);
                        if (responce != null) {
                            if (responce.isSuccess()) {
                                bindListToRecyclerView(responce);
                            } else {
                                Utility.fun_displayToast(NotificationActivity.this, responce.getErrorMessage());
                            }
                        }
                    } catch (Exception e) {
                        log.error("Exception in parsing notification api response -" + e.getMessage());
                        runOnUiThread(() ->
                                Utility.fun_displayToast(NotificationActivity.this, getString(R.string.unable_to_get_notification_data_please_try_again)));
                    }
                } else {
                    runOnUiThread(() ->
                            Utility.fun_displayToast(NotificationActivity.this, getString(R.string.unable_to_get_notification_data_please_try_again)));
                }
            }

            @Override
            public void failure(String statusCode) {
                Progress.stopDialog();
                // The status code is taken from the text after the first dash, so "Error-401"
                // gives 401.
                int status = Integer.parseInt(statusCode.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, NotificationActivity.this);
                String authToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, NotificationActivity.this);
                // Only 401 is handled. Any other failure just leaves the screen as it was, with
                // the dialog closed.
                if (status == 401) {
                    // When the refresh reports success, the whole fetch runs again, including a
                    // fresh progress dialog.
                    if (T2API.callRefreshTokenApi(authToken, refreshToken, NotificationActivity.this)) {
                        callNotificatioAPI();
                    }
                }
            }
        });
    }

    private void bindListToRecyclerView(NotificationResponse responce) {
        try {
            if (responce.getResponse() != null && !responce.getResponse().isEmpty()) {
                // A new adapter is built for each response, and it reverses the given list in
                // place.
                notificationAdapter = new NotificationAdapter(responce.getResponse(), NotificationActivity.this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rcv_notification.setLayoutManager(mLayoutManager);
                rcv_notification.setAdapter(notificationAdapter);
                relay_no_data.setVisibility(View.GONE);
                rcv_notification.setVisibility(View.VISIBLE);
            } else {
                // A null or empty list shows the no-data panel and hides the list.
                relay_no_data.setVisibility(View.VISIBLE);
                rcv_notification.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            log.error("Exception in binding notification list -" + e.getMessage());
            runOnUiThread(() ->
                    Utility.fun_displayToast(NotificationActivity.this, getString(R.string.unable_to_get_notification_data_please_try_again)));
        }
    }
}
