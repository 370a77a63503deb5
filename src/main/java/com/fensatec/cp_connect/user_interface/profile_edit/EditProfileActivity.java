/*
 * Lets the signed-in user view and edit their company profile, and change their profile photo and
 * PAN card photo. onCreate looks up the views, then starts three background calls: storage
 * settings, the user's profile, and the company type list. The profile response is copied into the
 * text fields, the images and static id fields on ProfileFragment, and then change watchers are
 * attached that feed the unsaved-changes prompt. A new profile photo is uploaded to blob storage
 * as soon as it is picked, then reported through the updatephoto API, and the screen restarts. A
 * new PAN photo is kept until save, where validation, the GST check, the optional PAN upload and
 * the PUT update run in that order.
 */
package com.fensatec.cp_connect.user_interface.profile_edit;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.AzureSettingsResponse;
import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.display_image.ShowImageActivity;
import com.fensatec.cp_connect.user_interface.location.LocationActivity;
import com.fensatec.cp_connect.user_interface.profile_edit.adapter.CompanyTypeAdapter;
import com.fensatec.cp_connect.user_interface.profile_edit.change_email_dialog.ChangeEmailDialog;
import com.fensatec.cp_connect.user_interface.profile_edit.change_mobile_number_dialog.ChangeMobileNumberDialog;
import com.fensatec.cp_connect.user_interface.profile_edit.model.CompanyTypeResponseModel;
import com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment.MyProfileResponse;
import com.fensatec.cp_connect.user_interface.t2_dashboard.profile_fragment.ProfileFragment;
import com.fensatec.cp_connect.user_interface.view_profile.ProfileViewActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every view registered in funGetId is handled by the
 * switch in onClick, keyed on the view id.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * log4j logger for parsing errors and API failures. These are logged here rather than shown to
     * the user.
     */
    private static final Logger log = Logger.getLogger(EditProfileActivity.class);
    /**
     * Bitmap decoded from the most recent gallery pick. It is reused only within
     * onSelectFromGalleryResult.
     */
    Bitmap bm = null;
    /**
     * Static handle to the running instance. It is set in onCreate and cleared in onDestroy only
     * if it still points to this instance.
     */
    public static EditProfileActivity editProfileActivity;
    //Variables
    Typeface openSans_Regular;
    // UI Components
    LinearLayout lilay_back;
    /**
     * tv_change_picture starts a profile photo pick and tvUploadPanCardPhoto starts a PAN photo
     * pick; both go through selectImage.
     */
    TextView tv_change_picture, tvUploadPanCardPhoto;
    ImageView iv_profile_user;
    ImageView panCardPhoto;
    //layout
    TextInputEditText tex_input_company_type, tex_input_mobile_number, tex_input_email, tex_contact_person;
    TextInputEditText tex_address, tex_input_company_name, text_input_gstin, text_input_panno;
    TextInputEditText tex_location, tex_jobtitle, tex_department, tex_website;
    TextInputLayout layoutCompName, layoutCompType, layoutGst, layoutMobNo,
            layoutEmail, layoutContPer, layoutAdd, layoutLoc, layoutJobTitle, layoutWebsite, layoutDept, inputLayoutPAN;
    Button btn_cancel, btn_save;

    AlertDialog alertDialogCompanyType;
    RecyclerView rcv_company_type;
    CompanyTypeAdapter companyTypeAdapter;

    //for profile update
    int userId;
    /**
     * Request codes given to startActivityForResult; onActivityResult tells gallery results from
     * camera results by these values.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    final int PIC_CROP = 2;

    //Image
    private String userChoosenTask;
    private Uri picUri;
    /**
     * MediaStore row written for the latest gallery pick. It is deleted only after a successful
     * profile update; camera picks do not set it.
     */
    Uri galleryImageUri;
    Bitmap thumbnail;
    /**
     * finalFile is the profile photo file that is uploaded at once. A non-null finalPanCardFile
     * means a new PAN photo is waiting to be uploaded when the user saves.
     */
    File finalFile, finalPanCardFile;

    //Profile Data Response object
    MyProfileResponse myProfileResponse;
    /**
     * Company type list kept from fun_callCompanyTypeAPI, so tapping the company type field can
     * rebuild the dialog without another request.
     */
    CompanyTypeResponseModel companyTypeResponseModel;

    Random randomNumber;
    /**
     * Random value from 0 to 999 that goes into the profile photo blob name.
     */
    int randomIntNumber;
    /**
     * profilePhotoName is built on each tap of tv_change_picture; for example, userId 42 and
     * random 517 give "42-517-user_profile.jpg". panCardPhotoName holds the server's name or a
     * newly generated one, and it is sent as pannumberimage.
     */
    String profilePhotoName, panCardPhotoName, profilePicUrl;
    /**
     * getGstNo is assigned only after validationSuccess accepts the GST field.
     * callUpdateProfileAPI sends this value, not the raw field text.
     */
    String getGstNo = "", azureConnectionString, currentDateTime;

    /**
     * isPanCardImageExist must be true for validateField to pass. It becomes true from the
     * server's profile or from a new PAN pick.
     */
    boolean isProfilePicChanged = false, isPanCardImageExist;
    /**
     * Set by any text watcher once the user edits a field. It is never reset, and it decides
     * whether back navigation asks before leaving.
     */
    boolean isAnyFieldUpdate = false;

    /**
     * Static copies of the current mobile number and email. They are written just before the
     * matching change dialog opens.
     */
    public static String mobileNumber, emailAddress;

    /**
     * Request type flag
     * When user click on profile image imageTakenFor -> 1
     * When user click on pan card image imageTakenFor -> 2
     */
    int imageTakenFor = 0;
    /**
     * imageTakenFor is compared with forProfile and forPanCard, so these two values must stay
     * distinct.
     */
    int forProfile = 1;
    int forPanCard = 2;
    boolean isPanCardImageChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity_layout);
        Utility.changeStatusBarColor(this);
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        // Publishes this instance through the static field before any asynchronous work starts.
        editProfileActivity = this;
        // Read saved session values
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        randomNumber = new Random();

        // funGetId must run first, because every later step (listeners, touch handlers, binding)
        // uses the view fields it assigns.
        funGetId();
        // Asynchronous; it saves the storage account and container names that both upload paths
        // read later.
        callAzureSettingsAPI();

        // Fetch profile and bind data
        funCallProfileAPI();
        // Attaches touch handlers to the mobile and email fields so that taps on their right-hand
        // icon open the change dialogs.
        changeMobileNumberOrEmail();
        // Loads the company type list and builds the dialog without showing it, so the first tap
        // on the field can open it at once.
        fun_callCompanyTypeAPI();
    }

    /**
     * function to get UI id
     */
    private void funGetId() {
        lilay_back = (LinearLayout) findViewById(R.id.lilay_back);
        tv_change_picture = (TextView) findViewById(R.id.tv_change_picture);
        iv_profile_user = (ImageView) findViewById(R.id.iv_profile_user);
        tvUploadPanCardPhoto = (TextView) findViewById(R.id.tvUploadPanCardPhoto);
        panCardPhoto = (ImageView) findViewById(R.id.panCardPhoto);
        //Edit Text
        tex_input_company_type = (TextInputEditText) findViewById(R.id.tex_input_company_type);
        tex_input_mobile_number = (TextInputEditText) findViewById(R.id.tex_input_mobile_number);
        tex_input_email = (TextInputEditText) findViewById(R.id.tex_input_email);
        tex_contact_person = (TextInputEditText) findViewById(R.id.tex_contact_person);
        tex_address = (TextInputEditText) findViewById(R.id.tex_address);
        tex_location = (TextInputEditText) findViewById(R.id.tex_location);
        tex_jobtitle = (TextInputEditText) findViewById(R.id.tex_jobtitle);
        tex_department = (TextInputEditText) findViewById(R.id.tex_department);
        tex_website = (TextInputEditText) findViewById(R.id.tex_website);
        tex_input_company_name = (TextInputEditText) findViewById(R.id.tex_input_company_name);
        text_input_gstin = (TextInputEditText) findViewById(R.id.text_input_gstin);
        text_input_panno = (TextInputEditText) findViewById(R.id.text_input_panno);

        // Applies the bundled font loaded in onCreate to each edit field.
        tex_input_company_type.setTypeface(openSans_Regular);
        tex_input_mobile_number.setTypeface(openSans_Regular);
        tex_input_email.setTypeface(openSans_Regular);
        tex_contact_person.setTypeface(openSans_Regular);
        tex_address.setTypeface(openSans_Regular);
        tex_location.setTypeface(openSans_Regular);
        tex_jobtitle.setTypeface(openSans_Regular);
        tex_department.setTypeface(openSans_Regular);
        tex_website.setTypeface(openSans_Regular);
        tex_input_company_name.setTypeface(openSans_Regular);
        text_input_gstin.setTypeface(openSans_Regular);
        text_input_panno.setTypeface(openSans_Regular);

        //Text input layout
        layoutCompName = (TextInputLayout) findViewById(R.id.layoutCompName);
        layoutCompType = (TextInputLayout) findViewById(R.id.layoutCompType);
        layoutGst = (TextInputLayout) findViewById(R.id.layoutGst);
        layoutMobNo = (TextInputLayout) findViewById(R.id.layoutMobNo);
        layoutEmail = (TextInputLayout) findViewById(R.id.layoutEmail);
        layoutContPer = (TextInputLayout) findViewById(R.id.layoutContPer);
        layoutAdd = (TextInputLayout) findViewById(R.id.layoutAdd);
        layoutLoc = (TextInputLayout) findViewById(R.id.layoutLoc);
        layoutJobTitle = (TextInputLayout) findViewById(R.id.layoutJobTitle);
        layoutWebsite  = (TextInputLayout) findViewById(R.id.layoutWebsite);
        layoutDept  = (TextInputLayout) findViewById(R.id.layoutDept);
        inputLayoutPAN  = (TextInputLayout) findViewById(R.id.inputLayoutPAN);

        // Applies the same font to the floating labels of the input layouts.
        layoutCompName.setTypeface(openSans_Regular);
        layoutCompType.setTypeface(openSans_Regular);
        layoutGst.setTypeface(openSans_Regular);
        layoutMobNo.setTypeface(openSans_Regular);
        layoutEmail.setTypeface(openSans_Regular);
        layoutAdd.setTypeface(openSans_Regular);
        layoutLoc.setTypeface(openSans_Regular);
        layoutJobTitle.setTypeface(openSans_Regular);
        layoutWebsite.setTypeface(openSans_Regular);
        layoutDept.setTypeface(openSans_Regular);
        inputLayoutPAN.setTypeface(openSans_Regular);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_save = (Button) findViewById(R.id.btn_save);

        //Listener
        lilay_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tex_location.setOnClickListener(this);
        tv_change_picture.setOnClickListener(this);
        tex_input_company_type.setOnClickListener(this);
        tvUploadPanCardPhoto.setOnClickListener(this);
        //remove emoji from text fields
        disableEmoji();
    }

    // Show discard data dialog when user try to exit from activity
    @Override
    public void onBackPressed() {
        // Prompts only when a watcher has seen an edit. Discard finishes at once. Save runs
        // updateProfile, and the activity closes only after the success dialog's OK, so failed
        // validation leaves the user on the screen.
        if (isAnyFieldUpdate) {
            new android.app.AlertDialog.Builder(this, 5).setTitle(getString(R.string.confirm))
                    .setMessage(getString(R.string.any_unsaved_changes_will_be_lost)).setNegativeButton(getString(R.string.btn_discard), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setPositiveButton(getString(R.string.btn_save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateProfile();
                            dialog.dismiss();
                        }
                    }).create().show();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, for every view registered in funGetId.
        switch (view.getId()) {
            // Cancel closes without checking isAnyFieldUpdate, unlike the back arrow and the
            // system back key.
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                updateProfile();
                break;
            // The on-screen back arrow repeats the onBackPressed logic: prompt when there are
            // edits, otherwise finish.
            case R.id.lilay_back: {
                if (isAnyFieldUpdate) {
                    new android.app.AlertDialog.Builder(this, 5).setTitle(getString(R.string.confirm))
                            .setMessage(getString(R.string.any_unsaved_changes_will_be_lost)).setNegativeButton(getString(R.string.btn_discard), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setPositiveButton(getString(R.string.btn_save), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateProfile();
                                    dialog.dismiss();
                                }
                            }).create().show();
                }else {
                    finish();
                }
                break;
            }
            // Does nothing until the company type response has arrived. Each tap rebuilds the
            // dialog and shows it.
            case R.id.tex_input_company_type:
                if (companyTypeResponseModel != null) {
                    bindCompanyTypeList(companyTypeResponseModel, true);
                }
                break;
            // Opens the location picker. The chosen values come back through ConstKey statics,
            // which onResume reads.
            case R.id.tex_location:
                Intent location = new Intent(this, LocationActivity.class);
                startActivity(location);
                break;
            case R.id.tvUploadPanCardPhoto: {
                // On Android 13 and later only the camera permission is checked here; on earlier
                // versions write storage must also be granted. If a check returns false, no picker
                // opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.CAMERA)) {
                        imageTakenFor = forPanCard;
                        selectImage();
                    }
                } else {
                    if (GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.CAMERA) && GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        imageTakenFor = forPanCard;
                        selectImage();
                    }
                }
            }
            break;
            case R.id.tv_change_picture:
                // A new blob name is generated on every tap, before the permission check, so each
                // upload gets a new name, e.g. "42-517-user_profile.jpg".
                randomIntNumber = randomNumber.nextInt(1000);
                profilePhotoName = userId + "-" + randomIntNumber + "-user_profile.jpg";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.CAMERA)) {
                        imageTakenFor = forProfile;
                        selectImage();
                    }
                } else {
                    if (GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.CAMERA) && GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        imageTakenFor = forProfile;
                        selectImage();
                    }
                }
                break;
        }
    }

    // Apply the selected location, if any
    @Override
    protected void onResume() {
        super.onResume();
        // Any non-null location left in ConstKey is applied, including one set by an earlier
        // screen. setText here also fires the location watcher once it is attached, which marks
        // the form as changed.
        if (ConstKey.signUpSelctedLocation != null) {
            tex_location.setText(ConstKey.signUpSelctedLocation);
            // The ids are parsed in order. A null or non-numeric value stops at that point and is
            // logged; for example, a bad state id leaves the state, city and pincode at their old
            // values.
            try {
                ProfileFragment.countryId = Integer.parseInt(ConstKey.signUpcountryId);
                ProfileFragment.stateId = Integer.parseInt(ConstKey.signUpstateId);
                ProfileFragment.cityId = Integer.parseInt(ConstKey.signUpcityId);
                ProfileFragment.pincode = ConstKey.signUpPinCode;
            } catch (Exception e) {
                log.error("Edit profile activity on resume exception:-" + e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // refreshActivity starts a new instance while finishing this one, so the new onCreate may
        // run first. This check keeps the new instance's reference from being cleared.
        if (editProfileActivity == this) {
            editProfileActivity = null;
        }
        super.onDestroy();
    }


    /**
     * Reads only element 0 of the response list. If the list is empty, the unguarded reads throw,
     * funCallProfileAPI's catch logs it, and the form stays unfilled.
     */
    private void bindDataProfileData(MyProfileResponse myProfileResponse) {
        try {
            // The ids go into ProfileFragment statics because callUpdateProfileAPI sends these
            // values, not text from the fields. A failure here is logged and the binding
            // continues.
            ProfileFragment.companyId = (myProfileResponse.getResponse().get(0).getCompanytypeid());
            ProfileFragment.countryId = (myProfileResponse.getResponse().get(0).getCountryid());
            ProfileFragment.stateId = (myProfileResponse.getResponse().get(0).getStateid());
            ProfileFragment.cityId = (myProfileResponse.getResponse().get(0).getCityid());
            ProfileFragment.pincode = (myProfileResponse.getResponse().get(0).getPincode());
        } catch (Exception e) {
            log.error("Exception at EditProfile activity while Binding data to profile data " + e.getMessage());
        }
        // A PAN image counts as present only when the name is non-null, non-empty and not the
        // literal text "null". That flag later decides whether validateField passes.
        if (myProfileResponse.getResponse().get(0).getPannumberimage() != null && !myProfileResponse.getResponse().get(0).getPannumberimage().isEmpty() && !myProfileResponse.getResponse().get(0).getPannumberimage().equals("null")) {
            isPanCardImageExist = true;
            panCardPhotoName = (myProfileResponse.getResponse().get(0).getPannumberimage());
        } else {
            isPanCardImageExist = false;
            panCardPhotoName = "";
        }
        // Each field is filled only when the server value is non-empty, so empty values leave the
        // layout's default text in place.
        if (myProfileResponse.getResponse().get(0).getPannumber() != null && !myProfileResponse.getResponse().get(0).getPannumber().isEmpty()) {
            text_input_panno.setText(myProfileResponse.getResponse().get(0).getPannumber());
        }

        if (myProfileResponse.getResponse().get(0).getGstnumber() != null && !myProfileResponse.getResponse().get(0).getGstnumber().isEmpty()) {
            text_input_gstin.setText(myProfileResponse.getResponse().get(0).getGstnumber());
        }
        if (myProfileResponse.getResponse().get(0).getCompanyname() != null && !myProfileResponse.getResponse().get(0).getCompanyname().isEmpty()) {
            tex_input_company_name.setText(myProfileResponse.getResponse().get(0).getCompanyname());
        }
        if (myProfileResponse.getResponse().get(0).getCompanytypename() != null && !myProfileResponse.getResponse().get(0).getCompanytypename().isEmpty()) {
            tex_input_company_type.setText(myProfileResponse.getResponse().get(0).getCompanytypename());
        }
        if (myProfileResponse.getResponse().get(0).getContactnumber() != null && !myProfileResponse.getResponse().get(0).getContactnumber().isEmpty()) {
            tex_input_mobile_number.setText(myProfileResponse.getResponse().get(0).getContactnumber());
        }
        if (myProfileResponse.getResponse().get(0).getEmail() != null && !myProfileResponse.getResponse().get(0).getEmail().isEmpty()) {
            tex_input_email.setText(myProfileResponse.getResponse().get(0).getEmail());
        }
        if (myProfileResponse.getResponse().get(0).getContactperson() != null && !myProfileResponse.getResponse().get(0).getContactperson().isEmpty()) {
            tex_contact_person.setText(myProfileResponse.getResponse().get(0).getContactperson());
        }
        if (myProfileResponse.getResponse().get(0).getAddress() != null && !myProfileResponse.getResponse().get(0).getAddress().isEmpty()) {
            tex_address.setText(myProfileResponse.getResponse().get(0).getAddress());
        }
        // Builds one display string, e.g. "CityA, StateB, CountryC, 12345". A null part becomes
        // empty, giving "CityA, , CountryC, 12345".
        try {
            String cityName = ((myProfileResponse.getResponse().get(0).getCityname() != null) ? myProfileResponse.getResponse().get(0).getCityname() : "");
            String stateName = (myProfileResponse.getResponse().get(0).getStatename() != null) ? myProfileResponse.getResponse().get(0).getStatename() : "";
            String countryName = (myProfileResponse.getResponse().get(0).getCountryname() != null) ? myProfileResponse.getResponse().get(0).getCountryname() : "";
            String pincode = (myProfileResponse.getResponse().get(0).getPincode() != null) ? myProfileResponse.getResponse().get(0).getPincode() : "";
            tex_location.setText(cityName + ", " + stateName + ", " + countryName + ", " + pincode);
        } catch (Exception e) {
            log.error("Binding location exception on EditProfile" + e.getMessage());
        }
        if (myProfileResponse.getResponse().get(0).getJobtitle() != null && !myProfileResponse.getResponse().get(0).getJobtitle().isEmpty()) {
            tex_jobtitle.setText(myProfileResponse.getResponse().get(0).getJobtitle());
        }
        if (myProfileResponse.getResponse().get(0).getDepartment() != null && !myProfileResponse.getResponse().get(0).getDepartment().isEmpty()) {
            tex_department.setText(myProfileResponse.getResponse().get(0).getDepartment());
        }
        if (myProfileResponse.getResponse().get(0).getWebsite() != null && !myProfileResponse.getResponse().get(0).getWebsite().isEmpty()) {
            tex_website.setText(myProfileResponse.getResponse().get(0).getWebsite());
        }
        // The URL is kept in profilePicUrl for the full-screen viewer, and the tap listener is
        // attached only when a URL exists.
        if (myProfileResponse.getResponse().get(0).getImagenameurl() != null && !myProfileResponse.getResponse().get(0).getImagenameurl().isEmpty()) {
            profilePicUrl = myProfileResponse.getResponse().get(0).getImagenameurl();
            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_avtar);
                requestOptions.error(R.drawable.ic_avtar);
                // Glide loads the photo asynchronously into the view and shows ic_avtar while
                // loading and on error.
                Glide.with(this).setDefaultRequestOptions(requestOptions)
                        .load(myProfileResponse.getResponse().get(0).getImagenameurl()).into(iv_profile_user);
            } catch (Exception e) {
                log.error("Binding image to Image view exception on EditProfile->" + e.getMessage());
            }
            iv_profile_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EditProfileActivity.this, ShowImageActivity.class);
                    intent.putExtra("key_image_url", profilePicUrl);
                    startActivity(intent);
                }
            });
        }
        // The PAN preview uses the image URL, while panCardPhotoName keeps the bare name that is
        // sent back on update.
        if (myProfileResponse.getResponse().get(0).getPannumberimageurl() != null && !myProfileResponse.getResponse().get(0).getPannumberimageurl().isEmpty()) {
            try {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_browse);
                requestOptions.error(R.drawable.ic_browse);
                Glide.with(this).setDefaultRequestOptions(requestOptions)
                        .load(myProfileResponse.getResponse().get(0).getPannumberimageurl()).into(panCardPhoto);
            } catch (Exception e) {
                log.error("Binding pan card photo exception" + e.getMessage());
            }
        }
        // The watchers are attached only after all setText calls above, so filling in the server
        // values does not mark the form as changed.
        hasFieldUpdate();
    }

    /**
     * Sends the whole form as one PUT. It is reached from validationSuccess directly, or from the
     * PAN upload thread after that upload succeeds.
     */
    private void callUpdateProfileAPI() {
        Progress.startProgress(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this));
            jsonObject.put("companyname", tex_input_company_name.getText().toString());
            // Company type and location ids come from the ProfileFragment statics. These were set
            // by binding, by onResume after a location pick, or by bindCompanyIdAndName.
            jsonObject.put("companytypeid", ProfileFragment.companyId);
            jsonObject.put("contactperson", tex_contact_person.getText().toString());
            jsonObject.put("address", tex_address.getText().toString());
            jsonObject.put("countryid", ProfileFragment.countryId);
            jsonObject.put("stateid", ProfileFragment.stateId);
            jsonObject.put("cityid", ProfileFragment.cityId);
            jsonObject.put("pincode", ProfileFragment.pincode);
            jsonObject.put("updatedby1d", SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this));
            jsonObject.put("jobtitle", tex_jobtitle.getText().toString());
            jsonObject.put("department", tex_department.getText().toString());
            jsonObject.put("website", tex_website.getText().toString());
            // GST number checked by validationSuccess; it is an empty string when GST is not
            // applicable and the field was left blank.
            jsonObject.put("gstnumber", getGstNo);
            jsonObject.put("pannumber", text_input_panno.getText().toString());
            // Either the name generated by uploadPanCardImageToAzure just before this call, the
            // server's existing name, or "".
            jsonObject.put("pannumberimage", panCardPhotoName);
            // Authenticated PUT that uses the session access token; the handler below receives the
            // response.
            T2API.PUT_REQEST_WITH_HEADER("api/T2User/update", jsonObject,
                    SessionManager.getSaveString(ConstKey.KEY_TOKEN, this), this, new T2Api_Responce_Handler() {
                        @Override
                        public void success(JSONObject response) {
                            if (response != null) {
                                try {
                                    Progress.stopDialog();
                                    String reponsestring = response.toString();
                                    EditProfileApiResponse editProfileApiResponse = new EditProfileApiResponse();
                                    Gson gson = new Gson();
                                    editProfileApiResponse = gson.fromJson(reponsestring, EditProfileApiResponse.class);
                                    if (editProfileApiResponse != null) {
                                        if (editProfileApiResponse.isSuccess()) {
                                            // Removes the temporary MediaStore copy made for a
                                            // gallery pick, now that it is no longer needed.
                                            if (galleryImageUri != null) {
                                                getContentResolver().delete(galleryImageUri, null, null);
                                            }
                                            // Saves the PAN number and image name returned by the
                                            // server into the session for later screens.
                                            if (!editProfileApiResponse.getResponse().isEmpty()) {
                                                SessionManager.saveString(ConstKey.KEY_PAN_CARD_NO, editProfileApiResponse.getResponse().get(0).getPannumber(), EditProfileActivity.this);
                                                SessionManager.saveString(ConstKey.KEY_PAN_CARD_IMAGE_NAME, editProfileApiResponse.getResponse().get(0).getPannumberimage(), EditProfileActivity.this);
                                            }
                                            // The activity finishes only when the user confirms
                                            // this success dialog.
                                            new android.app.AlertDialog.Builder(EditProfileActivity.this, 5).setTitle(getString(R.string.success))
                                                    .setMessage(getString(R.string.profile_updated_successfully)).setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            dialog.dismiss();
                                                            finish();
                                                        }
                                                    }).create().show();
                                        } else {
                                            // A response with success false shows the server's
                                            // error message and keeps the form open. A null parse
                                            // result shows nothing.
                                            Utility.fun_displayToast((EditProfileActivity.this), editProfileApiResponse.getErrorMessage());
                                        }
                                    }
                                } catch (Exception e) {
                                    Progress.stopDialog();
                                    log.error("Update profile parsing response exception -> " + e.getMessage());
                                    runOnUiThread(() -> Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.something_went_wrong)));
                                }
                            } else {
                                Progress.stopDialog();
                                log.error("Update profile response is null");
                                runOnUiThread(() -> Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.something_went_wrong)));
                            }
                        }

                        @Override
                        public void failure(String errorMsg) {
                            Progress.stopDialog();
                            // errorMsg is expected as "text-code", and the part after the first
                            // dash is parsed; for example, "Unauthorized-401" gives 401.
                            int statuscode = Integer.parseInt(errorMsg.split("-")[1]);
                            String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, EditProfileActivity.this);
                            String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProfileActivity.this);
                            // Only a 401 leads to a token refresh. If it succeeds, the whole
                            // update runs again, and the retry reads the new token from the
                            // session. Any other code only closes the progress dialog.
                            if (statuscode == 401) {
                                boolean tokenGenerated = T2API.callRefreshTokenApi(accessToken, refreshToken, EditProfileActivity.this);
                                if (tokenGenerated) {
                                    callUpdateProfileAPI();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.something_went_wrong)));
        }
    }

    //selecting profile or pan card image
    private void selectImage() {
        // The chosen option is matched on its label text, so renaming an item means changing the
        // matching string below.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens the system chooser for any image type; the result comes back with SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * No output URI is given, so the camera app returns only a small thumbnail bitmap in the
     * "data" extra, which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. imageTakenFor, set before the picker opened, decides
        // which image gets the result.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    //To capture image
    private void onCaptureImageResult(Intent data) {
        // Thumbnail-size bitmap delivered in the result extras.
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // A profile photo is shown, saved to MediaStore, turned into a file path, and uploaded at
        // once. If the MediaStore insert fails, finalFile keeps its previous value.
        if (imageTakenFor == forProfile) {
            isProfilePicChanged = true;
            iv_profile_user.setImageBitmap(thumbnail);
            Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
            if (tempUri != null) {
                finalFile = new File(getRealPathFromURI(tempUri));
            }
            // Upload to azure
            uploadProfileToAzure();
        }
        // A PAN photo is only previewed and remembered; it is uploaded when the user saves, in
        // proceedWithProfileUpdate.
        if (imageTakenFor == forPanCard) {
            panCardPhoto.setImageBitmap(thumbnail);
            Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
            if (tempUri != null) {
                finalPanCardFile = new File(getRealPathFromURI(tempUri));
            }
            isPanCardImageExist = true;
            isPanCardImageChange = true;
            System.out.println("Pan card image Path--->" + finalPanCardFile);
        }
    }

    //to get image from gallery
    private void onSelectFromGalleryResult(Intent data) {
        // A null result intent is ignored, and the previous image and flags stay as they were.
        if (data != null) {
            try {
                // Decodes the full-size picked image. An IOException here clears
                // isProfilePicChanged for a profile pick.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                if (imageTakenFor == forProfile) {
                    isProfilePicChanged = true;
                    iv_profile_user.setImageBitmap(bm);
                    // The bitmap is written to a new MediaStore row so that a real file path can
                    // be resolved for the upload. The row is recorded for deletion after a
                    // successful update.
                    galleryImageUri = getImageUri(getApplicationContext(), bm);
                    finalFile = new File(getRealPathFromURI(galleryImageUri));
                    uploadProfileToAzure();
                }
                if (imageTakenFor == forPanCard) {
                    panCardPhoto.setImageBitmap(bm);
                    // For a PAN pick, galleryImageUri is replaced as well, so only the newest copy
                    // is deleted after the update.
                    galleryImageUri = getImageUri(getApplicationContext(), bm);
                    isPanCardImageExist = true;
                    isPanCardImageChange = true;
                    finalPanCardFile = new File(getRealPathFromURI(galleryImageUri));
                    System.out.println("Pan card image Path--->" + finalPanCardFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (imageTakenFor == forProfile) {
                    isProfilePicChanged = false;
                }
            }
        }
    }

    /**
     * Inserts a new image row named "captured_image_<millis>.jpg" and writes the bitmap into it as
     * a full-quality JPEG. It returns null if the stream cannot be written.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "captured_image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from API 29, where it places the file under Pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null insert result is returned as is, and the callers check it.
        if (imageUri != null) {
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return imageUri;
    }

    /**
     * Looks up the file-system path in the DATA column of the first row for the given content URI.
     * It returns "" when there is no resolver or the query gives no cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(idx);
                cursor.close();
                return path;
            }
        }
        return "";
    }

    /**
     * Tells the server the new blob name after the profile photo upload. On success the activity
     * restarts, which refetches the profile and shows the new photo.
     */
    private void updateUserImageAPI() {
        try {
            Progress.startProgress(EditProfileActivity.this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this));
            jsonObject.put("imagename", profilePhotoName);
            T2API.POST_REQEST("api/T2User/updatephoto", jsonObject, this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    if (response != null) {
                        try {
                            // optBoolean returns false when the key is missing, so such a response
                            // is treated as a failure and shows errorMessage.
                            boolean success = response.optBoolean("success");
                            if (success) {
                                runOnUiThread(() -> Toast.makeText(EditProfileActivity.this, R.string.profile_image_update_success_fully, Toast.LENGTH_LONG).show());
                                refreshActivity();
                            } else {
                                String errorMessage = response.optString("errorMessage");
                                runOnUiThread(() -> Toast.makeText(EditProfileActivity.this, errorMessage, Toast.LENGTH_LONG).show());
                            }
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(EditProfileActivity.this, R.string.failed_to_update_profile_image_please_try_again, Toast.LENGTH_LONG).show());
                        }
                    } else {
                        runOnUiThread(() -> Toast.makeText(EditProfileActivity.this, R.string.failed_to_update_profile_image_please_try_again, Toast.LENGTH_LONG).show());
                    }
                }

                @Override
                public void failure(String errorMsg) {
                    log.error("Update profile image api failure->" + errorMsg);
                    Progress.stopDialog();
                    runOnUiThread(() -> Toast.makeText(EditProfileActivity.this, R.string.failed_to_update_profile_image_please_try_again, Toast.LENGTH_LONG).show());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(EditProfileActivity.this, R.string.failed_to_update_profile_image_please_try_again, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * The mobile and email fields are changed only through dialogs. A tap on the right-hand icon
     * opens the dialog; other touches keep their normal handling.
     */
    private void changeMobileNumberOrEmail() {
        tex_input_mobile_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of the compound drawables is the right drawable, so the layout must
                    // give the field one. For example, with a width of 600 and an icon 48 wide, an
                    // ACTION_UP at x 552 or more opens the dialog.
                    if (event.getX() >= tex_input_mobile_number.getWidth() - tex_input_mobile_number.getCompoundDrawables()[2].getBounds().width()) {
                        // The current number is published through the static field before the
                        // dialog is created.
                        mobileNumber = tex_input_mobile_number.getText().toString();
                        ChangeMobileNumberDialog cd = new ChangeMobileNumberDialog();
                        cd.setCancelable(false);
                        cd.show(getSupportFragmentManager(), "ModalBottomSheet");
                        // Returning true consumes the touch, so the field does not take focus or
                        // open the keyboard.
                        return true;
                    }
                }
                return false;
            }
        });
        tex_input_email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= tex_input_mobile_number.getWidth() - tex_input_mobile_number.getCompoundDrawables()[2].getBounds().width()) {
                        // The current email is published through the static field before its
                        // dialog opens.
                        emailAddress = tex_input_email.getText().toString();
                        ChangeEmailDialog cd = new ChangeEmailDialog();
                        cd.setCancelable(false);
                        cd.show(getSupportFragmentManager(), "ModalBottomSheet");
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Fetches this user's profile with the session token and binds it. It is public, so it can be
     * called again from outside this class.
     */
    public void funCallProfileAPI() {
        int getUserID = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(this);
        // isDeletedRequired=true is sent as a query flag, and the user id is appended to the path,
        // e.g. "api/T2User/get/42?isDeletedRequired=true".
        T2API.GET_WITH_HEADER("api/T2User/get/" + getUserID + "?isDeletedRequired=true", accessToken, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                Progress.stopDialog();
                if (response != null) {
                    try {
                        String reponsestring = response.toString();
                        Gson gson = new Gson();
                        // Gson maps the whole JSON into MyProfileResponse. A parse error is
                        // logged, and the form stays empty.
                        myProfileResponse = gson.fromJson(reponsestring, MyProfileResponse.class);
                        if (myProfileResponse != null) {
                            bindDataProfileData(myProfileResponse);
                        }
                    } catch (Exception e) {
                        log.error("Parsing api/T2User/get/ api exception " + e.getMessage());
                    }
                } else {
                    log.error("Parsing api/T2User/get/ api response null ");
                }
            }

            @Override
            public void failure(String errorMsg) {
                Progress.stopDialog();
                // Same "text-code" parsing and single 401 refresh retry as in
                // callUpdateProfileAPI.
                int statuscode = Integer.parseInt(errorMsg.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, EditProfileActivity.this);
                String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProfileActivity.this);
                if (statuscode == 401) {
                    boolean tokenGenerated = T2API.callRefreshTokenApi(accessToken, refreshToken, EditProfileActivity.this);
                    if (tokenGenerated) {
                        funCallProfileAPI();
                    }
                }
            }
        });

    }

    /**
     * Unauthenticated GET for the company types. Success caches the model and builds the dialog
     * hidden.
     */
    private void fun_callCompanyTypeAPI() {
        T2API.GET_REQUEST("api/T2User/CompanyType", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                if (response != null) {
                    try {
                        String reponsestring = response.toString();
                        companyTypeResponseModel = new CompanyTypeResponseModel();
                        Gson gson = new Gson();
                        companyTypeResponseModel = gson.fromJson(reponsestring, CompanyTypeResponseModel.class);
                        if (companyTypeResponseModel != null) {
                            // visible=false builds the dialog only, so alertDialogCompanyType
                            // exists before bindCompanyIdAndName can be called.
                            bindCompanyTypeList(companyTypeResponseModel, false);
                        }
                    } catch (Exception e) {
                        log.error("Exception in api/T2User/CompanyType api:- " + e.getMessage());
                    }
                } else {
                    log.error("api/T2User/CompanyType api response null ");
                }
            }

            @Override
            public void failure(String errorMsg) {
                Progress.stopDialog();
                log.error("Exception in api/T2User/CompanyType api:- " + errorMsg);
            }
        });
    }

    /**
     * Builds a new dialog on each call and replaces alertDialogCompanyType, so dismiss calls
     * always act on the newest one.
     */
    private void bindCompanyTypeList(CompanyTypeResponseModel companyTypeResponseModel, boolean visible) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        View view = getLayoutInflater().inflate(R.layout.layout_company_type_popup, null);
        builder.setView(view);
        alertDialogCompanyType = builder.create();
        alertDialogCompanyType.setCancelable(true);
        Window window = alertDialogCompanyType.getWindow();
        // The transparent window background lets the popup layout's own background show, and the
        // window wraps its content in the centre.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        rcv_company_type = view.findViewById(R.id.rcv_company_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_company_type.setLayoutManager(layoutManager);
        // The adapter is attached only for a non-empty list; otherwise the dialog opens with an
        // empty list.
        if (companyTypeResponseModel.getResponse() != null && !companyTypeResponseModel.getResponse().isEmpty()) {
            companyTypeAdapter = new CompanyTypeAdapter(companyTypeResponseModel.getResponse(), 1);
            rcv_company_type.setAdapter(companyTypeAdapter);
        }
        if (visible) {
            alertDialogCompanyType.show();
        }
    }

    /**
     * Public callback for a company type selection. companyId must be numeric or parseInt throws.
     * isGstApplicable is read later by validationSuccess.
     */
    public void bindCompanyIdAndName(String companyId, String companyName, boolean isCompanyApplicable) {
        tex_input_company_type.setText(companyName);
        ProfileFragment.companyId = Integer.parseInt(companyId);
        ProfileViewActivity.isGstApplicable = isCompanyApplicable;
        // Closes the picker only if it is showing, since it may have been built hidden.
        if (alertDialogCompanyType.isShowing()) {
            alertDialogCompanyType.dismiss();
        }
    }

    /**
     * Every watcher only sets isAnyFieldUpdate in afterTextChanged. Programmatic setText calls
     * made after this point, such as onResume's location update, count as edits too.
     */
    void hasFieldUpdate() {
        tex_input_company_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        tex_contact_person.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        tex_input_mobile_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        tex_contact_person.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        tex_jobtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        tex_department.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        tex_website.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        text_input_gstin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        tex_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });
        // Watching the location field means that a location picked in LocationActivity also
        // triggers the unsaved-changes prompt.
        tex_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isAnyFieldUpdate = true;
            }
        });

    }

    /**
     * Field checks come first; the GST rules and the upload or update chain run only if they pass.
     */
    void updateProfile() {
        if (validateField()) {
            validationSuccess();
        }
    }

    /**
     * The visible-password variation asks for a plain text keyboard without suggestions, which on
     * common keyboards hides the emoji key. It replaces any input type set in the layout.
     */
    private void disableEmoji() {
        tex_input_company_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        text_input_gstin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_contact_person.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_jobtitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_department.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_website.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    void validationSuccess() {
        // requireNonNull throws if the field's Editable is null; the text is trimmed before all
        // GST checks.
        String vatNumber = Objects.requireNonNull(text_input_gstin.getText()).toString().trim();
        if (ProfileViewActivity.isGstApplicable) {
            // When GST is applicable, the number must be present, not "N/A", exactly 15
            // characters, and pass isValidGSTNo both as a whole and without its first character
            // (the last 14 characters).
            if (vatNumber.isEmpty() || vatNumber.equals("N/A") || vatNumber.length() != 15 || !Utility.isValidGSTNo(vatNumber) || !Utility.isValidGSTNo(vatNumber.substring(1))) {
                Utility.fun_displayToast(this, getString(R.string.gst_msg));
            } else {
                getGstNo = vatNumber;
                proceedWithProfileUpdate();
            }
        } else {
            // Parsed as empty OR (15 characters AND both checks pass), so a blank field is
            // accepted and sent as "". A partly entered number is rejected with the same message.
            if (vatNumber.isEmpty() || vatNumber.length() == 15 && Utility.isValidGSTNo(vatNumber) && Utility.isValidGSTNo(vatNumber.substring(1))) {
                getGstNo = vatNumber;
                proceedWithProfileUpdate();
            } else {
                Utility.fun_displayToast(this, getString(R.string.gst_msg));
            }
        }
    }

    /**
     * A pending PAN file is uploaded first, and its thread calls callUpdateProfileAPI only after
     * the upload. Otherwise the update is sent at once with the existing image name.
     */
    private void proceedWithProfileUpdate() {
        if (finalPanCardFile != null) {
            uploadPanCardImageToAzure(finalPanCardFile.getAbsolutePath());
        } else {
            callUpdateProfileAPI();
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * order is: company name, type, PAN number and its format, mobile, email, contact person,
     * address, PAN image, then connectivity.
     */
    private boolean validateField() {

        if (tex_input_company_name.getText().toString().isEmpty()) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.provide_company_name));
            return false;
        } else if (tex_input_company_type.getText().toString().isEmpty()) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.please_select_company_type));
            return false;
        } else if (text_input_panno.getText().toString().isEmpty()) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.enter_pan_card_no));
            return false;
        } else if (!Utility.isValidPanCardNo(text_input_panno.getText().toString())) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.enter_valid_pan_card_no));
            return false;
        } else if (tex_input_mobile_number.getText().toString().isEmpty()) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.please_provide_mobile_no));
            return false;
        } else if (tex_input_mobile_number.getText().toString().length() < 10) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.mobile_number_should_be_10_digits));
            return false;
        } else if (tex_input_email.getText().toString().isEmpty()) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.please_provide_email));
            return false;
        } else if (!Utility.fun_isEmail(tex_input_email.getText().toString())) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.please_provide_valid_email));
            return false;
        } else if (tex_contact_person.getText().toString().isEmpty()) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.please_provide_contact_person_detail));
            return false;
        } else if (tex_address.getText().toString().isEmpty()) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.enter_address));
            return false;
        } else if (!isPanCardImageExist) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.upload_pan_image));
            return false;
        }
        // Connectivity is checked last, so field errors are reported even when offline.
        if (!InternetConnection.hasInternetConnection(EditProfileActivity.this)) {
            Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.please_connect_to_internet));
            return false;
        }
        return true;
    }

    /**
     * Method to upload pan card image in azure container
     */
    void uploadPanCardImageToAzure(String imagePath) {
        // The blob name is built from the PAN number and a millisecond timestamp, e.g.
        // "pan_card_ABCDE1234F_<yyyy-MM-dd-HH:mm:ss.SSS>.jpg". It is stored in the field so that
        // callUpdateProfileAPI sends the same name.
        panCardPhotoName = "pan_card_" + Objects.requireNonNull(text_input_panno.getText()).toString() + "_" + getCurrentDateTime() + ".jpg";
        System.out.println("Pan card image name-->" + panCardPhotoName);
        // Uses the account name and key that callAzureSettingsAPI saved in the session, so an
        // upload before those are saved uses whatever the session holds.
        azureConnectionString = "DefaultEndpointsProtocol=https;AccountName="
                + SessionManager.getSaveString(ConstKey.KEY_AZURE_ACCOUNT_NAME, EditProfileActivity.this)
                + ";AccountKey=" + SessionManager.getSaveString(ConstKey.KEY_AZURE_ACCOUNT_KEY, EditProfileActivity.this);
        File file = new File(imagePath);
        // Blob upload is blocking network I/O, so it runs on its own thread, and UI work is posted
        // back with runOnUiThread.
        Thread thread = new Thread(() -> {
            try {
                File source = new File(file.getAbsolutePath());
                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(azureConnectionString);
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
                    // The container name comes from the session; callAzureSettingsAPI writes
                    // either the server value or a fallback name.
                    CloudBlobContainer container = blobClient.getContainerReference(SessionManager.getSaveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, EditProfileActivity.this));
                    CloudBlockBlob blob = container.getBlockBlobReference(panCardPhotoName);

                    // A missing source file shows an error and returns before any upload or
                    // update.
                    if (!source.exists()) {
                        runOnUiThread(() -> Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.something_went_wrong)));
                        return;
                    }
                    // Files.newInputStream needs API 26. On older versions the upload step is
                    // skipped and the update call below still runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try (InputStream inputStream = Files.newInputStream(source.toPath())) {
                            blob.upload(inputStream, source.length());
                        }
                    }
                    // Hands control back to the UI thread to send the profile update now that the
                    // PAN blob is in place.
                    runOnUiThread(this::callUpdateProfileAPI);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Utility.fun_displayToast(EditProfileActivity.this, getString(R.string.something_went_wrong)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        thread.start();
    }

    /**
     * Uploads only when a file was resolved and a new profile photo was picked in this session.
     */
    private void uploadProfileToAzure() {
        if (finalFile != null) {
            if (isProfilePicChanged) {
                uploadToAzure(finalFile.getAbsolutePath());
            }
        }
    }

    /**
     * The AsyncTask runs the upload in doInBackground and calls the photo update API from
     * onPostExecute on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private void uploadToAzure(String imagePath) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File file = new File(imagePath);
                // This path builds its connection string from the ConstKey statics filled by
                // callAzureSettingsAPI, while the PAN path reads the session.
                String storageConnectionString = "DefaultEndpointsProtocol=https;AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY;
                File source = new File(file.getAbsolutePath());
                try {
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
                    // The container comes from the session key for user images, and the blob name
                    // is the one made on the last tv_change_picture tap.
                    CloudBlobContainer container = blobClient.getContainerReference(SessionManager.getSaveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, EditProfileActivity.this));
                    CloudBlockBlob blob = container.getBlockBlobReference(profilePhotoName);
                    // A null result means no upload happened, and onPostExecute then skips
                    // updateUserImageAPI.
                    if (!source.exists()) {
                        return null;
                    }
                    try (FileInputStream inputStream = new FileInputStream(source)) {
                        blob.upload(inputStream, source.length());
                    }
                    // A non-null return value is what triggers updateUserImageAPI in
                    // onPostExecute.
                    return profilePhotoName;
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(EditProfileActivity.this, R.string.failed_to_update_profile_image_please_try_again, Toast.LENGTH_LONG).show());
                }
                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute("aVoid");
                // The result of doInBackground arrives here; only a non-null name leads to the
                // photo API call.
                if (aVoid != null) {
                    updateUserImageAPI();
                }
            }
        };
        try {
            // execute() throws IllegalStateException if the task has already run. Any exception
            // here is reported with a toast posted through a Handler.
            task.execute();
        } catch (Exception e) {
            new Handler().post(() -> Toast.makeText(EditProfileActivity.this, R.string.failed_to_update_profile_image_please_try_again, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Formats the current time to the millisecond with the device locale and keeps it in
     * currentDateTime. It keeps PAN blob names distinct between saves.
     */
    public String getCurrentDateTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSS", Locale.getDefault());
        currentDateTime = simpleDateFormat.format(new Date());
        return currentDateTime;
    }

    /**
     * Restarts this screen with its original intent, with the enter and exit animations disabled.
     * This reloads the profile after a photo change.
     */
    private void refreshActivity() {
        final Intent intent = getIntent();
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Call this on
     * onCreate();
     */
    private void callAzureSettingsAPI() {
        // Saves storage settings from element 0 of the response into ConstKey statics and the
        // session. On a parse error, a null response or a failure, only the user and PAN container
        // names get fallback values; the account name and key are left as they were.
        T2API.GET_REQUEST("api/T2User/AzureSettings", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                if (response != null) {
                    try {
                        String reponsestring = response.toString();
                        AzureSettingsResponse azureSettingsResponse = new AzureSettingsResponse();
                        Gson gson = new Gson();
                        azureSettingsResponse = gson.fromJson(reponsestring, AzureSettingsResponse.class);
                        // The ConstKey statics are used by uploadToAzure, and the session copies
                        // below are used by uploadPanCardImageToAzure.
                        ConstKey.AZURE_ACCOUNT_KEY = azureSettingsResponse.getResponse().get(0).getAzure_AccountKey();
                        ConstKey.AZURE_ACCOUNT_NAME = azureSettingsResponse.getResponse().get(0).getAzure_AccountName();
                        ConstKey.AZURE_SERVER_URL = azureSettingsResponse.getResponse().get(0).getAzure_ServerUrl();
                        ConstKey.AZURE_USER_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2userimage();
                        ConstKey.AZURE_T2_FLASH_SALES_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2flashsale();
                        ConstKey.AZURE_T2_TRENDING_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2tranding();
                        ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2supportvideo();
                        ConstKey.AZURE_PROJECT_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2projectimage();
                        ConstKey.AZURE_INVOICE_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2invoiceimage();
                        SessionManager.saveString(ConstKey.KEY_AZURE_ACCOUNT_KEY, azureSettingsResponse.getResponse().get(0).getAzure_AccountKey(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_ACCOUNT_NAME, azureSettingsResponse.getResponse().get(0).getAzure_AccountName(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_SERVER_URL, azureSettingsResponse.getResponse().get(0).getAzure_ServerUrl(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2userimage(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_T2_FLASH_SALES_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2flashsale(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_T2_TRENDING_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2tranding(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_SUPPORT_VIDEO_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2supportvideo(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_PROJECT_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2projectimage(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_INVOICE_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2invoiceimage(), EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, azureSettingsResponse.getResponse().get(0).getT2pannumberimage(), EditProfileActivity.this);
                        Log.d("Profile image container name--->", SessionManager.getSaveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, EditProfileActivity.this));
                        Log.d("Pan-Card image container name--->", SessionManager.getSaveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, EditProfileActivity.this));
                    } catch (Exception e) {
                        // Fallback container names, so both upload paths still have a container to
                        // use after a parse error.
                        SessionManager.saveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, "t2userimage-quality", EditProfileActivity.this);
                        SessionManager.saveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, "t2pancardimage-quality", EditProfileActivity.this);
                    }
                } else {
                    SessionManager.saveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, "t2userimage-quality", EditProfileActivity.this);
                    SessionManager.saveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, "t2pancardimage-quality", EditProfileActivity.this);
                }
            }

            @Override
            public void failure(String errorMsg) {
                // Same fallback when the request itself fails.
                SessionManager.saveString(ConstKey.KEY_AZURE_USER_IMAGE_CONTAINER, "t2userimage-quality", EditProfileActivity.this);
                SessionManager.saveString(ConstKey.KEY_AZURE_PAN_IMAGE_CONTAINER, "t2pancardimage-quality", EditProfileActivity.this);
            }
        });
    }

}
