/*
 * Runs the first step of partner signup: it collects company details, a PAN number and a PAN card
 * photo, then passes them to SignupSecondStepActivity as Intent extras. On creation it wires the
 * views and fetches company types from the server. The fetched list feeds a popup that opens when
 * the company-type field is tapped, and bindCompanyIdAndName receives the chosen type. The photo
 * comes from the camera or the gallery; either way the bitmap is re-saved to MediaStore, and its
 * file path is read back for the next step. The Next button runs validateField, then the GST
 * checks, before goToSecondSignup.
 */
package com.fensatec.cp_connect.user_interface.signup;

import android.Manifest;
import android.app.Activity;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.user_interface.profile_edit.adapter.CompanyTypeAdapter;
import com.fensatec.cp_connect.user_interface.profile_edit.model.CompanyTypeResponseModel;
import com.fensatec.cp_connect.user_interface.signup.model.CompanyTypeModel;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity
{
    private static final Logger log = Logger.getLogger(SignupActivity.class);

    Typeface openSans_Regular;
    /**
     * Holds the current instance, assigned in onCreate, so other classes can reach this screen
     * through a static field.
     */
    public static SignupActivity signupActivity;
    public static String panCardImageName;
    public File panCardImageFile;
    String panCardImageAbsolutePath;
    /**
     * Required by validateField before signup can continue. It is set true when a camera or
     * gallery result arrives, and false when the picker is cancelled, no data comes back, or
     * saving the image throws.
     */
    boolean isPanCardPhotoTaken = false;
    TextInputEditText tex_input_company_name, tex_input_company_type, tex_input_mobile_number, tex_input_email,
    text_input_panno;
    TextInputEditText tex_input_contact_person, text_input_gstin;
    Button btn_next;
    RecyclerView rcv_company_type;
    TextInputLayout textInputLayoutComp, textInputLayoutCompType, inputLayoutMobNo, inputLayoutEmail, inputLayoutPAN,
            inputLayoutContPer, inputLayoutGst;
    ImageButton img_btn_cancel;
    ArrayList<CompanyTypeModel> companyTypeModelArrayList;
    CompanyTypeAdapter companyTypeAdapter;
    CompanyTypeResponseModel companyTypeResponseModel;
    AlertDialog alertDialogCompanyType;
    String panCardNo;
    /**
     * Only gstNumber gets an initializer here; the other four start as null until the Next button
     * fills them. The single space is also what is sent when GST is optional and left blank.
     */
    String compName, compId, mobileNo, emailAddress, contactPerson, gstNumber = " ";
    /**
     * Set by bindCompanyIdAndName from the chosen company type. It decides whether GST is
     * mandatory in validateField and the Next handler, and which hint the GST field shows.
     */
    boolean isGstApplicable;

    RelativeLayout btnOpenCamera;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * route the result to the camera or gallery handler.
     */
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    ImageView panCardPhoto;
    /**
     * Assigned only on the gallery path, to the MediaStore copy made by getImageUri, not to the
     * URI the picker returned.
     */
    Uri galleryImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_signup);
        // The font must be loaded before getId runs, because getId applies it to every input and
        // layout; a null typeface there would leave the default font.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        Utility.changeStatusBarColor(SignupActivity.this);

        //<editor-fold desc="Hooks">
        getId();
        //</editor-fold>

        //<editor-fold desc="All Initialization">
        signupActivity = SignupActivity.this;
        // The lists are created after getId, so view binding never depends on them.
        companyName = new ArrayList<String>();
        companyTypeModelArrayList = new ArrayList<CompanyTypeModel>();
        //</editor-fold>

        //<editor-fold desc="Click Event">
        funClickEvent();
        //</editor-fold>

        fun_callCompanyTypeAPI();
        // Overrides the opening animation with a fade for the transition into this screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Runs on every creation, so each fresh signup starts with the shared ConstKey signup
        // fields reset.
        clearFildData();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    /**
     * Must run after setContentView, since every findViewById here looks inside the inflated
     * activity_signup layout. It also applies the font, applies the input types in disableEmoji,
     * and sets the login link to close this screen.
     */
    void getId()
    {
        tex_input_company_name = (TextInputEditText) findViewById(R.id.tex_input_company_name);
        tex_input_company_type = (TextInputEditText) findViewById(R.id.tex_input_company_type);
        tex_input_mobile_number = (TextInputEditText) findViewById(R.id.tex_input_mobile_number);
        tex_input_email = (TextInputEditText) findViewById(R.id.tex_input_email);
        tex_input_contact_person = (TextInputEditText) findViewById(R.id.tex_input_contact_person);
        text_input_gstin = (TextInputEditText) findViewById(R.id.text_input_gstin);
        text_input_panno = findViewById(R.id.text_input_panno);
        btn_next = (Button) findViewById(R.id.btn_next);
        img_btn_cancel = (ImageButton) findViewById(R.id.img_btn_cancel);
        lilay_login = findViewById(R.id.lilay_login);
        textInputLayoutComp = (TextInputLayout) findViewById(R.id.textInputLayoutComp);
        textInputLayoutCompType = (TextInputLayout) findViewById(R.id.textInputLayoutCompType);
        inputLayoutGst = (TextInputLayout) findViewById(R.id.inputLayoutGst);
        inputLayoutMobNo = (TextInputLayout) findViewById(R.id.inputLayoutMobNo);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.inputLayoutEmail);
        inputLayoutContPer = (TextInputLayout) findViewById(R.id.inputLayoutContPer);
        inputLayoutPAN = findViewById(R.id.inputLayoutPAN);
        btnOpenCamera = findViewById(R.id.btnOpenCamera);
        panCardPhoto = findViewById(R.id.panCardPhoto);

        //<editor-fold desc="Font Set">
        tex_input_company_name.setTypeface(openSans_Regular);
        textInputLayoutComp.setTypeface(openSans_Regular);
        tex_input_company_type.setTypeface(openSans_Regular);
        textInputLayoutCompType.setTypeface(openSans_Regular);
        tex_input_mobile_number.setTypeface(openSans_Regular);
        inputLayoutMobNo.setTypeface(openSans_Regular);
        tex_input_email.setTypeface(openSans_Regular);
        inputLayoutEmail.setTypeface(openSans_Regular);
        tex_input_contact_person.setTypeface(openSans_Regular);
        inputLayoutContPer.setTypeface(openSans_Regular);
        text_input_gstin.setTypeface(openSans_Regular);
        inputLayoutGst.setTypeface(openSans_Regular);
        text_input_panno.setTypeface(openSans_Regular);
        inputLayoutPAN.setTypeface(openSans_Regular);
        //</editor-fold>

        disableEmoji();

        // <editor-fold desc="already have an account">
        lilay_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closing this activity returns to whichever screen opened it; nothing is passed
                // back.
                SignupActivity.this.finish();

            }
        });
        // </editor-fold>
    }

    LinearLayout lilay_login;

    void funClickEvent()
    {
        // The company-type field acts as a picker, not a text entry. Each tap rebuilds the popup
        // from the cached response and shows it.
        tex_input_company_type.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Until the CompanyType request has succeeded, the model is null and a tap does
                // nothing.
                if (companyTypeResponseModel != null)
                {
                    bindCompanyTypeList(companyTypeResponseModel, true);
                }

            }
        });

        img_btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                SignupActivity.this.finish();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // These raw values are what goToSecondSignup sends. validateField checks its own
                // trimmed copies, so surrounding spaces are tested away but still travel in the
                // extras.
                compName = tex_input_company_name.getText().toString();
                mobileNo = tex_input_mobile_number.getText().toString();
                emailAddress = tex_input_email.getText().toString();
                contactPerson = tex_input_contact_person.getText().toString();
                panCardNo = text_input_panno.getText().toString();

                // validateField shows a toast and returns false on the first failing check, so the
                // GST logic below only runs once every other field is acceptable.
                if (validateField())
                {
                    // Mandatory GST must be present and pass validateGstNo. When GST is optional,
                    // an entered value is still validated, but an empty field is allowed.
                    if (isGstApplicable)
                    {
                        if (isStringIsEmpty(text_input_gstin.getText().toString(), getString(R.string.gst_msg)))
                        {
                            if (validateGstNo())
                            {
                                gstNumber = text_input_gstin.getText().toString();
                                goToSecondSignup();
                            }
                        }
                    } else
                    {
                        if (!text_input_gstin.getText().toString().isEmpty())
                        {
                            if (validateGstNo())
                            {
                                gstNumber = text_input_gstin.getText().toString();
                                goToSecondSignup();
                            }
                        } else
                        {
                            // A blank optional GST is sent as a single space rather than an empty
                            // string.
                            gstNumber = " ";
                            goToSecondSignup();
                        }

                    }
                }
            }
        });

        // The photo picker opens only after the needed permissions are already granted;
        // checkPermission returning false stops the click here.
        btnOpenCamera.setOnClickListener(view ->
        {
            // On API 33 and above, only the camera permission is checked. Below that,
            // write-external-storage must also be granted, checked only after the camera
            // permission passes.
            if (Build.VERSION.SDK_INT >= 33)
            {
                if (GrantPermissionCheck.checkPermission(this, SignupActivity.this, Manifest.permission.CAMERA))
                {
                    openCamera();
                }
            } else
            {
                if (GrantPermissionCheck.checkPermission(this, SignupActivity.this, Manifest.permission.CAMERA))
                {
                    if (GrantPermissionCheck.checkPermission(this, SignupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        openCamera();
                }
            }

        });
    }

    // <editor-fold desc="Company Category Api">
    ArrayList<String> category_list;
    ArrayList<String> category_Id;
    ArrayAdapter<String> adapter;

    /**
     * Fetches the company types. A progress dialog is started before the request, and each
     * callback stops it.
     */
    private void fun_callCompanyTypeAPI()
    {
        category_list = new ArrayList<String>();
        category_Id = new ArrayList<String>();
        Progress.startProgress(SignupActivity.this);

        // Relative endpoint; T2API supplies the rest of the request and calls back success or
        // failure on the handler.
        T2API.GET_REQUEST("api/T2User/CompanyType", SignupActivity.this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response)
            {
                Progress.stopDialog();
                if (response != null) {
                    System.out.println("response company type-->" + response);
                    // A non-null response is treated as valid only when its success flag is true.
                    // Anything else goes to the error dialog below.
                    if (response.optBoolean("success")) {

                        try {
                            String responceStringResult = response.toString();
                            companyTypeResponseModel = new CompanyTypeResponseModel();
                            Gson gson = new Gson();
                            // Gson maps the whole JSON object onto CompanyTypeResponseModel; a
                            // parse exception is printed and leaves the picker unavailable.
                            companyTypeResponseModel = gson.fromJson(responceStringResult, CompanyTypeResponseModel.class);

                            if (companyTypeResponseModel != null) {
                                // Passing false builds the popup now but keeps it hidden; it is
                                // shown later only from the company-type field click.
                                bindCompanyTypeList(companyTypeResponseModel, false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Progress.stopDialog();
                        // Cancel abandons signup by finishing the screen, while OK retries the
                        // same request, which starts a new progress dialog.
                        new android.app.AlertDialog.Builder(SignupActivity.this, 5)
                                .setTitle(getString(R.string.error))
                                        .setMessage(response.optString("errorMessage") + " Please try again")
                                                .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        SignupActivity.this.finish();
                                                    }
                                                }).setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        fun_callCompanyTypeAPI();
                                                    }
                                                }).create().show();
                    }
                } else {
                    // A null response only logs, so the screen stays open with no company types
                    // and the picker does nothing.
                    System.out.println("Company type api response getting null ->");
                }
            }

            @Override
            public void failure(String errorMessage) {
                // A transport failure only stops the progress dialog; no message is shown and no
                // retry happens.
                Progress.stopDialog();
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc=" Bind Company Type List">

    private void bindCompanyTypeList(CompanyTypeResponseModel companyTypeResponseModel, boolean isNotify)
    {
        // Each call inflates a new popup and replaces alertDialogCompanyType, so
        // bindCompanyIdAndName always dismisses the most recently built dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        View view = getLayoutInflater().inflate(R.layout.layout_company_type_popup, null);
        builder.setView(view);
        alertDialogCompanyType = builder.create();
        alertDialogCompanyType.setCancelable(true);
        Window dialogWindow = alertDialogCompanyType.getWindow();
        // The transparent window background lets the popup layout's own background show, and
        // WRAP_CONTENT with CENTER sizes the dialog to that layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);

        rcv_company_type = view.findViewById(R.id.rcv_company_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_company_type.setLayoutManager(layoutManager);

        // The adapter is attached only when the response holds at least one entry. An empty or
        // null list leaves the RecyclerView without an adapter, so the popup shows nothing.
        if (companyTypeResponseModel.getResponse() != null && companyTypeResponseModel.getResponse().size() > 0)
        {
            companyTypeAdapter = new CompanyTypeAdapter(companyTypeResponseModel.getResponse(), 2);
            rcv_company_type.setAdapter(companyTypeAdapter);
        }

        // The API path passes false, so the dialog exists but is not displayed; the field click
        // passes true.
        if (isNotify)
            alertDialogCompanyType.show();
    }
    //</editor-fold>

    public void bindCompanyIdAndName(String companyId, String companyName, boolean isGstNoApplicabl)
    {
        // Receives the chosen type: the visible name goes into the field, while the id is kept in
        // compId and sent to the next step.
        tex_input_company_type.setText(companyName);
        this.compId = companyId;
        this.isGstApplicable = isGstNoApplicabl;

        // Relies on alertDialogCompanyType already having been created by bindCompanyTypeList; the
        // popup is closed only if it is still on screen.
        if (alertDialogCompanyType.isShowing())
        {
            alertDialogCompanyType.dismiss();
        }

        // Changes only the GST hint; whether GST is mandatory is enforced through isGstApplicable
        // in validation.
        if (isGstNoApplicabl)
        {
            inputLayoutGst.setHint(getString(R.string.gst_number_star));
        } else
        {
            inputLayoutGst.setHint(getString(R.string.gst_number));
        }

    }


    ArrayList<String> companyName;

    /**
     * Checks the fields in screen order and stops at the first failure with its own toast. The
     * order sets which message the user sees when several fields are wrong.
     */
    private boolean validateField()
    {
        String companyName = Objects.requireNonNull(tex_input_company_name.getText()).toString().trim();
        String companyType = Objects.requireNonNull(tex_input_company_type.getText()).toString().trim();
        String panCardNo = Objects.requireNonNull(text_input_panno.getText()).toString().trim();
        String mobileNo = Objects.requireNonNull(tex_input_mobile_number.getText()).toString().trim();
        String emailAddress = Objects.requireNonNull(tex_input_email.getText()).toString().trim();
        String contactPerson = Objects.requireNonNull(tex_input_contact_person.getText()).toString().trim();

        if (companyName.isEmpty())
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.please_provide_company_name));
            return false;
        }
        if (companyType.isEmpty())
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.please_select_company_type));
            return false;
        }
        // This presence check does not trim, so a GST field holding only spaces passes here and is
        // then judged by validateGstNo.
        if (isGstApplicable)
        {
            if (Objects.requireNonNull(text_input_gstin.getText()).toString().isEmpty())
            {
                Utility.fun_displayToast(SignupActivity.this, getString(R.string.gst_msg));
                return false;
            }
        }

        if (panCardNo.isEmpty())
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.enter_pan_card_no));
            return false;
        }

        // Format rules for the PAN number live in Utility.isValidPanCardNo; this only reacts to
        // its result.
        if (!Utility.isValidPanCardNo(panCardNo))
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.enter_valid_pan_card_no));
            return false;
        }

        // Typing a PAN number is not enough; a camera or gallery result must have set the photo
        // flag.
        if (!isPanCardPhotoTaken)
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.attach_pancard_photo));
            return false;
        }

        if (mobileNo.isEmpty())
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.please_provide_mobile_no));
            return false;
        }
        // The length check is on the trimmed text only. For example, "98765432" has 8 characters
        // and is rejected, while any 10 characters pass this check.
        if (mobileNo.length() != 10)
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.mobile_number_should_be_10_digits));
            return false;
        }

        if (emailAddress.isEmpty())
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.please_provide_email));
            return false;
        }

        if (!Utility.fun_isEmail(emailAddress))
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.please_provide_valid_email));
            return false;
        }

        if (contactPerson.isEmpty())
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.please_provide_contact_person_detail));
            return false;
        }

        return true;
    }

    /**
     * Returns true when the string has content and false, with the given toast, when it is empty.
     * Callers therefore proceed on true.
     */
    private boolean isStringIsEmpty(String stringValue, String message)
    {
        if (stringValue.isEmpty() || stringValue == null)
        {
            Utility.fun_displayToast(SignupActivity.this, message);
            return false;
        }
        return true;
    }

    /**
     * Runs three checks that all show the same gst_msg toast: exact length 15, then
     * Utility.isValidGSTNo on the full text. For example, a 14-character entry fails the first
     * check before the validator is called.
     */
    private boolean validateGstNo()
    {
        if (text_input_gstin.getText().toString().length() != 15)
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.gst_msg));
            return false;
        }
        if (!Utility.isValidGSTNo(text_input_gstin.getText().toString()))
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.gst_msg));
            return false;
        }
        // Runs the same validator again on the text without its first character, and both results
        // must be true to continue.
        if (!Utility.isValidGSTNo(text_input_gstin.getText().toString().substring(1)))
        {
            Utility.fun_displayToast(SignupActivity.this, getString(R.string.gst_msg));
            return false;
        }

        return true;
    }

    //<editor-fold desc="goToSecondSignup">
    public void goToSecondSignup()
    {

        // The extras carry every field from this step under fixed keys. This activity is not
        // finished, so Back from the second step returns here with the entries intact.
        Intent i = new Intent(SignupActivity.this, SignupSecondStepActivity.class);
        i.putExtra("key_comp_name", compName);
        i.putExtra("key_mobile_number", mobileNo);
        i.putExtra("key_email_address", emailAddress);
        i.putExtra("key_contact_person", contactPerson);
        i.putExtra("key_company_type_id", compId);
        i.putExtra("key_gstin_no", gstNumber);
        i.putExtra("key_pan_no", panCardNo);
        i.putExtra("key_pan_card_absolutePath", panCardImageAbsolutePath);
        startActivity(i);
    }

    /**
     * Sets all the shared ConstKey signup fields to null; anything left from an earlier signup
     * attempt is cleared before this one begins.
     */
    void clearFildData()
    {
        ConstKey.signUpAddress = null;
        ConstKey.signUpLocation = null;
        ConstKey.signUpSelctedLocation = null;
        ConstKey.signUpPassword = null;
        ConstKey.signUpRePassword = null;

        ConstKey.signUpcountryId = null;
        ConstKey.signUpstateId = null;
        ConstKey.signUpcityId = null;
        ConstKey.signUpPinCode = null;
    }
    //</editor-fold>
    private void disableEmoji()
    {

        // Applies the visible-password variation to the free-text fields, so the text stays
        // readable while the keyboard is asked for plain text entry. Mobile number and PAN keep
        // their layout-defined input types.
        tex_input_company_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        text_input_gstin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_contact_person.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }


    String userChoosenTask;

    /**
     * Holds the latest photo from either source; it is shown in panCardPhoto and saved through
     * getImageUri.
     */
    Bitmap thumbNailBitmap;

    // <editor-fold desc="Open Camera Method">
    void openCamera()
    {
        // The chosen item is matched by comparing its label with the same string resources, so the
        // three labels must stay distinct.
        CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_gallery),
                getString(R.string.cancel_dialog)};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.add_photo));
        builder.setItems(items, (dialog, item) ->
        {
            if (items[item].equals(getString(R.string.take_photo)))
            {
                userChoosenTask = getString(R.string.take_photo);
                cameraIntent();
            } else if (items[item].equals(getString(R.string.choose_from_gallery)))
            {
                userChoosenTask = getString(R.string.choose_from_gallery);
                galleryIntent();
            } else if (items[item].equals(getString(R.string.cancel_dialog)))
            {
                dialog.dismiss();
                // Choosing Cancel clears the flag even if a photo was attached earlier, so
                // validateField will again demand one.
                isPanCardPhotoTaken = false;
            }
        });
        builder.show();
    }
    // </editor-fold>

    //  <editor-fold desc="A method to open camera">
    void cameraIntent()
    {
        // No output URI is supplied, so the camera app returns only a small preview bitmap in the
        // "data" extra; onCaptureImageResult reads it from there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    // </editor-fold>

    //<editor-fold desc="A method to open gallery">
    void galleryIntent()
    {
        // ACTION_GET_CONTENT with an image MIME type lets the user pick from any app that offers
        // images, wrapped in a chooser.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }
    //</editor-fold>

    //<editor-fold desc="Override on Activity result">
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, leaving the previous photo, flag and path
        // unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == SELECT_FILE)
            {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA)
            {
                onCaptureImageResult(data);
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="on Capture Image Result">
    void onCaptureImageResult(Intent data)
    {
        try
        {
            if (data != null)
            {
                // requireNonNull turns missing extras into an exception, which the catch below
                // turns into a cleared photo flag.
                thumbNailBitmap = (Bitmap) Objects.requireNonNull(data.getExtras()).get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbNailBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                // The flag is set before the image is saved. If getImageUri returns null, the
                // photo still counts as attached, but panCardImageAbsolutePath keeps its earlier
                // value, which may be null.
                isPanCardPhotoTaken = true;
                panCardPhoto.setImageBitmap(thumbNailBitmap);

                // The thumbnail is written as a new MediaStore entry so that a file path can be
                // read back and handed to the next step.
                Uri uri = getImageUri(getApplicationContext(), thumbNailBitmap);
                if (uri != null)
                {
                    panCardImageFile = new File(getRealPathFromURI(uri));

                    System.out.println("Pan card image Path--->" + panCardImageFile);
                    panCardImageAbsolutePath = panCardImageFile.getAbsolutePath();
                }
            } else
            {
                isPanCardPhotoTaken = false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            isPanCardPhotoTaken = false;
        }

    }
    //</editor-fold>

    //<editor-fold desc="On Select From Gallery Result">
    void onSelectFromGalleryResult(Intent data)
    {
        if (data != null)
        {
            try
            {
                // Loads the picked image at full size from the returned content URI; an unreadable
                // URI throws into the catch, which clears the flag.
                thumbNailBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumbNailBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                isPanCardPhotoTaken = true;
                panCardPhoto.setImageBitmap(thumbNailBitmap);

                Uri uri = getImageUri(getApplicationContext(), thumbNailBitmap);
                // The copy is saved through the same getImageUri path as camera photos, so both
                // sources end up as a new JPEG in MediaStore.
                galleryImageUri = uri;

                if (uri != null)
                {
                    panCardImageFile = new File(getRealPathFromURI(uri));

                    System.out.println("Pan card image Path--->" + panCardImageFile);
                    panCardImageAbsolutePath = panCardImageFile.getAbsolutePath();
                }

            } catch (Exception e)
            {
                e.printStackTrace();
                isPanCardPhotoTaken = false;
            }
        }
    }
    //</editor-fold>

    //  <editor-fold desc="A method to convert bitmap to URI">
    public Uri getImageUri(Context inContext, Bitmap inImage)
    {
        // The display name is stamped with the current time in milliseconds, so repeated captures
        // get different names. On Android Q and above, the file is placed under the Pictures
        // directory.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "captured_image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        // Insert returns null when MediaStore cannot create the entry; that null is passed back to
        // the caller unchanged.
        Uri uri = inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


        if (uri != null)
        {
            try
            {
                // try-with-resources closes the stream even if compressing fails. An IOException
                // returns null, while a successful write returns the new URI at full quality.
                try (OutputStream outputStream = inContext.getContentResolver().openOutputStream(uri))
                {
                    inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                return uri;

            } catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    // </editor-fold>

    // <editor-fold desc="Get real Path from Uri">
    public String getRealPathFromURI(Uri contentUri)
    {
        // Returns an empty string when there is no resolver or the query returns no cursor. The
        // caller then builds a File from that empty path.
        String path = "";
        if (getContentResolver() != null)
        {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null)
            {
                // Only the first row is read, since a single-item URI from getImageUri is
                // expected. The DATA column index comes from the cursor, so a result without that
                // column fails at getString, and the caller's catch handles it.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }
    // </editor-fold>

}
