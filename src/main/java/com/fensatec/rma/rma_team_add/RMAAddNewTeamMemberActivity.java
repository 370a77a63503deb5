/*
 * Lets a signed-in user add a team member: it validates the form, then runs three network calls in
 * sequence and ends by closing the screen. First it creates the sub user on the partner server
 * through T2API. Then it copies the returned record into fields and registers the same user on the
 * RMA server through AndroidNetworking. Finally it reports the RMA outcome (rmaSync, rmaMsg,
 * rmaCode) back to the partner server with an update call. Each step starts only from the success
 * callback of the step before it. On a 401 failure, either partner call refreshes the session
 * token and retries itself.
 */
package com.fensatec.rma.rma_team_add;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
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
import com.fensatec.rma.rma_team.RMATeamActivity;
import com.fensatec.rma.rma_team_add.model.CreateSubUserApiResponse;
import com.fensatec.rma.rma_team_add.model.RMACreateSubUserResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding both the form and the whole create, sync and update chain; the chain's fields
 * carry data from one callback to the next.
 */
public class RMAAddNewTeamMemberActivity extends AppCompatActivity {

    /**
     * View references filled in initViews; they stay null until then, so no listener may be
     * attached before it runs.
     */
    TextInputLayout layoutName, layoutEmail, layoutContactNo, layoutDesignation, layoutPwd, layoutCnfPwd;
    TextInputEditText input_designation, input_contact_no, input_email, input_name, input_password, input_cnfpassword;
    RelativeLayout btnSave;
    Typeface openSans_Regular;
    ImageView imgBack;
    /**
     * userId comes from the session and is sent as parent, creator and updater; subuserid is set
     * from the create response and reused by the RMA request and the update retry.
     */
    int userId, updateById, subuserid;
    /**
     * token is re-read from the session before each partner call, so a token saved by a refresh is
     * picked up on retry.
     */
    String token, rma_token, rma_usercode;
    CreateSubUserApiResponse createSubUserApiResponse;
    RMALoginResponse rmaLoginResponse;
    RMACreateSubUserResponse rmaCreateSubUserResponse;
    /**
     * Copies of the first record in the create response, read later by createSubUserToRMAServer;
     * rmaCode and rmaMsg hold the RMA outcome sent in the update call.
     */
    String password, contactno, subusername, email, designation, rmaCode, rmaMsg;
    /**
     * True only when the RMA server answered with success equal to 1.
     */
    boolean rmaSync;
    /**
     * One builder is shared by the update error alert and the password alert; each use sets title,
     * message and button again before create().
     */
    AlertDialog.Builder builder;
    /**
     * Both flags start false, so the first tap on an eye icon shows the text and the next one
     * masks it again.
     */
    private boolean isShowPassword = false;
    private boolean isShowCnfPassword = false;

    Logger log = Log4jHelper.getLogger("Add Team member");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views by id.
        setContentView(R.layout.rma_add_new_team_member_activity);

        Utility.changeStatusBarColorRMA(RMAAddNewTeamMemberActivity.this);

        // The font must be loaded before initViews, which applies it to every input and layout.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        builder = new AlertDialog.Builder(this);
        // Read once here; the same userId is used for parentuserid, createdbyid and updatedbyid.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);

        log.info("Add Team member page open");

        // Order matters: clickEvent and fun_showHidePwd attach listeners to views found in
        // initViews, so calling them first would hit null references.
        getIntentData();
        initViews();
        clickEvent();
        fun_showHidePwd();

    }

    void getIntentData() {
        if (getIntent() != null){
            // Stays null when the extra is absent; a value of another type would make the cast
            // throw.
            rmaLoginResponse = (RMALoginResponse) getIntent().getSerializableExtra("KEY_RMA_LOGIN_RESPONSE");
        }
    }

    void initViews() {
        log.info("Add Team member init views");
        layoutName = findViewById(R.id.layoutName);
        layoutName.setTypeface(openSans_Regular);
        layoutEmail = findViewById(R.id.layoutEmail);
        layoutEmail.setTypeface(openSans_Regular);
        layoutContactNo = findViewById(R.id.layoutContactNo);
        layoutContactNo.setTypeface(openSans_Regular);
        layoutDesignation = findViewById(R.id.layoutDesignation);
        layoutDesignation.setTypeface(openSans_Regular);
        input_designation = findViewById(R.id.input_designation);
        input_designation.setTypeface(openSans_Regular);
        input_contact_no = findViewById(R.id.input_contact_no);
        input_contact_no.setTypeface(openSans_Regular);
        input_email = findViewById(R.id.input_email);
        input_email.setTypeface(openSans_Regular);
        input_name = findViewById(R.id.input_name);
        input_name.setTypeface(openSans_Regular);
        imgBack = findViewById(R.id.imgBack);
        input_password = findViewById(R.id.input_password);
        input_password.setTypeface(openSans_Regular);
        input_cnfpassword = findViewById(R.id.input_cnfpassword);
        input_cnfpassword.setTypeface(openSans_Regular);
        layoutPwd = findViewById(R.id.layoutPwd);
        layoutPwd.setTypeface(openSans_Regular);
        layoutCnfPwd = findViewById(R.id.layoutCnfPwd);
        layoutCnfPwd.setTypeface(openSans_Regular);
        // A RelativeLayout serves as the save button, so it gets no typeface.
        btnSave = findViewById(R.id.btnSave);

    }

    void clickEvent() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The create chain starts only when every check in validateField passes, including the
        // connectivity check.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateField()) {
                    callCreateSubUserApi();
                }
            }
        });
    }

    //Create new sub user on Partner server api calling
    void callCreateSubUserApi() {

        log.info("creating sub user on Partner server api-"+ConstKey.BASE_URL + "api/T2User/subusercreate");

        // Re-read so that a retry after a token refresh sends the new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);

        // The loader is hidden in both the success and failure callbacks of this request.
        MyApplication.showloader(this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firstname", input_name.getText().toString());
            // lastname is always sent empty; the whole name entered goes in firstname.
            jsonObject.put("lastname", "");
            jsonObject.put("password", input_password.getText().toString());
            jsonObject.put("contact", input_contact_no.getText().toString());
            jsonObject.put("email", input_email.getText().toString());
            jsonObject.put("designation", input_designation.getText().toString());
            // usertype is read from a static field of RMATeamActivity at the moment of the call.
            jsonObject.put("usertype", RMATeamActivity.loginTypeUser);
            jsonObject.put("parentuserid", userId);
            jsonObject.put("createdbyid", userId);

            log.info("creating sub user on Partner server request for-->"+jsonObject.optString("email"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        /*********for every request provide end point and pass values to below api calling method**************/
        T2API.POST_REQEST_WH("api/T2User/subusercreate", token, jsonObject, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {

                MyApplication.hideLoader();

                System.out.println("sub user create response success--->" + result.optBoolean("success"));
                log.info("sub user create response on partner server success--->"+result.optBoolean("success"));

                // optBoolean returns false when "success" is missing, so a reply without it counts
                // as an error and its errorMessage (or an empty string) is shown in a toast.
                if (result.optBoolean("success")){

                    try {
                        log.info("sub user create response converting to model class");
                        createSubUserApiResponse = new CreateSubUserApiResponse();
                        Gson gson = new Gson();
                        createSubUserApiResponse = gson.fromJson(result.toString(), CreateSubUserApiResponse.class);

                        // Only the first response record is used; an empty list throws
                        // IndexOutOfBoundsException, which the catch below turns into the "Unable
                        // to process" toast, and the RMA step is skipped.
                        password = createSubUserApiResponse.getResponse().get(0).getPassword();
                        contactno = createSubUserApiResponse.getResponse().get(0).getContact();
                        subuserid = createSubUserApiResponse.getResponse().get(0).getUserid();
                        subusername = createSubUserApiResponse.getResponse().get(0).getFirstname();
                        email = createSubUserApiResponse.getResponse().get(0).getEmail();
                        designation = createSubUserApiResponse.getResponse().get(0).getDesignation();

                        // Runs only after every field above is set, because the RMA request body
                        // is built from them.
                        createSubUserToRMAServer();

                    }catch (Exception e){
                        e.printStackTrace();
                        log.error("sub user create response converting to model exception-->"+e.getMessage());
                        Toast.makeText(RMAAddNewTeamMemberActivity.this, "Unable to process team member details", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(RMAAddNewTeamMemberActivity.this, result.optString("errorMessage"), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(String msg) {
                MyApplication.hideLoader();

                log.error("sub user create response on partner server api falure->"+msg);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, RMAAddNewTeamMemberActivity.this);
                String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMAAddNewTeamMemberActivity.this);

                // The message is split on '-' and its second part is parsed as the HTTP code; for
                // "error-401" this gives ["error","401"] and code 401. A message without '-' or
                // with a non-numeric part throws inside this callback.
                String[] msgArr = msg.split("-");
                int errorCode = Integer.parseInt(msgArr[1]);
                boolean isTokenRefresh = false;
                // Only 401 triggers a token refresh; any other code leaves isTokenRefresh false,
                // so nothing is retried.
                switch (errorCode) {
                    case 401:
                        isTokenRefresh=T2API.callRefreshTokenApi(accessToken, refreshToken, RMAAddNewTeamMemberActivity.this);
                        break;
                    default:
                        break;
                }

                // Retries the whole create call, which re-reads the token saved by the refresh; it
                // keeps retrying for as long as each 401 is followed by a refresh that reports
                // true.
                if (isTokenRefresh) {
                    callCreateSubUserApi();
                }

            }
        });
    }

    /*Creating new sub user on RMA server using Team code api calling*/
    void createSubUserToRMAServer(){
        log.info("creating sub user on RMA server api calling-->"+RMAConstant.BASE_URL+"CPPartner/AddSubUser/");

        // The RMA user code and token are stored apart from the partner token, and the RMA token
        // is sent inside the JSON body rather than as a header.
        rma_usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE,RMAAddNewTeamMemberActivity.this);
        rma_token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN,RMAAddNewTeamMemberActivity.this);

        System.out.println("rma user code--->"+ rma_usercode);

        JSONObject jsonObject = new JSONObject();
        try {

            // username carries the RMA user code of the signed-in user, not the new member's name.
            jsonObject.put("username", rma_usercode);
            jsonObject.put("Password", password);
            jsonObject.put("contact_no", contactno);
            jsonObject.put("sub_user_id", subuserid);
            jsonObject.put("sub_user_name", subusername);
            jsonObject.put("email", email);
            jsonObject.put("designation", designation);
            jsonObject.put("token", rma_token);

            System.out.println("rma sync add team Request for sub user->"+subuserid);

            log.info("rma sync add team Request for sub user->"+subuserid);

        } catch (JSONException e) {
            e.printStackTrace();
            log.error("Creating json exception while adding sub user to rma server--> "+e.getMessage());
        }

        // The tag "test" lets this request be found and cancelled by tag through
        // AndroidNetworking.
        AndroidNetworking.post(RMAConstant.BASE_URL+"CPPartner/AddSubUser/")
                .addJSONObjectBody(jsonObject)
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
                        // Hides the loader shown by callCreateSubUserApi; updateSubUser shows a
                        // new one right after.
                        MyApplication.hideLoader();

                        System.out.println("Create sub user rma response--->"+response);
                        log.info("Create sub user on rma server response--->"+response);

                        try {
                            rmaCreateSubUserResponse = new RMACreateSubUserResponse();
                            Gson gson = new Gson();
                            rmaCreateSubUserResponse = gson.fromJson(response.toString(), RMACreateSubUserResponse.class);

                            // success equal to 1 marks the user as synced and takes the RMA
                            // usercode; any other value sends rmaSync false and an empty code.
                            // Both branches pass the raw reply as rmaMsg and still call
                            // updateSubUser, so the partner server records the result either way.
                            if (rmaCreateSubUserResponse.getSuccess()==1){
                                rmaSync = true;
                                rmaMsg = response.toString();
                                rmaCode = rmaCreateSubUserResponse.getUsercode();
                                updateSubUser(subuserid);
                            }else {
                                rmaSync = false;
                                rmaMsg = response.toString();
                                rmaCode = "";
                                updateSubUser(subuserid);
                            }

                        }catch (Exception e){

                            e.printStackTrace();
                            log.error("Converting add user response to model exception--> "+e.getMessage());
                            rmaSync = false;
                            rmaMsg = response.toString();
                            rmaCode = "";
                            updateSubUser(subuserid);

                        }

                    }
                    @Override
                    public void onError(ANError error) {

                        System.out.println("Error details-->"+error.getErrorDetail());
                        System.out.println("Error body-->"+error.getErrorBody());
                        System.out.println("Error code-->"+error.getErrorCode());

                        MyApplication.hideLoader();

                        MyApplication.showToast(error.getErrorBody());

                        log.error("rma sync add team falure--->"+error.getErrorCode());
                        log.error("rma sync add team falure--->"+error.getErrorBody());
                        log.error("rma sync add team falure--->"+error.getErrorDetail());
                    }
                });
    }



    //Update Sub user to partner server api calling
    void updateSubUser(int subUserId) {

        log.info("Calling api to update sub user to partner server-> "+ConstKey.BASE_URL + "api/T2User/subuserupdate");

        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN,this);

        MyApplication.showloader(this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", subUserId);
            // rmamsg holds the full raw RMA reply, and rmacode is empty whenever the sync failed.
            jsonObject.put("rmasync", rmaSync);
            jsonObject.put("rmamsg", rmaMsg);
            jsonObject.put("rmacode",rmaCode);
            jsonObject.put("updatedbyid",userId);

            log.info("Calling api to update sub user to partner server request-> "+jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        /*********for every request provide end point and pass values to below api calling method**************/
        T2API.POST_REQEST_WH("api/T2User/subuserupdate", token, jsonObject, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {

                MyApplication.hideLoader();

                System.out.println("sub user update  response--->" + result);
                log.info("sub user update on partner server response--->" + result);



                // Only a true success flag confirms the member was added and closes the screen,
                // returning to the previous one.
                if (result.optBoolean("success")) {

                    Toast.makeText(RMAAddNewTeamMemberActivity.this,"Team member has been added successfully",Toast.LENGTH_SHORT).show();

                    finish();

                } else {

                    // On a rejected update an alert shows errorMessage and the screen stays open
                    // with the form still filled.
                    String errorMsg = result.optString("errorMessage");
                    builder.setTitle(getString(R.string.alert));
                    builder.setMessage(errorMsg);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }

            }

            @Override
            public void failure(String msg) {
                MyApplication.hideLoader();

                log.error("sub user update on partner server api falure " + msg);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, RMAAddNewTeamMemberActivity.this);
                String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, RMAAddNewTeamMemberActivity.this);

                // Same error-code parsing as in the create failure: the part after the first '-'
                // must be a number.
                String[] msgArr = msg.split("-");
                int errorCode = Integer.parseInt(msgArr[1]);
                boolean isTokenRefresh = false;
                switch (errorCode) {
                    case 401:
                        isTokenRefresh=T2API.callRefreshTokenApi(accessToken, refreshToken, RMAAddNewTeamMemberActivity.this);
                        break;
                    default:
                        break;
                }

                if (isTokenRefresh) {
                    // The retry passes the field subuserid, which equals the argument this call
                    // was first made with.
                    updateSubUser(subuserid);
                }

            }
        });
    }


    //function to set eye icon display/hide password
    void fun_showHidePwd() {

        // A release counts as a tap on the eye icon when its x falls within the width of the
        // right-hand compound drawable (index 2); for a 600px field with a 48px icon, any x of 552
        // or more toggles.
        input_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (event.getX() >= (input_password.getWidth() - input_password.getCompoundDrawables()[2].getBounds().width())) {

                        if (isShowPassword) {

                            // Putting back PasswordTransformationMethod masks the text, while null
                            // below shows it plainly; the icon is swapped to match the new state.
                            input_password.setTransformationMethod(new PasswordTransformationMethod());
                            input_password.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_eye, 0);
                            isShowPassword = false;

                        } else {
                            input_password.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.eye_hide, 0);
                            input_password.setTransformationMethod(null);
                            isShowPassword = true;
                        }

                        // Returning true consumes the icon tap so the field does not also handle
                        // it; false lets other touches place the cursor and focus normally.
                        return true;
                    }

                }

                return false;

            }

        });

        // Same icon hit-test and toggle for the confirm field, with its own flag so the two fields
        // switch independently.
        input_cnfpassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (event.getX() >= (input_cnfpassword.getWidth() - input_cnfpassword.getCompoundDrawables()[2].getBounds().width())) {

                        if (isShowCnfPassword) {
                            input_cnfpassword.setTransformationMethod(new PasswordTransformationMethod());
                            input_cnfpassword.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_eye, 0);
                            isShowCnfPassword = false;
                        } else {
                            input_cnfpassword.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.eye_hide, 0);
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

    //add team member field validation
    boolean validateField() {

        log.info("Add team member validating field");

        if (input_name.getText().toString().isEmpty()) {

            Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (input_contact_no.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_contact_no), Toast.LENGTH_SHORT).show();
            return false;
        } else if (input_contact_no.getText().toString().length() < 10 || input_contact_no.getText().toString().length() > 10) {
            Toast.makeText(this, getString(R.string.mobile_number_should_be_10_digits), Toast.LENGTH_SHORT).show();
            return false;
        } else if (input_designation.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_designation), Toast.LENGTH_SHORT).show();
            return false;
        } else if (input_email.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_valid_email_address), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!RMAConstant.isValidEmail(input_email.getText().toString())) {
            Toast.makeText(this, getString(R.string.please_enter_valid_email_address), Toast.LENGTH_SHORT).show();
            return false;
        } else if (input_password.getText().toString().isEmpty()) {

            Toast.makeText(this, getString(R.string.please_enter_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (input_cnfpassword.getText().toString().isEmpty()) {

            Toast.makeText(this, getString(R.string.please_enter_confirm_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!input_password.getText().toString().equals(input_cnfpassword.getText().toString())) {
            Toast.makeText(this, getString(R.string.password_and_confirm_password_should_be_same), Toast.LENGTH_SHORT).show();
            return false;
        }else if (!Utility.isValidPassword(input_password.getText().toString().trim())){

            showPasswordInvalidError();

            return false;
        } else if (!MyApplication.isConnectingToInternet(RMAAddNewTeamMemberActivity.this)) {
            Toast.makeText(this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Reuses the shared builder and replaces any title, message and button left over from an
     * earlier alert.
     */
    void showPasswordInvalidError(){
        builder.setTitle("Password");
        builder.setMessage(getString(R.string.pwd_validation_error_msg));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
