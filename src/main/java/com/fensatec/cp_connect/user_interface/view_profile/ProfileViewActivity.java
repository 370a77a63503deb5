/*
 * Shows the signed-in user's profile as read-only fields. onCreate reads the token and user id
 * from SessionManager and sets up the views through funGetId. Each onResume fetches the profile
 * from the T2 user endpoint, and Gson parses a successful response into MyProfileResponse.
 * bindDataProfileData then copies the first record into the fields, loads the avatar with Glide,
 * and attaches tap handlers for the PAN image, the avatar and the email-verify icon. A 401 failure
 * calls the refresh-token API and, when that reports true, repeats the fetch.
 */
package com.fensatec.cp_connect.user_interface.view_profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.bottom_sheet_dialog.VerifyEmailBottomSheetDialog;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.display_image.ShowImageActivity;
import com.fensatec.cp_connect.user_interface.profile_edit.EditProfileActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment.MyProfileResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment.ProfileFragment;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class ProfileViewActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
     * older instance being torn down cannot null out a newer one. It holds a strong reference to
     * the live Activity.
     */
    public static ProfileViewActivity profileViewActivity;
    private static final Logger logStatus = Logger
            .getLogger(ProfileViewActivity.class);

    LinearLayout lilay_back,layoutEditProfile;

    TextInputEditText tex_input_company_name,tex_input_company_type,tex_input_mobile_number,tex_input_email,tex_contact_person,tex_address,tex_location,tex_jobtitle,tex_department,text_input_gstin,text_input_panno,tex_website;

    TextView tv_company_name,tv_edit_profile;

    ImageView iv_profile_user;

    Typeface openSans_Regular;

    Bitmap bm = null;

    Bitmap thumbnail;
    private String userChoosenTask;

    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    TextInputLayout inputLayoutPAN, layoutCompName, layoutCompType, layoutGst, layoutMobNo, layoutEmail, layoutContPer,
            layoutAdd, layoutLoc, layoutJobTitle, layoutDept, layoutWebsite;

    /**
     * Read in onCreate and again at the start of every fetch, so each request uses whatever token
     * the session holds at that moment.
     */
    String token;
    int userId;
    /**
     * Captured when the profile is bound, so the avatar tap opens the URL from the most recent
     * load.
     */
    String profilePicUrl;
    Button btn_upload;
    ProgressBar progress;
    ImageView downloadPanCard;
    /**
     * Starts true and is cleared on the first non-null successful response. Only the first load
     * shows the blocking progress dialog; later onResume reloads and retries run without it.
     */
    boolean isShowProgress = true;
    /**
     * Public and static, so its value outlives this instance. It holds the isgst flag of the first
     * record from the latest load and stays false until a bind succeeds.
     */
    public static boolean isGstApplicable = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acivity_profile_view_new);

        Utility.changeStatusBarColor(ProfileViewActivity.this);
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        isShowProgress = true;
        // The user id read here is passed to every fetch; the token is read again inside
        // funCallProfileAPI.
        token=SessionManager.getSaveString(ConstKey.KEY_TOKEN,this);
        userId= SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);

        profileViewActivity = this;
        // Must run after setContentView, because the lookups need the inflated layout. It must
        // also run after openSans_Regular is assigned, because it applies that typeface to every
        // field.
        funGetId();



    }

    @Override
    protected void onResume() {

        super.onResume();

        // Fetching on every resume rather than once in onCreate means that returning from
        // EditProfileActivity shows the edited data.
        funCallProfileAPI(userId);
    }

    @Override
    protected void onDestroy() {
        if (profileViewActivity == this) {
            profileViewActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up every view, applies the OpenSans typeface, registers this activity as the click
     * listener, and shows the edit controls for one user type only.
     */
    private void funGetId() {

        lilay_back = (LinearLayout) findViewById(R.id.lilay_back);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        iv_profile_user = (ImageView) findViewById(R.id.iv_profile_user);
        tex_input_company_type = (TextInputEditText) findViewById(R.id.tex_input_company_type);
        tex_input_mobile_number = (TextInputEditText) findViewById(R.id.tex_input_mobile_number);
        tex_input_email = (TextInputEditText) findViewById(R.id.tex_input_email);
        tex_contact_person = (TextInputEditText) findViewById(R.id.tex_contact_person);
        tex_address = (TextInputEditText) findViewById(R.id.tex_address);
        tex_location = (TextInputEditText) findViewById(R.id.tex_location);
        tex_jobtitle = (TextInputEditText) findViewById(R.id.tex_jobtitle);
        tex_department = (TextInputEditText) findViewById(R.id.tex_department);
        text_input_gstin = (TextInputEditText) findViewById(R.id.text_input_gstin);
        text_input_panno = (TextInputEditText) findViewById(R.id.text_input_panno);
        tex_website = (TextInputEditText) findViewById(R.id.tex_website);
        tex_input_company_name = (TextInputEditText) findViewById(R.id.tex_input_company_name);
        tv_edit_profile = (TextView) findViewById(R.id.tv_edit_profile);
        layoutEditProfile = (LinearLayout) findViewById(R.id.layoutEditProfile);
        progress = (ProgressBar) findViewById(R.id.progress);
        downloadPanCard = (ImageView) findViewById(R.id.downloadPanCard);


        tex_input_company_type.setTypeface(openSans_Regular);
        tex_input_mobile_number.setTypeface(openSans_Regular);
        tex_input_email.setTypeface(openSans_Regular);
        tex_contact_person.setTypeface(openSans_Regular);
        tex_address.setTypeface(openSans_Regular);
        tex_location.setTypeface(openSans_Regular);
        tex_jobtitle.setTypeface(openSans_Regular);
        tex_department.setTypeface(openSans_Regular);
        text_input_gstin.setTypeface(openSans_Regular);
        text_input_panno.setTypeface(openSans_Regular);
        tex_website.setTypeface(openSans_Regular);
        tex_input_company_name.setTypeface(openSans_Regular);
        tv_edit_profile.setTypeface(openSans_Regular);

        layoutCompName = (TextInputLayout) findViewById(R.id.layoutCompName);
        layoutCompName.setTypeface(openSans_Regular);
        layoutCompType = (TextInputLayout) findViewById(R.id.layoutCompType);
        layoutCompType.setTypeface(openSans_Regular);
        layoutGst = (TextInputLayout) findViewById(R.id.layoutGst);
        layoutGst.setTypeface(openSans_Regular);
        layoutMobNo = (TextInputLayout) findViewById(R.id.layoutMobNo);
        layoutMobNo.setTypeface(openSans_Regular);
        layoutEmail = (TextInputLayout) findViewById(R.id.layoutEmail);
        layoutEmail.setTypeface(openSans_Regular);
        layoutContPer = (TextInputLayout) findViewById(R.id.layoutContPer);
        layoutContPer.setTypeface(openSans_Regular);
        layoutAdd = (TextInputLayout) findViewById(R.id.layoutAdd);
        layoutAdd.setTypeface(openSans_Regular);
        layoutLoc = (TextInputLayout) findViewById(R.id.layoutLoc);
        layoutLoc.setTypeface(openSans_Regular);
        layoutJobTitle = (TextInputLayout) findViewById(R.id.layoutJobTitle);
        layoutJobTitle.setTypeface(openSans_Regular);
        layoutDept = (TextInputLayout) findViewById(R.id.layoutDept);
        layoutDept.setTypeface(openSans_Regular);
        layoutWebsite = (TextInputLayout) findViewById(R.id.layoutWebsite);
        layoutWebsite.setTypeface(openSans_Regular);
        inputLayoutPAN = (TextInputLayout) findViewById(R.id.inputLayoutPAN);
        inputLayoutPAN.setTypeface(openSans_Regular);


        lilay_back.setOnClickListener(this);
        tv_edit_profile.setOnClickListener(this);
        layoutEditProfile.setOnClickListener(this);
        // Until bindDataProfileData replaces this listener with its own lambda, a tap here falls
        // through the onClick switch and does nothing.
        downloadPanCard.setOnClickListener(this);

        // Only user type 0 sees the edit controls; any other stored value hides both the text link
        // and its layout.
        if(SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, this)== 0){
            tv_edit_profile.setVisibility(View.VISIBLE);
            layoutEditProfile.setVisibility(View.VISIBLE);
        }else{
            tv_edit_profile.setVisibility(View.GONE);
            layoutEditProfile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes the activity. Both edit entries open EditProfileActivity, and the onResume
        // reload picks up any changes when the user returns.
        switch (view.getId()) {

            case R.id.lilay_back:

                finish();
                break;

            case R.id.tv_edit_profile:

                startActivity(new Intent(ProfileViewActivity.this, EditProfileActivity.class));
                break;
            case R.id.layoutEditProfile:

                startActivity(new Intent(ProfileViewActivity.this, EditProfileActivity.class));
                break;

        }
    }

    /**
     * Issues an authenticated GET for one user. On success it hands the parsed response to
     * bindDataProfileData; on failure it handles only HTTP 401.
     */
    private void funCallProfileAPI(int userId)
    {
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);

        if(isShowProgress){
            Progress.startProgress(ProfileViewActivity.this);
        }

        // For userId 42 the path becomes "api/T2User/get/42?isDeletedRequired=true".
        T2API.GET_WITH_HEADER("api/T2User/get/" + userId + "?isDeletedRequired=true", token, new T2Api_Responce_Handler() {

            @Override
            public void success(JSONObject response) {

                // The dialog is closed before any parsing, so it is dismissed even when the body
                // is null or fails to parse.
                Progress.stopDialog();

                if(response != null) {

                    try {

                        String strResponse = response.toString();
                        // Cleared before parsing, so later calls skip the dialog even if this
                        // parse throws.
                        isShowProgress = false;
                        MyProfileResponse myProfileResponse = new MyProfileResponse();
                        Gson gson = new Gson();
                        // Gson replaces the empty instance created just above.
                        myProfileResponse = gson.fromJson(strResponse, MyProfileResponse.class);

                        if(myProfileResponse != null) {

                            // Binding runs only on a non-empty list, because bindDataProfileData
                            // reads element 0 throughout. A null list throws here and is caught
                            // below.
                            if(!myProfileResponse.getResponse().isEmpty()) {

                                bindDataProfileData(myProfileResponse);

                            }else{

                                logStatus.error("function CallProfileAPI response empty");
                            }
                        }
                    }
                    catch (Exception e) {
                        // On a parse error the fields keep whatever they showed before.
                        e.printStackTrace();
                        logStatus.error("function CallProfileAPI parsing response exception -->"+e.getMessage());
                    }
                }
                else{

                    logStatus.error("function CallProfileAPI response null");
                }
            }

            @Override
            public void failure(String error) {

                Progress.stopDialog();

                // The error string is expected in the form "text-code", and the part after the
                // first dash is read as an int. For example, "HTTP-401" splits into ["HTTP",
                // "401"], giving 401. A string without a dash or without a numeric second part
                // throws here.
                String[] aframe_code = error.split("-");
                int nErrorCode = Integer.parseInt(aframe_code[1]);

                String refreshToken=SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN,ProfileViewActivity.this);
                // This local shadows the token field and is passed only to the refresh call.
                String token=SessionManager.getSaveString(ConstKey.KEY_TOKEN,ProfileViewActivity.this);

                // Only 401 is acted on; any other code just closes the dialog.
                if (nErrorCode == 401) {

                    logStatus.error("function CallProfileAPI failure--> 401");

                    // A true result re-enters funCallProfileAPI with the same user id, so every
                    // further 401 triggers another refresh attempt.
                    boolean isRefreshTokenApiCall = T2API.callRefreshTokenApi(token, refreshToken,ProfileViewActivity.this);

                    if (isRefreshTokenApiCall) {
                       funCallProfileAPI(userId);
                    }
                }
            }

        });
    }

    /**
     * Fills the screen from element 0 of the response list, then attaches the PAN, avatar and
     * email-icon listeners. Those listeners close over this response.
     */
    private void bindDataProfileData(MyProfileResponse myProfileResponse) {

        logStatus.info("Binding profile data to view-->");

        try
        {
            // PAN is set unconditionally, while most other fields are set only when non-empty.
            text_input_panno.setText(myProfileResponse.getResponse().get(0).getPannumber());

            // The email-verified flag is written to the session here, separately from the icon
            // shown below.
            SessionManager.saveBool(ConstKey.KEY_IS_EMAIL_VERIFY,myProfileResponse.getResponse().get(0).isIsemailverify(),ProfileViewActivity.this);

            isGstApplicable = myProfileResponse.getResponse().get(0).isIsgst();

            // GST is cleared to empty when missing, so a value from an earlier load does not
            // linger. Most fields below instead keep their previous text when the new value is
            // null or empty.
            if(myProfileResponse.getResponse().get(0).getGstnumber()!=null && !myProfileResponse.getResponse().get(0).getGstnumber().isEmpty()) {
                text_input_gstin.setText(myProfileResponse.getResponse().get(0).getGstnumber());
            }
            else {
                text_input_gstin.setText("");
            }
            if(myProfileResponse.getResponse().get(0).getCompanyname()!=null && !myProfileResponse.getResponse().get(0).getCompanyname().isEmpty()) {
                tex_input_company_name.setText(myProfileResponse.getResponse().get(0).getCompanyname());
            }
            if(myProfileResponse.getResponse().get(0).getCompanytypename()!=null && !myProfileResponse.getResponse().get(0).getCompanytypename().isEmpty()) {
                tex_input_company_type.setText(myProfileResponse.getResponse().get(0).getCompanytypename());
            }
            if(myProfileResponse.getResponse().get(0).getContactnumber()!=null && !myProfileResponse.getResponse().get(0).getContactnumber().isEmpty()) {
                tex_input_mobile_number.setText(myProfileResponse.getResponse().get(0).getContactnumber());
            }
            if(myProfileResponse.getResponse().get(0).getEmail()!=null && !myProfileResponse.getResponse().get(0).getEmail().isEmpty()) {
                tex_input_email.setText(myProfileResponse.getResponse().get(0).getEmail());
            }

            if(myProfileResponse.getResponse().get(0).getContactperson()!=null && !myProfileResponse.getResponse().get(0).getContactperson().isEmpty()) {
                tex_contact_person.setText(myProfileResponse.getResponse().get(0).getContactperson());
                // The contact person also becomes the header name.
                tv_company_name.setText(myProfileResponse.getResponse().get(0).getContactperson());
            }
            if(myProfileResponse.getResponse().get(0).getAddress()!=null && !myProfileResponse.getResponse().get(0).getAddress().isEmpty()) {
                tex_address.setText(myProfileResponse.getResponse().get(0).getAddress());
            }

            // Joins four parts with ", ", for example "Pune, Maharashtra, India, 411001". A null
            // part is rendered as the text "null". The result always contains the separators, so
            // it is never null or empty and the location is overwritten on every bind.
            String address = myProfileResponse.getResponse().get(0).getCityname()+", "+
                    myProfileResponse.getResponse().get(0).getStatename()+", "+
                    myProfileResponse.getResponse().get(0).getCountryname()+", "+
                    myProfileResponse.getResponse().get(0).getPincode();

            if(address!=null && !address.isEmpty()) {
                tex_location.setText(address);
            }

            if(myProfileResponse.getResponse().get(0).getJobtitle()!=null && !myProfileResponse.getResponse().get(0).getJobtitle().isEmpty()) {
                tex_jobtitle.setText(myProfileResponse.getResponse().get(0).getJobtitle());
            }
            if(myProfileResponse.getResponse().get(0).getDepartment()!=null && !myProfileResponse.getResponse().get(0).getDepartment().isEmpty()) {
                tex_department.setText(myProfileResponse.getResponse().get(0).getDepartment());
            }
            if(myProfileResponse.getResponse().get(0).getWebsite()!=null && !myProfileResponse.getResponse().get(0).getWebsite().isEmpty()) {
                tex_website.setText(myProfileResponse.getResponse().get(0).getWebsite());
            }

            boolean isPhoneVerify = myProfileResponse.getResponse().get(0).isIsmobileverify();
            boolean isEmailVerify = myProfileResponse.getResponse().get(0).isIsemailverify();

            // There is no else branch, so a verified icon from an earlier load stays if the phone
            // later reads as unverified.
            if(isPhoneVerify)
            {
                tex_input_mobile_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified, 0);
            }
            // The email field always ends up with a right-hand icon: either the verified badge or
            // the verify prompt that the touch listener hit-tests.
            if(isEmailVerify)
            {
                tex_input_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified, 0);
            }
            else
            {
                tex_input_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_email_verify, 0);
            }

        } catch (Exception e)
        {
            // An exception part-way through leaves later fields untouched, but the listeners below
            // are still attached.
            logStatus.error("Binding profile data to view ProfileViewActivity exception -->"+e.getMessage());
        }

        // The check uses getPannumberimage and treats null, empty or the literal text "null" as
        // missing. The link actually opened comes from getPannumberimageurl, handed to whichever
        // app handles ACTION_VIEW.
        downloadPanCard.setOnClickListener(v -> {
            String url = myProfileResponse.getResponse().get(0).getPannumberimage();
            if(url!= null && !url.isEmpty() && !url.equals("null")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(myProfileResponse.getResponse().get(0).getPannumberimageurl()));
                startActivity(browserIntent);
            }
            else{
                Utility.fun_displayToast(ProfileViewActivity.this,getString(R.string.pan_image_not_available));
            }
        });

        // When there is no avatar URL, the image view and its click listener are left as they
        // were.
        if (myProfileResponse.getResponse().get(0).getImagenameurl() != null && !myProfileResponse.getResponse().get(0).getImagenameurl().isEmpty())
        {
            profilePicUrl = myProfileResponse.getResponse().get(0).getImagenameurl();
            Log.d("ProfilePicUrl on profile view activity-", profilePicUrl);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_avtar);
            requestOptions.error(R.drawable.ic_avtar);
            // The spinner shows during the load. Both callbacks hide it and return false, so Glide
            // still displays the image, or the ic_avtar error drawable on failure.
            progress.setVisibility(View.VISIBLE);
            Glide.with(this).setDefaultRequestOptions(requestOptions).load(profilePicUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progress.setVisibility(View.GONE);
                    return false;
                }
            }).into(iv_profile_user);
            // The tap passes the avatar URL to ShowImageActivity under the extra key
            // "key_image_url".
            iv_profile_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent showImageIntent = new Intent(ProfileViewActivity.this, ShowImageActivity.class);
                    showImageIntent.putExtra("key_image_url", profilePicUrl);
                    startActivity(showImageIntent);
                }
            });
        }

        // A tap on the right-hand drawable of the email field opens the email verification sheet
        tex_input_email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Hit-test for the right-hand (index 2) compound drawable. The tap counts only
                    // when its X in the field's own frame falls within that drawable's width from
                    // the field's right edge. The email branch below always sets a right drawable,
                    // so index 2 is filled by the time this runs.
                    if (event.getX() >= (tex_input_email.getWidth() - tex_input_email.getCompoundDrawables()[2].getBounds().width())) {
                        // This reads the static ProfileFragment.isEmailVerified rather than the
                        // session flag saved during the bind. When that flag is true, the tap is
                        // consumed without opening the sheet.
                        if(!ProfileFragment.isEmailVerified) {
                            // The sheet receives the email currently shown in the field and the
                            // user id from the session. It is non-cancelable, so the user has to
                            // close it from inside the sheet.
                            VerifyEmailBottomSheetDialog verifyEmailBottomSheetDialog = new VerifyEmailBottomSheetDialog(tex_input_email.getText().toString(), SessionManager.getSaveInt(ConstKey.KEY_USER_ID, ProfileViewActivity.this));
                            verifyEmailBottomSheetDialog.setCancelable(false);
                            verifyEmailBottomSheetDialog.show(getSupportFragmentManager(), "VerifyEmailBottomSheet");
                        }
                        return true;
                    }
                }
                // Touches outside the icon area, and any non-UP events, return false so the field
                // keeps its normal touch handling.
                return false;
            }
        });

    }

}
