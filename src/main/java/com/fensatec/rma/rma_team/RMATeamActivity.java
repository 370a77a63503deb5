/*
 * Shows the signed-in user's team of sub-users in a list, and lets the user delete members or open
 * the screen for adding one. The user id and token come from the session store on create, and the
 * login type comes from the launching intent. Every onResume fetches the list again, so it picks
 * up changes made on the add screen. Deleting goes through a confirmation dialog, then a delete
 * request, and on success another list fetch. Both requests handle a 401 by asking for a refreshed
 * token and, if one is issued, repeating the same call.
 */
package com.fensatec.rma.rma_team;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.login.RMALoginResponse;
import com.fensatec.rma.rma_team.adapter.RMATeamAdapter;
import com.fensatec.rma.rma_team.model.RMATeamAPIResponse;
import com.fensatec.rma.rma_team_add.RMAAddNewTeamMemberActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class RMATeamActivity extends AppCompatActivity {
    Logger log;
    ImageView back_team;
    RelativeLayout btn_add_new;
    RecyclerView rcv_team;
    RMATeamAdapter rmaTeamAdapter;
    RMATeamAPIResponse rmaTeamAPIResponse;
    AlertDialog alertDialog;
    /**
     * Ids of the last delete request, kept so that the retry after a token refresh repeats it for
     * the same member.
     */
    int sub_user_id;
    int parrent_id;
    LinearLayout no_record_found;
    RelativeLayout record_found;

    /**
     * Read again from the session before each request, since a token refresh can replace it.
     */
    String token;
    int loginUserId;

    /**
     * Controls whether a list fetch shows the loader. It starts true so the first load shows it,
     * and is cleared after a non-empty load, a 401 or a successful delete, so later refreshes run
     * without it. An empty first result leaves it true.
     */
    boolean isShowLoading = true;

    /**
     * Static, so its value is shared by every instance and stays set after this screen closes; it
     * is filled from the login_type extra.
     */
    public static String loginTypeUser;

    /**
     * The logger is created per instance under a page-specific name, and every log line below uses
     * it.
     */
    public RMATeamActivity() {
        log = Log4jHelper.getLogger("Team List Page");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rma_team_activity);

        Utility.changeStatusBarColorRMA(RMATeamActivity.this);

        // Read once here; the token is read again before each request, but the user id is not.
        loginUserId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, RMATeamActivity.this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMATeamActivity.this);

        log.info("Team List Page open");

        getIntentData();

        initView();
    }

    void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent this is null, and string concatenation then puts the text
            // null into the request query.
            loginTypeUser = intent.getStringExtra("login_type");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, including after the add-member
        // screen finishes, so the list is reloaded each time.
        callSubUserListAPI();
    }

    void initView() {
        back_team = findViewById(R.id.back_team);
        btn_add_new = findViewById(R.id.btn_add_new);

        rcv_team = findViewById(R.id.rcv_team);
        // The layout manager is set once here, while the adapter is replaced on each successful
        // load.
        rcv_team.setLayoutManager(new LinearLayoutManager(this));

        no_record_found = findViewById(R.id.no_record_found);
        record_found = findViewById(R.id.record_found);

        back_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only starts the add screen; the list update comes from the onResume fetch on return.
        btn_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RMATeamActivity.this, RMAAddNewTeamMemberActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a query with the parent user id, the login type and isdeleterequired=false, and sends
     * it with the token as a header.
     */
    void callSubUserListAPI() {
        log.info("Team List api calling--" + ConstKey.BASE_URL + "api/T2User/subuserselect?parentuserid=" + loginUserId + "&type=" + loginTypeUser + "&isdeleterequired=false");

        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMATeamActivity.this);
        if (isShowLoading) {
            MyApplication.showloader(RMATeamActivity.this, "Please wait getting login details!");
        }

        T2API.GET_WITH_HEADER("api/T2User/subuserselect?parentuserid=" + loginUserId + "&type=" + loginTypeUser + "&isdeleterequired=false", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                System.out.println(response);
                log.info("Team List api response--> " + response);

                // A response without a true success flag changes no views, so the previous list or
                // placeholder stays.
                if (response.optBoolean("success")) {
                    try {
                        rmaTeamAPIResponse = new RMATeamAPIResponse();
                        Gson gson = new Gson();
                        // The Gson result replaces the empty object created just before.
                        rmaTeamAPIResponse = gson.fromJson(response.toString(), RMATeamAPIResponse.class);

                        // An empty response list switches to the no-record view; a null list
                        // throws inside the try and is only logged.
                        if (rmaTeamAPIResponse.getResponse().size() > 0) {
                            no_record_found.setVisibility(View.GONE);
                            record_found.setVisibility(View.VISIBLE);

                            // A new adapter is built on every load; each row's delete action
                            // passes the member's first name, user id and parent user id to the
                            // confirmation dialog.
                            rmaTeamAdapter = new RMATeamAdapter(rmaTeamAPIResponse.getResponse(), new RMATeamAdapter.TeamClick() {
                                @Override
                                public void deleteTeamMember(RMATeamAPIResponse.ResponseBean teamData) {
                                    openDeleteTeamPopup(teamData.getFirstname(), teamData.getUserid(), teamData.getParentuserid());
                                }
                            });
                            rcv_team.setAdapter(rmaTeamAdapter);
                            isShowLoading = false;
                        } else {
                            no_record_found.setVisibility(View.VISIBLE);
                            record_found.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        log.error("Converting team list api response to model exception->" + e.getMessage());
                    }
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();

                // Expects an error text whose second dash-separated part is the numeric status;
                // for example, a text of the form x-401 yields 401.
                String[] split = error.split("-");
                int errorCode = Integer.parseInt(split[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, RMATeamActivity.this);
                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMATeamActivity.this);

                // Unauthorized: refresh the token and retry
                if (errorCode == 401) {
                    // Turned off before the retry so that the repeated fetch runs without the
                    // loader.
                    isShowLoading = false;

                    // The list is fetched again only when this returns true; otherwise the failure
                    // is just logged.
                    boolean isTokenGenerated = T2API.callRefreshTokenApi(token, refreshToken, RMATeamActivity.this);
                    if (isTokenGenerated) {
                        callSubUserListAPI();
                    }
                }
                log.error("Team list api falure -->" + error);
            }
        });
    }

    /**
     * The parent user id is sent to the delete request as the updating user's id.
     */
    void openDeleteTeamPopup(String name, int subuserid, int updatedbyid) {
        log.info("opening delete team popup-->");

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(RMATeamActivity.this, 0);
        View mView = getLayoutInflater().inflate(R.layout.rma_delete_team_popup, null);
        mBuilder.setView(mView);

        alertDialog = mBuilder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView sub_title_delete = (TextView) mView.findViewById(R.id.rma_sub_text);
        Button cancel = (Button) mView.findViewById(R.id.rma_cancel);
        Button delete = (Button) mView.findViewById(R.id.rma_ok);

        sub_title_delete.setText(getString(R.string.are_you_sure_you_want_to_delete_team_member) + " (" + name + ").");

        // The prompt in grey and the member name in a darker tone are joined as HTML and parsed
        // into styled text, which is what the dialog displays.
        sub_title_delete.setText(Html.fromHtml(getColoredSpanned(getString(R.string.are_you_sure_you_want_to_delete_team_member), "#666666") + " (" + getColoredSpanned(name, "#373435") + ")."));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                log.info("delete team popup cancel button click");
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, and the loader then covers the
                // wait.
                alertDialog.dismiss();
                callDeleteSubUser(subuserid, updatedbyid);
                log.info("delete team popup ok button click");
            }
        });

        alertDialog.show();
    }

    /**
     * Returns an HTML font tag; for example, text Ann and color #373435 give <font
     * color=#373435>Ann</font>. The text is inserted as is.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    /**
     * Posts a JSON login body to the login endpoint. When the parsed success field is 1, it opens
     * the add-member screen with the parsed response as the extra KEY_RMA_LOGIN_RESPONSE; any
     * other value shows the server's message.
     */
    void getLoginDetailsFromRMA() {
        MyApplication.showloader(RMATeamActivity.this, "Please wait getting login details!");

        JSONObject main = new JSONObject();
        try {
            main.put("username", "YOUR_USERNAME");
            main.put("password", "YOUR_PASSWORD_HASH");
            main.put("usertype", "t2");
            main.put("subuser", "0");
            System.out.println("Request->" + main);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetLogin/")
                .addJSONObjectBody(main)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Login response--->" + response);

                        RMALoginResponse rmaLoginResponse = new RMALoginResponse();
                        Gson gson = new Gson();
                        rmaLoginResponse = gson.fromJson(response.toString(), RMALoginResponse.class);

                        if (rmaLoginResponse != null) {
                            if (rmaLoginResponse.getSuccess() == 1) {

                                Intent intent = new Intent(RMATeamActivity.this, RMAAddNewTeamMemberActivity.class);
                                intent.putExtra("KEY_RMA_LOGIN_RESPONSE", rmaLoginResponse);
                                startActivity(intent);

                            } else {
                                MyApplication.showToast(rmaLoginResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        MyApplication.hideLoader();
                        // Shows the raw error body returned by the networking library.
                        MyApplication.showToast(anError.getErrorBody());
                    }
                });
    }

    void callDeleteSubUser(int subuserid, int updatedbyid) {
        log.info("call delete sub user api -->" + ConstKey.BASE_URL + "api/T2User/subuserdelete?subuserid=" + subuserid + "&updatedbyid=" + updatedbyid);

        // Stored before the request so that the 401 handler can resend the same ids.
        this.sub_user_id = subuserid;
        this.parrent_id = updatedbyid;

        // Re-read so a retry after a token refresh sends the new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMATeamActivity.this);

        // Unlike the list fetch, the delete always shows the loader.
        MyApplication.showloader(RMATeamActivity.this, "Please wait getting login details!");

        T2API.GET_WITH_HEADER("api/T2User/subuserdelete?subuserid=" + subuserid + "&updatedbyid=" + updatedbyid, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                System.out.println(response);
                log.info("call delete sub user api response-->" + response);

                // On success the list is fetched again without the loader; otherwise the
                // errorMessage field is shown, which is an empty string when absent.
                if (response.optBoolean("success")) {
                    isShowLoading = false;
                    callSubUserListAPI();
                } else {
                    String errorMessage = response.optString("errorMessage");
                    Toast.makeText(RMATeamActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(String error) {
                MyApplication.hideLoader();
                log.error("call delete sub user api falure-->" + error);

                String[] split = error.split("-");
                int errorCode = Integer.parseInt(split[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, RMATeamActivity.this);
                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMATeamActivity.this);

                // Unauthorized: refresh the token and retry with the stored ids
                if (errorCode == 401) {
                    // Also makes the list fetch that follows a successful retry run without the
                    // loader.
                    isShowLoading = false;

                    boolean isTokenGenerated = T2API.callRefreshTokenApi(token, refreshToken, RMATeamActivity.this);
                    if (isTokenGenerated) {
                        // Calls itself with the stored ids, so the same member is deleted once the
                        // new token is in place.
                        callDeleteSubUser(sub_user_id, parrent_id);
                    }
                }
            }
        });
    }
}
