/*
 * Second signup screen: collects address, location, referral code and a repeated password plus
 * privacy consent, then registers the account. On submit the fields are validated, the PAN card
 * image whose path came in the launching intent is uploaded to an Azure Blob container on a
 * background task, and only a successful upload triggers the registration POST. A successful
 * registration clears the draft values and opens an OTP bottom sheet for the returned user. Static
 * ConstKey fields carry draft input and location ids between this screen and others. The Azure
 * account name, key and container are read from SessionManager at upload time, and only
 * callAzureSettingAPI, started from onCreate, writes them here.
 */
package com.fensatec.cp_connect.user_interface.signup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.bottom_sheet_dialog.VeriFyOTPBottomSheetDialog;
import com.fensatec.cp_connect.common.AzureSettingsResponse;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.consent.ConsentActivity;
import com.fensatec.cp_connect.user_interface.location.LocationActivity;
import com.fensatec.cp_connect.user_interface.signup.model.CreateUserResponse;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class SignupSecondStepActivity extends AppCompatActivity {
    private static final Logger log = Logger.getLogger(SignupSecondStepActivity.class);

    TextInputEditText tex_input_address, tex_input_location, tex_input_referal_code, tex_input_password, tex_input_re_enter_pwd;
    TextInputLayout inputLayoutAdd, inputLayoutLoc, inputLayoutRefCode, inputLayoutPwd, inputLayoutRePwd;
    Button btn_previous, btn_submit_register;
    ImageButton img_button_cancel_second;
    LinearLayout lilay_login;

    Typeface openSans_Regular;

    /**
     * Holds the most recently created instance. onDestroy clears it only while it still points at
     * the instance being destroyed, so a newer instance's reference survives an older one's
     * teardown.
     */
    public static SignupSecondStepActivity signupSecondStepActivity;


    /**
     * Copied from the inputs in the submit handler and later read by callRegisterAPI when the JSON
     * body is built.
     */
    String _address, _location, _password, _rePassword, _referalCode;

    /**
     * Filled from intent extras in getIntentData. Each stays null when its extra is absent.
     */
    String _compName, _mobNo, _emailAdd, _contactPerson, _compTypeId, _gstino, panCardNo, panCardImageAbsolutePath;
    /**
     * currAppVersion comes from getAppVersion. The image name, connection string and container are
     * all set at the start of uploadPanCardToAzure, and the image name is what the registration
     * request sends as pannumberimage.
     */
    String currAppVersion, panCardImageName, azureConnectionString, panCardContainer;

    /**
     * Track whether each password field currently shows plain text. Each touch listener flips only
     * its own flag.
     */
    private boolean isShowPassword = false, isShowRePassword = false;
    /**
     * Must match the check in onActivityResult, which is how a return from the consent screen is
     * recognised.
     */
    private static final int PRIVACY_REQUEST_CODE = 1001;
    CheckBox checkBoxConsent;
    TextView tvConsentDesc;
    /**
     * The span in getId is only applied when fullText contains clickablePart, so editing one
     * string without the other silently drops the link.
     */
    String fullText = "I consent to collect, store, and process my personal information as outlined in the Privacy Policy. " +
            "Click on Submit / By clicking on submit you agree this.";
    String clickablePart = "Privacy Policy";
    /**
     * Order matters: the typeface must be loaded before getId applies it, and getId must bind the
     * views before setPreviousData, fun_ClickEvent and hideAndShowPassword touch them. The
     * settings request runs asynchronously, so its values land in SessionManager some time after
     * onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_second_step);

        Utility.changeStatusBarColor(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        signupSecondStepActivity = this;
        callAzureSettingAPI();
        getId();
        getAppVersion();
        getIntentData();
        setPreviousData();
        fun_ClickEvent();
        hideAndShowPassword();
    }

    /**
     * Binds every view, applies the font, builds the consent text with a tappable policy link and
     * limits keyboard input on two fields.
     */
    void getId() {

        tex_input_address = findViewById(R.id.tex_input_address);
        tex_input_location = findViewById(R.id.tex_input_location);
        tex_input_referal_code = findViewById(R.id.tex_input_referal_code);
        tex_input_password = findViewById(R.id.tex_input_password);
        tex_input_re_enter_pwd = findViewById(R.id.tex_input_re_enter_pwd);

        inputLayoutAdd = findViewById(R.id.inputLayoutAdd);
        inputLayoutLoc = findViewById(R.id.inputLayoutLoc);
        inputLayoutRefCode = findViewById(R.id.inputLayoutRefCode);
        inputLayoutPwd = findViewById(R.id.inputLayoutPwd);
        inputLayoutRePwd = findViewById(R.id.inputLayoutRePwd);

        tex_input_address.setTypeface(openSans_Regular);
        tex_input_location.setTypeface(openSans_Regular);
        tex_input_referal_code.setTypeface(openSans_Regular);
        tex_input_password.setTypeface(openSans_Regular);
        tex_input_re_enter_pwd.setTypeface(openSans_Regular);

        inputLayoutAdd.setTypeface(openSans_Regular);
        inputLayoutLoc.setTypeface(openSans_Regular);
        inputLayoutRefCode.setTypeface(openSans_Regular);
        inputLayoutPwd.setTypeface(openSans_Regular);
        inputLayoutRePwd.setTypeface(openSans_Regular);

        btn_previous = findViewById(R.id.btn_previous);
        btn_submit_register = findViewById(R.id.btn_submit_register);

        img_button_cancel_second = findViewById(R.id.img_button_cancel_second);
        lilay_login = findViewById(R.id.lilay_login);

        tvConsentDesc = findViewById(R.id.tvConsentDesc);
        checkBoxConsent = findViewById(R.id.checkBoxConsent);

        // The login row just finishes this activity.
        lilay_login.setOnClickListener(v -> finish());


        SpannableString spannableString = new SpannableString(fullText);


        // indexOf returns -1 when the phrase is absent, and the guard below then skips the span.
        // Here "Privacy Policy" is 14 characters, so endIndex is startIndex + 14.
        int startIndex = fullText.indexOf(clickablePart);
        int endIndex = startIndex + clickablePart.length();

        if (startIndex >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    Intent intent = new Intent(SignupSecondStepActivity.this, ConsentActivity.class);
                    // The result comes back through onActivityResult, which ticks and locks the
                    // consent box.
                    startActivityForResult(intent, PRIVACY_REQUEST_CODE);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                    ds.setUnderlineText(true);
                }
            };

            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link range.
            spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvConsentDesc.setTextColor(Color.BLACK);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, and
        // the link would only be drawn.
        tvConsentDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvConsentDesc.setText(spannableString);

        disableEmoji();

    }

    private void fun_ClickEvent() {
        img_button_cancel_second.setOnClickListener(view -> {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        });


        // Stores each non-empty field into ConstKey so setPreviousData can refill it when this
        // screen is opened again. An emptied field leaves the previously stored value in place.
        btn_previous.setOnClickListener(view -> {

            if (!Objects.requireNonNull(tex_input_address.getText()).toString().isEmpty()) {
                ConstKey.signUpAddress = tex_input_address.getText().toString();
            }
            if (!Objects.requireNonNull(tex_input_location.getText()).toString().isEmpty()) {
                ConstKey.signUpLocation = tex_input_location.getText().toString();
            }
            if (!Objects.requireNonNull(tex_input_password.getText()).toString().isEmpty()) {
                ConstKey.signUpPassword = tex_input_password.getText().toString();
            }
            if (!Objects.requireNonNull(tex_input_re_enter_pwd.getText()).toString().isEmpty()) {
                ConstKey.signUpRePassword = tex_input_re_enter_pwd.getText().toString();
            }

            finish();
        });

        // The picker's choice comes back through ConstKey.signUpSelctedLocation, which onResume
        // copies into this field.
        tex_input_location.setOnClickListener(v -> {
            Intent intent = new Intent(SignupSecondStepActivity.this, LocationActivity.class);
            startActivity(intent);
        });

        // Chain: validateField, then uploadPanCardToAzure, whose onPostExecute calls
        // callRegisterAPI only if the upload returned a name.
        btn_submit_register.setOnClickListener(v -> {
            _address = Objects.requireNonNull(tex_input_address.getText()).toString();
            _location = Objects.requireNonNull(tex_input_location.getText()).toString();
            _password = Objects.requireNonNull(tex_input_password.getText()).toString();
            _rePassword = Objects.requireNonNull(tex_input_re_enter_pwd.getText()).toString();
            _referalCode = Objects.requireNonNull(tex_input_referal_code.getText()).toString();

            if (validateField()) {
                uploadPanCardToAzure(panCardImageAbsolutePath);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and after returning from LocationActivity. A non-null
        // selected location therefore overwrites whatever setPreviousData restored.
        if (ConstKey.signUpSelctedLocation != null) {
            tex_input_location.setText(ConstKey.signUpSelctedLocation);
        }
    }

    /**
     * Refills only the fields the Previous button saved. Null or empty values are skipped, and the
     * referral code is never restored.
     */
    private void setPreviousData() {

        if (ConstKey.signUpAddress != null && !ConstKey.signUpAddress.isEmpty()) {
            tex_input_address.setText(ConstKey.signUpAddress);
        }

        if (ConstKey.signUpLocation != null && !ConstKey.signUpLocation.isEmpty()) {
            tex_input_location.setText(ConstKey.signUpLocation);
        }

        if (ConstKey.signUpPassword != null && !ConstKey.signUpPassword.isEmpty()) {
            tex_input_password.setText(ConstKey.signUpPassword);
        }

        if (ConstKey.signUpRePassword != null && !ConstKey.signUpRePassword.isEmpty()) {
            tex_input_re_enter_pwd.setText(ConstKey.signUpRePassword);
        }
    }

    /**
     * getStringExtra returns null for any missing key, so any of these fields can be null.
     */
    private void getIntentData() {
        Intent intent = getIntent();

        if (intent != null) {
            _compName = intent.getStringExtra("key_comp_name");
            _mobNo = intent.getStringExtra("key_mobile_number");
            _emailAdd = intent.getStringExtra("key_email_address");
            _contactPerson = intent.getStringExtra("key_contact_person");
            _compTypeId = intent.getStringExtra("key_company_type_id");
            _gstino = intent.getStringExtra("key_gstin_no");
            panCardNo = intent.getStringExtra("key_pan_no");
            panCardImageAbsolutePath = intent.getStringExtra("key_pan_card_absolutePath");
        }

    }

    /**
     * Builds the registration body from the intent extras, the submitted fields and the ConstKey
     * location ids. Integer.parseInt on a null or non-numeric id throws, and the outer catch then
     * stops the dialog and shows the generic error toast.
     */
    private void callRegisterAPI() {
        Progress.startProgress(this);

        JSONObject jsonObject_registerUser = new JSONObject();
        try {
            jsonObject_registerUser.put("companyname", _compName);
            jsonObject_registerUser.put("companytypeid", Integer.parseInt(_compTypeId));
            jsonObject_registerUser.put("password", _password);
            jsonObject_registerUser.put("contactperson", _contactPerson);
            jsonObject_registerUser.put("contactnumber", _mobNo);
            jsonObject_registerUser.put("email", _emailAdd);
            jsonObject_registerUser.put("address", _address);
            jsonObject_registerUser.put("countryid", Integer.parseInt(ConstKey.signUpcountryId));
            jsonObject_registerUser.put("stateid", Integer.parseInt(ConstKey.signUpstateId));
            jsonObject_registerUser.put("cityid", Integer.parseInt(ConstKey.signUpcityId));
            jsonObject_registerUser.put("pincode", ConstKey.signUpPinCode);
            jsonObject_registerUser.put("mycode", _referalCode);
            // Fixed at 0 for self-signup.
            jsonObject_registerUser.put("createdbyid", 0);
            jsonObject_registerUser.put("gstnumber", _gstino);
            jsonObject_registerUser.put("devicetype", ConstKey.DEVICE_TYPE);
            // When getAppVersion failed this is null, and org.json's put with a null value removes
            // the key, so deviceversion is left out of the body.
            jsonObject_registerUser.put("deviceversion", currAppVersion);

            jsonObject_registerUser.put("pannumber", panCardNo);
            // Name of the blob uploaded just before this call. It is set in uploadPanCardToAzure.
            jsonObject_registerUser.put("pannumberimage", panCardImageName);


            T2API.POST_REQEST("api/T2User/createv1", jsonObject_registerUser, SignupSecondStepActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonObject) {
                    Progress.stopDialog();
                    // A null body only logs; the dialog has already been stopped above and the
                    // user sees no message.
                    if (jsonObject == null) {
                        log.error("api/T2User/createv1 api response -> jsonObject is null");
                    } else {
                        try {
                            String res = jsonObject.toString();
                            CreateUserResponse createUserResponse = new CreateUserResponse();
                            Gson g = new Gson();
                            createUserResponse = g.fromJson(res, CreateUserResponse.class);
                            if (createUserResponse != null) {
                                // On success the ConstKey draft and location values are cleared so
                                // a later signup starts empty. The OTP sheet is then opened for
                                // the first element of the response.
                                if (createUserResponse.isSuccess()) {

                                    ConstKey.signUpAddress = null;
                                    ConstKey.signUpLocation = null;
                                    ConstKey.signUpPassword = null;
                                    ConstKey.signUpRePassword = null;
                                    ConstKey.signUpcountryId = null;
                                    ConstKey.signUpstateId = null;
                                    ConstKey.signUpcityId = null;
                                    ConstKey.signUpPinCode = null;

                                    fun_openVeriFyMobilePopup(createUserResponse.getResponse().get(0).getContactnumber(), createUserResponse.getResponse().get(0).getUserid());

                                } else {
                                    // Shows the server's own error message.
                                    Progress.stopDialog();
                                    Utility.fun_displayToast(SignupSecondStepActivity.this, createUserResponse.getErrorMessage());
                                }
                            }
                        } catch (Exception e) {
                            // Parse or mapping errors, including an empty response list, are only
                            // logged.
                            log.error("api/T2User/createv1 api response ->" + e.getMessage());
                        }
                    }

                }

                @Override
                public void failure(final String error) {
                    // Network or server failure shows the generic error string and stops the
                    // dialog.
                    Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.something_went_wrong));
                    Progress.stopDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Progress.stopDialog();
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.something_went_wrong));
        }
    }

    /**
     * The sheet receives the registered contact number and user id. setCancelable(false) stops
     * back presses and outside taps from dismissing it.
     */
    private void fun_openVeriFyMobilePopup(String _mobNo, int userId) {
        VeriFyOTPBottomSheetDialog verifyOtpBottomSheetDialog = new VeriFyOTPBottomSheetDialog(_mobNo, userId);
        verifyOtpBottomSheetDialog.setCancelable(false);
        verifyOtpBottomSheetDialog.show(getSupportFragmentManager(), "VerifyOtpBottomSheet");
    }

    private void hideAndShowPassword() {

        // Toggles visibility when a tap ends over the right-hand compound drawable.
        // getCompoundDrawables orders left, top, right, bottom, hence index 2. With a 600px-wide
        // field and a 48px icon, releases at x ≥ 552 toggle. Returning true consumes the event, so
        // the field does not handle that tap itself.
        tex_input_password.setOnTouchListener((v, event) -> {
            final int Right = 2;
            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (event.getX() >= (tex_input_password.getWidth() - tex_input_password.getCompoundDrawables()[Right].getBounds().width())) {

                    if (isShowPassword) {
                        // Hides the text again and restores the open-eye icon.
                        tex_input_password.setTransformationMethod(new PasswordTransformationMethod());
                        tex_input_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                        isShowPassword = false;
                    } else {
                        tex_input_password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                        // A null transformation method shows the characters as typed.
                        tex_input_password.setTransformationMethod(null);
                        isShowPassword = true;
                    }
                    return true;
                }
            }
            return false;
        });

        // Same hit test and toggle for the re-enter field, with its own flag so the two fields
        // switch independently.
        tex_input_re_enter_pwd.setOnTouchListener((v, event) -> {
            final int Right = 2;
            if (event.getAction() == MotionEvent.ACTION_UP) {

                if (event.getX() >= (tex_input_re_enter_pwd.getWidth() - tex_input_re_enter_pwd.getCompoundDrawables()[Right].getBounds().width())) {

                    if (isShowRePassword) {
                        tex_input_re_enter_pwd.setTransformationMethod(new PasswordTransformationMethod());
                        tex_input_re_enter_pwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_eye, 0);
                        isShowRePassword = false;
                    } else {
                        tex_input_re_enter_pwd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_hide, 0);
                        tex_input_re_enter_pwd.setTransformationMethod(null);
                        isShowRePassword = true;
                    }
                    return true;
                }
            }
            return false;
        });
    }


    /**
     * Reads the fields afresh and checks them in a fixed order: address, location, both passwords,
     * match, strength rule, consent, connectivity. The first failing check shows its toast and
     * returns false. A mismatch is therefore reported before the strength rule is tried.
     */
    private boolean validateField() {
        String address = tex_input_address.getText() != null ? tex_input_address.getText().toString() : "";
        String location = tex_input_location.getText() != null ? tex_input_location.getText().toString() : "";
        String password = tex_input_password.getText() != null ? tex_input_password.getText().toString() : "";
        String rePassword = tex_input_re_enter_pwd.getText() != null ? tex_input_re_enter_pwd.getText().toString() : "";


        if (address.isEmpty()) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.enter_address));
            return false;
        }

        if (location.isEmpty()) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.select_location));
            return false;
        }
        if (password.isEmpty()) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.enter_password));
            return false;
        }
        if (rePassword.isEmpty()) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.enter_re_password));
            return false;
        }
        if (!password.equals(rePassword)) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.password_should_be_same));
            return false;
        }
        if (!Utility.isValidPassword(password)) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.pwd_validation_error_msg));
            return false;
        }


        // The box can be ticked by hand, or is ticked and locked when ConsentActivity returns
        // RESULT_OK.
        if (!checkBoxConsent.isChecked()) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.please_read_and_accept_privacy_policy));
            return false;
        }

        // Checked last, so the user sees input problems before a connectivity message.
        if (!InternetConnection.hasInternetConnection(SignupSecondStepActivity.this)) {
            Utility.fun_displayToast(SignupSecondStepActivity.this, getString(R.string.please_connect_to_internet));
            return false;
        }
        return true;
    }

    private void disableEmoji() {
        // Combining TYPE_CLASS_TEXT with the visible-password variation commonly makes soft
        // keyboards show a plain layout without emoji, while the typed text stays visible.
        tex_input_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_referal_code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }


    /**
     * Reads versionName for the registration body. On NameNotFoundException currAppVersion stays
     * null.
     */
    void getAppVersion() {
        Context context = getApplicationContext();

        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            currAppVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    void uploadPanCardToAzure(String filePath) {
        // The timestamp has the pattern yyyy-MM-dd-HH:mm:ss.SSS, so two uploads for the same PAN a
        // millisecond or more apart get different blob names.
        panCardImageName = "pan_card_" + panCardNo + "_" + getCurrentDateTime() + ".jpg";
        // Built from the account name and key that callAzureSettingAPI saved into SessionManager.
        azureConnectionString = "DefaultEndpointsProtocol=https;AccountName=" + SessionManager.getSaveString(ConstKey.KEY_AZURE_ACCOUNT_NAME, this) + ";" +
                "AccountKey=" + SessionManager.getSaveString(ConstKey.KEY_AZURE_ACCOUNT_KEY, this);
        panCardContainer = SessionManager.getSaveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, this);

        // onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker
        // thread, so the dialog and toasts stay out of doInBackground.
        AsyncTask<Void, Void, String> azureMediaService = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                System.out.println("calling pre execute method--->");
                Progress.startProgress(SignupSecondStepActivity.this);

            }

            @Override
            protected String doInBackground(Void... voids) {

                System.out.println("calling do in background method--->");

                File prof_img_source = new File(filePath);
                File sourceFile = new File(prof_img_source.getAbsolutePath());
                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(azureConnectionString);
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
                    CloudBlobContainer container = blobClient.getContainerReference(panCardContainer);
                    // Upload an image file.
                    CloudBlockBlob blob = container.getBlockBlobReference(panCardImageName);

                    // Returns the blob name only when the file exists and the upload finishes. A
                    // missing file or any storage exception falls through to null, which
                    // onPostExecute treats as failure.
                    if (sourceFile.exists()) {
                        // try-with-resources closes the stream even when the upload throws. The
                        // length is passed so the client knows the size to send.
                        try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
                            blob.upload(inputStream, sourceFile.length());
                        }
                        return panCardImageName;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute(aVoid);
                System.out.println(panCardImageName);
                // The dialog from onPreExecute is only stopped on the failure branch. On success,
                // control passes straight to the registration request.
                if (aVoid != null) {
                    callRegisterAPI();
                } else {
                    Progress.stopDialog();
                    Toast.makeText(SignupSecondStepActivity.this, "Failed to Upload Pan card image", Toast.LENGTH_LONG).show();
                }
            }
        };

        // If execute itself throws, the dialog is stopped and the failure toast is posted through
        // a Handler on the current thread's looper.
        try {
            azureMediaService.execute();
        } catch (Exception e) {
            Progress.stopDialog();
            final Handler handler = new Handler();
            handler.post(() -> Toast.makeText(this, "Failed to Upload Pan card image", Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Fetches the storage settings and saves nine values from the first response element into
     * SessionManager. Of these, this class reads back only the account name, account key and PAN
     * image container.
     */
    void callAzureSettingAPI() {
        Progress.startProgress(this);

        T2API.GET_REQUEST("api/T2User/AzureSettings", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                System.out.println("AzureSettings Response received");

                Progress.stopDialog();
                if (jsonObject != null) {

                    String res = jsonObject.toString();
                    Gson g = new Gson();
                    AzureSettingsResponse azureSettingsResponse = g.fromJson(res, AzureSettingsResponse.class);

                    // A response with an empty list or a null body inside the object throws here,
                    // and nothing in this callback catches it.
                    SessionManager.saveString(ConstKey.KEY_AZURE_ACCOUNT_KEY, azureSettingsResponse.getResponse().get(0).getAzure_AccountKey(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_ACCOUNT_NAME, azureSettingsResponse.getResponse().get(0).getAzure_AccountName(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_SERVER_URL, azureSettingsResponse.getResponse().get(0).getAzure_ServerUrl(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2userimage(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_T2_FLASH_SALES_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2flashsale(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_T2_TRENDING_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2tranding(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_SUPPORT_VIDEO_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2supportvideo(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_PROJECT_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2projectimage(), SignupSecondStepActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2pannumberimage(), SignupSecondStepActivity.this);
                }
            }

            @Override
            public void failure(final String error) {
                // On failure nothing is saved, so any values stored earlier stay in
                // SessionManager.
                Progress.stopDialog();
                System.out.println("Azure failure response-->" + error);

            }
        });
    }

    /**
     * A new formatter is made on every call, so no SimpleDateFormat instance is shared between
     * callers. The default locale decides the digits used.
     */
    public String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSS", Locale.getDefault());
        return sdf.format(new Date());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the policy screen ticks the box, and disabling it keeps that
        // consent from being unticked afterwards.
        if (requestCode == PRIVACY_REQUEST_CODE && resultCode == RESULT_OK) {
            checkBoxConsent.setChecked(true);
            checkBoxConsent.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only when it still points at this instance, as described on
        // the field.
        if (signupSecondStepActivity == this) {
            signupSecondStepActivity = null;
        }
        super.onDestroy();
    }
}
