/*
 * Lets the user edit an existing project across two on-screen sections and sends the changes to
 * the server. onCreate reads the project id from the intent and fills the form from static fields
 * of ProjectListAdapter. It then wires the click handlers and requests the industry and
 * seller/vendor lists. Camera or gallery photos are saved to the media store and kept by file
 * path, each with a flag that marks it as changed. On save, validate() runs first, then changed
 * photos go to Azure blob storage one after another (invoice first, then project), and
 * callUpdateProjectAPI sends the PUT request only after no upload has thrown.
 */
package com.fensatec.cp_connect.user_interface.my_project.edit_project;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.location.LocationActivity;
import com.fensatec.cp_connect.user_interface.my_project.add_project.adapter.IndustryListAdapter;
import com.fensatec.cp_connect.user_interface.my_project.add_project.model.IndustryListResponse;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.MyProjectListActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.adapter.ProjectListAdapter;
import com.fensatec.cp_connect.user_interface.my_project.project_details.MyProjectDetailActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the form state between the photo, date, list and save callbacks. A token refresh after a
 * 401 reply makes each request method call itself again.
 */
public class EditProjectActivity extends AppCompatActivity {
    /**
     * Static handle to the live screen. It is set in onCreate and cleared in onDestroy.
     */
    public static EditProjectActivity editProjectActivity;
    LinearLayout othersLayout, li_lay_proj_first_sec, li_lay_proj_sec_sec;
    TextInputEditText tex_input_project_name, tex_input_end_user, tex_input_location, tex_input_sign_date;
    TextInputEditText tex_input_project_amount, tex_input_address, tex_input_invoice_po_number, tex_input_others;
    TextInputEditText tex_input_inv_amt, text_input_industry;
    EditText edt_project_desc;
    TextView tv_add_invoice_photo, tv_add_project_photo;
    Button btn_edit_project_next, btn_edit_proj_previous, btn_edit_project_save;
    ImageView img_back, img_project_photo, img_invoice_photo;
    Typeface openSans_Regular;
    Calendar mcurrentDate;
    Date chosenDate, chosenDateFrom;
    /**
     * These ids are sent as industryid and sellervendorid. The industry id starts as the project's
     * stored id, and "-1" marks the others industry, whose text must then be filled.
     */
    String selectedIndustriId, selectedSellorVendorId;
    /**
     * Date the picker opens on: today when the screen is created, then the last date picked.
     */
    private int selectedYear, selectedMonth, selectedDay;
    RequestOptions requestOptions;
    Bitmap bm = null;
    AlertDialog.Builder builder;
    Spinner spinner_industry, spinner_sellor_vendor;
    ArrayList<String> industryList_list, industryList_Id, sellorVendorList_list, sellorVendorList_Id;
    ArrayAdapter<String> adapter, adaptersellorVendor;
    /**
     * Request codes passed to startActivityForResult. onActivityResult routes results by them: 0
     * to the camera handler, 1 to the gallery handler.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    Bitmap thumbnail;
    Random randomNumber = new Random();
    /**
     * Blob names for new photos, rebuilt from the current time on each tap of the matching
     * add-photo label. FromDate holds the picked sign date as year-month-day without zero padding.
     */
    String projectPhotoImageName, invoicePhotoImageName, FromDate = "", UptoDate = "";
    /**
     * Media store file paths of the latest picked photos. The upload tasks read them only at save
     * time.
     */
    String projectImageAbsolutePath, invoiceImageAbsolutePath;
    /**
     * phototakenFor is 1 for the project photo and 2 for the invoice photo, and decides which
     * view, path and flag a photo result updates. projectId comes from the intent and userId from
     * the session.
     */
    int phototakenFor, userId, projectId;
    RecyclerView rcv_industry_list;
    IndustryListAdapter industryListAdapter;
    private String userChoosenTask;
    String projectChangeImg = "",
            invoiceImgChange = ""; //"YES" when the project/invoice image was changed, otherwise the already uploaded name is sent
    public String otherIndustry = ""; //Consider case of other industry
    AlertDialog alertDialog;
    /**
     * Cached industry list. While it is non-null, a tap on the industry field rebuilds the dialog
     * from it instead of requesting the list again.
     */
    IndustryListResponse industryListResponse;

    Logger log = Log4jHelper.getLogger("Edit Project");
    /**
     * Set to 1 once a date has been picked. callUpdateProjectAPI then sends FromDate instead of
     * the stored sign date.
     */
    int isDateChanged;
    String TAG = "Edit Project  ";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_project_activity_layout);
        log.info(TAG + "Open");
        editProjectActivity = this;
        // Read once here and sent as updatedbyid in every update request.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        builder = new AlertDialog.Builder(EditProjectActivity.this);
        Utility.changeStatusBarColor(EditProjectActivity.this);  //Change Status Bar Color
        // Created before funGetId runs, because funGetId applies it to the text fields.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        // The date picker starts on today's date until the user picks another one.
        mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;

        // Glide uses the same placeholder while loading and on error, for both photos.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.placeholder_product_small);
        requestOptions.error(R.mipmap.placeholder_product_small);

        // Order matters: funGetId must find the views before setData fills them and
        // buttonClickEvent wires them. The list requests come last, so their callbacks find the
        // spinner and industry field ready.
        getIntentData();
        funGetId();
        setData();
        buttonClickEvent();
        fun_callIndustryListAPI();
        fun_callSellorVendorListAPI();
    }

    /**
     * Reads the id of the project being edited.
     */
    void getIntentData()
    {
        Intent intent = getIntent();
        if(intent != null)
        {
            // A missing extra leaves projectId at 0, and 0 is then sent as projectid.
            projectId = intent.getIntExtra("key_project_id",0);
        }
    }

    /**
     * Finds all form views, applies the regular font to the main text inputs, and wires the back
     * arrow to close the screen without saving. It finishes by setting plain input types through
     * disableEmoji.
     */
    private void funGetId() {
        othersLayout = (LinearLayout) findViewById(R.id.othersLayout);
        tex_input_others = (TextInputEditText) findViewById(R.id.tex_input_others);
        tex_input_project_name = (TextInputEditText) findViewById(R.id.tex_input_project_name);
        tex_input_end_user = (TextInputEditText) findViewById(R.id.tex_input_end_user);
        tex_input_location = (TextInputEditText) findViewById(R.id.tex_input_location);
        tex_input_sign_date = (TextInputEditText) findViewById(R.id.tex_input_sign_date);
        tex_input_project_amount = (TextInputEditText) findViewById(R.id.tex_input_project_amount);
        tex_input_address = (TextInputEditText) findViewById(R.id.tex_input_address);
        tex_input_invoice_po_number = (TextInputEditText) findViewById(R.id.tex_input_invoice_po_number);
        tex_input_inv_amt = (TextInputEditText) findViewById(R.id.tex_input_inv_amt);
        text_input_industry = (TextInputEditText) findViewById(R.id.text_input_industry);
        edt_project_desc = (EditText) findViewById(R.id.edt_project_desc);

        tex_input_project_name.setTypeface(openSans_Regular);
        tex_input_end_user.setTypeface(openSans_Regular);
        tex_input_location.setTypeface(openSans_Regular);
        tex_input_sign_date.setTypeface(openSans_Regular);
        tex_input_project_amount.setTypeface(openSans_Regular);
        tex_input_address.setTypeface(openSans_Regular);
        tex_input_invoice_po_number.setTypeface(openSans_Regular);
        tex_input_inv_amt.setTypeface(openSans_Regular);
        edt_project_desc.setTypeface(openSans_Regular);

        img_project_photo = (ImageView) findViewById(R.id.img_project_edit_photo);
        img_invoice_photo = (ImageView) findViewById(R.id.img_invoice_photo);

        tv_add_invoice_photo = (TextView) findViewById(R.id.tv_add_invoice_photo);
        tv_add_project_photo = (TextView) findViewById(R.id.tv_add_project_photo);

        spinner_industry = (Spinner) findViewById(R.id.spinner_industry);
        spinner_sellor_vendor = (Spinner) findViewById(R.id.spinner_sellor_vendor);
        li_lay_proj_first_sec = (LinearLayout) findViewById(R.id.li_lay_proj_first_sec);
        li_lay_proj_sec_sec = (LinearLayout) findViewById(R.id.li_lay_proj_sec_sec);
        btn_edit_project_next = (Button) findViewById(R.id.btn_edit_project_next);
        btn_edit_proj_previous = (Button) findViewById(R.id.btn_edit_proj_previous);
        btn_edit_project_save = (Button) findViewById(R.id.btn_edit_project_save);
        img_back = (ImageView) findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        disableEmoji();
    }

    /**
     * Copies the project's current values from static fields of ProjectListAdapter into the form.
     * The sign date is shown exactly as stored.
     */
    private void setData() {
        tex_input_project_name.setText(ProjectListAdapter.projName);
        tex_input_end_user.setText(ProjectListAdapter.endUser);
        tex_input_location.setText(ProjectListAdapter.locationName);
        tex_input_sign_date.setText(ProjectListAdapter.signDate);
        // Concatenating "" turns the stored amount into text whatever its type; the invoice amount
        // below is handled the same way.
        tex_input_project_amount.setText((ProjectListAdapter.projAmt) + "");
        tex_input_address.setText(ProjectListAdapter.projAddress);
        tex_input_invoice_po_number.setText(ProjectListAdapter.invoicePoNumber);
        tex_input_inv_amt.setText((ProjectListAdapter.invoiceAmt) + "");
        edt_project_desc.setText(ProjectListAdapter.projDesc);
        text_input_industry.setText(ProjectListAdapter.industryName);
        // Keeps the stored industry id, so saving without picking a new industry sends it
        // unchanged.
        selectedIndustriId = ProjectListAdapter.industryId;

        System.out.println("Project Photo name-->" + ProjectListAdapter.projPhotoName);
        System.out.println("Project Invoice name-->" + ProjectListAdapter.invoicePhotoName);
        System.out.println("Project Industry id name-->" + selectedIndustriId);

        // The project photo is loaded only when a stored name exists. The invoice photo is always
        // requested, and requestOptions supplies the placeholder if that load fails.
        if (ProjectListAdapter.projPhotoName != null && !ProjectListAdapter.projPhotoName.isEmpty()) {
            Glide.with(EditProjectActivity.this)
                    .setDefaultRequestOptions(requestOptions)
                    .load(ProjectListAdapter.projectPhoto)
                    .into(img_project_photo);
        }

        Glide.with(EditProjectActivity.this)
                .setDefaultRequestOptions(requestOptions)
                .load(ProjectListAdapter.invoicePhoto)
                .into(img_invoice_photo);

        // The location field opens LocationActivity. onResume then shows any location held in
        // ConstKey.signUpSelctedLocation.
        tex_input_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProjectActivity.this, LocationActivity.class);
                startActivity(intent);
            }
        });
        //Set other textview visibility
        if (MyProjectListActivity.industryid == -1) {
            // Industry id -1 in MyProjectListActivity marks the others industry, so its text field
            // is shown and prefilled with the stored text.
            othersLayout.setVisibility(View.VISIBLE);
            tex_input_others.setText(MyProjectListActivity.otherindustry);
        } else {
            othersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches every form listener; none of them runs until the user taps.
     */
    void buttonClickEvent() {
        text_input_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the list has arrived, a tap starts a new request instead. When that
                // request succeeds the dialog is only prepared, not shown, so the user must tap
                // again to see it.
                if (industryListResponse != null)
                    bindIndustryListData(industryListResponse, true);
                else
                    fun_callIndustryListAPI();
            }
        });

        tv_add_project_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println();
                // The blob name is generated now, before any photo is chosen, so tapping and then
                // cancelling still replaces the name. The change flag is set only when a photo
                // actually comes back.
                phototakenFor = 1; //Set 1 for project photo
                projectPhotoImageName = (GetnowTime24Hrs()) + "-projectphoto.jpg";

                // From API 33 only the camera permission is checked. Below that, the storage
                // permission is checked too, and only after the camera check passes. selectImage
                // runs only when every checked permission returns true.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                    if (GrantPermissionCheck.checkPermission(EditProjectActivity.this, EditProjectActivity.this, Manifest.permission.CAMERA)) {
                        selectImage();
                    }
                } else {
                    if (GrantPermissionCheck.checkPermission(EditProjectActivity.this, EditProjectActivity.this, Manifest.permission.CAMERA)) {
                        if (GrantPermissionCheck.checkPermission(EditProjectActivity.this, EditProjectActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            selectImage();
                        }
                    }
                }
            }
        });

        tv_add_invoice_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the project photo, with phototakenFor 2 and a name ending in
                // -invoice.jpg.
                invoicePhotoImageName = GetnowTime24Hrs() + "-invoice.jpg";
                phototakenFor = 2; //Set 2 for invoice photo

                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                    if (GrantPermissionCheck.checkPermission(EditProjectActivity.this, EditProjectActivity.this, Manifest.permission.CAMERA)) {
                        selectImage();
                    }
                } else {
                    if (GrantPermissionCheck.checkPermission(EditProjectActivity.this, EditProjectActivity.this, Manifest.permission.CAMERA)) {
                        if (GrantPermissionCheck.checkPermission(EditProjectActivity.this, EditProjectActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            selectImage();
                        }
                    }
                }
            }
        });

        tex_input_sign_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePopup();
            }
        });

        btn_edit_project_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Edit project Next  button click");
                // Next and Previous only swap which of the two form sections is visible. No checks
                // run between them, so all checks wait for the save button.
                li_lay_proj_first_sec.setVisibility(View.GONE);
                li_lay_proj_sec_sec.setVisibility(View.VISIBLE);
            }
        });

        btn_edit_proj_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                li_lay_proj_first_sec.setVisibility(View.VISIBLE);
                li_lay_proj_sec_sec.setVisibility(View.GONE);
            }
        });

        btn_edit_project_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info("Edit project Submit button click");
                // validate() stops at the first failing field and shows its toast, and then
                // nothing is uploaded or sent.
                if (validate()) {
                    log.info(TAG + "Validation done");
                    System.out.println("is invoice img  change-->" + invoiceImgChange);
                    System.out.println("is project img change-->" + projectChangeImg);

                    //"Others" industry requires the other industry text
                    if (selectedIndustriId.equals("-1")) {
                        // With industry -1, the others text is required. An empty value shows a
                        // toast, and no upload or request starts.
                        if (tex_input_others.getText().toString().trim() != null && !tex_input_others.getText().toString().trim().isEmpty()) {
                            otherIndustry = tex_input_others.getText().toString().trim();
                            // Upload chain: with an invoice change the invoice upload runs first,
                            // and its completion starts the project upload or the update. With
                            // only a project change, the project upload starts the update. With no
                            // change, the update goes out directly.
                            if (invoiceImgChange.equalsIgnoreCase("YES"))
                                uploadInvoicePhotoToAzure(invoiceImageAbsolutePath);
                            else if (projectChangeImg.equalsIgnoreCase("YES"))
                                uploadProjectPhotoToAzure(projectImageAbsolutePath);
                            else
                                callUpdateProjectAPI();
                        } else {
                            Utility.fun_displayToast(EditProjectActivity.this, getString(R.string.others_industry));
                        }
                    } else {
                        otherIndustry = ""; //when other industry is not selected
                        // Same chain as above, with otherIndustry cleared so the request does not
                        // carry stale others text.
                        if (invoiceImgChange.equalsIgnoreCase("YES"))
                            uploadInvoicePhotoToAzure(invoiceImageAbsolutePath);
                        else if (projectChangeImg.equalsIgnoreCase("YES"))
                            uploadProjectPhotoToAzure(projectImageAbsolutePath);
                        else
                            callUpdateProjectAPI();
                    }
                }
            }
        });
    }
    /**
     * Runs on first start too and after returning from LocationActivity. A non-null shared
     * location overwrites the text that setData filled in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ConstKey.signUpSelctedLocation != null) {
            tex_input_location.setText(ConstKey.signUpSelctedLocation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only while it still points at this instance, so a newer
        // instance that set it keeps its handle.
        if (editProjectActivity == this)
            editProjectActivity = null;
    }

    /**
     * Sends GET api/T2Project/industrylist with the saved token and shows a progress indicator
     * until the reply. On success it parses the whole JSON into IndustryListResponse with Gson and
     * prepares the dialog.
     */
    void fun_callIndustryListAPI() {
        // Both lists are recreated on every call, including the retry after a token refresh.
        industryList_list = new ArrayList<>();
        industryList_Id = new ArrayList<>();
        final String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProjectActivity.this);

        Progress.startProgress(this);
        T2API.GET_WITH_HEADER("api/T2Project/industrylist", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                Progress.stopDialog();
                System.out.println("response Industry list type-->" + response);
                if (response.optBoolean("success")) {
                    try {
                        System.out.println("Industries list response-->" + response);
                        String json = response.toString();

                        // The parsed result replaces this instance in industryListResponse, which
                        // the industry field's click handler reuses.
                        industryListResponse = new IndustryListResponse();
                        // build a Gson object
                        Gson gson = new Gson();
                        // fromJson() method will convert your json response in Data_Model
                        industryListResponse = gson.fromJson(json, IndustryListResponse.class);

                        if (industryListResponse != null) {
                            // false: at load time the dialog is built but not shown.
                            bindIndustryListData(industryListResponse, false);
                        }
                    } catch (Exception e) {
                        // If Gson throws, industryListResponse keeps the empty instance assigned
                        // above, so a later tap builds the dialog from it without a new request.
                        e.printStackTrace();
                    }
                } else {
                    Progress.stopDialog();
                    // The builder field is shared with the seller/vendor request, so each error
                    // dialog overwrites its title, message and buttons before create() takes them.
                    builder.setTitle(getString(R.string.error));
                    builder.setMessage(response.optString("errorMessage") + " Please try again");
                    // if user click oke
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    // if user click cancel
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        // Cancel closes both the dialog and the whole screen; OK only closes the
                        // dialog.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
            @Override
            public void failure(String error) {
                Progress.stopDialog();
                // The error text is split on hyphens, and its second piece is parsed as the status
                // code. Only 401 is handled: the token is refreshed, and this method runs again
                // when callRefreshTokenApi returns true. Other codes only hide the progress
                // indicator.
                int statscode = Integer.parseInt(error.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, EditProjectActivity.this);
                String accesstoken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProjectActivity.this);
                if (statscode == 401) {
                    boolean isSucc = T2API.callRefreshTokenApi(accesstoken, refreshToken, EditProjectActivity.this);
                    if (isSucc) {
                        fun_callIndustryListAPI();
                    }
                }
            }
        });
    }

    /**
     * Sends GET api/T2Project/sellerlist. Each element of the response array adds its text to the
     * spinner list and its value to the id list at the same index, so a spinner position maps
     * straight to an id. Example: elements {text A, value 7} and {text B, value 9} give [A, B] and
     * [7, 9], and choosing position 1 sets id 9.
     */
    private void fun_callSellorVendorListAPI() {
        final String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProjectActivity.this);
        // Recreated on each call, so a 401 retry starts from empty lists instead of appending a
        // second copy.
        sellorVendorList_list = new ArrayList<>();
        sellorVendorList_Id = new ArrayList<>();
        // This request starts no progress indicator of its own.
        T2API.GET_WITH_HEADER("api/T2Project/sellerlist", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                Progress.stopDialog();
                System.out.println("response Sellor/Vendor list type-->" + response);
                if (response.optBoolean("success")) {
                    try {
                        JSONArray responseArray = response.getJSONArray("response");
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject responseobject = responseArray.getJSONObject(i);
                            sellorVendorList_list.add(responseobject.optString("text"));
                            sellorVendorList_Id.add(responseobject.optString("value"));
                        }
                        adaptersellorVendor = new ArrayAdapter<String>(EditProjectActivity.this, R.layout.spinner_item_new, R.id.tvItemName, sellorVendorList_list);
                        spinner_sellor_vendor.setAdapter(adaptersellorVendor);

                        // Preselects the project's stored seller/vendor by matching its display
                        // name against the adapter's items.
                        if (ProjectListAdapter.sellorVendorname != null) {
                            int spinnerPosition = adaptersellorVendor.getPosition(ProjectListAdapter.sellorVendorname);
                            spinner_sellor_vendor.setSelection(spinnerPosition);
                        }
                        // selectedSellorVendorId is set only by this listener. The update sends
                        // whatever it last reported, or null if it never fired.
                        spinner_sellor_vendor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                selectedSellorVendorId = sellorVendorList_Id.get(position);
                                System.out.println("selectedSellorVendorId-->" + selectedSellorVendorId);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Progress.stopDialog();
                    builder.setTitle(getString(R.string.error));
                    builder.setMessage(response.optString("errorMessage") + " Please try again");
                    // if user click oke
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    // if user click cancel
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
            @Override
            public void failure(String error) {
                Progress.stopDialog();
                // Same status handling as the industry request: only a 401 with a successful
                // refresh repeats the call.
                int statscode = Integer.parseInt(error.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, EditProjectActivity.this);
                String accesstoken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProjectActivity.this);
                if (statscode == 401) {
                    boolean isSucc = T2API.callRefreshTokenApi(accesstoken, refreshToken, EditProjectActivity.this);
                    if (isSucc) {
                        fun_callSellorVendorListAPI();
                    }
                }
            }
        });
    }
    /**
     * Offers camera, gallery or cancel in a platform AlertDialog; the local builder shadows the
     * shared appcompat builder field. The choice is matched by its label text, so the labels and
     * the equals checks must stay in step.
     */
    void selectImage() {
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
     * Accepts any image type through a chooser; the result comes back with SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }
    /**
     * No output file is given, so the camera app returns only a small bitmap in the result's
     * "data" extra, which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }
    /**
     * Cancelled or failed results are ignored, so the previous photo, path and change flag stay as
     * they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }
    /**
     * Shows the captured bitmap in the view chosen by phototakenFor. It then saves the bitmap to
     * the media store to get a file path that the later upload reads, and sets that photo's change
     * flag.
     */
    private void onCaptureImageResult(Intent data) {
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.out.println("phototakenFor-->" + phototakenFor);

        if (phototakenFor == 1) //1 for project photo
        {
            System.out.println("phototakenFor if 1-->" + phototakenFor);
            img_project_photo.setImageBitmap(thumbnail);
        } else if (phototakenFor == 2) //2 for invoice photo
        {
            img_invoice_photo.setImageBitmap(thumbnail);
            System.out.println("phototakenFor else 1-->" + phototakenFor);
        }

        // The path comes from inserting the bitmap into the media store and reading back the DATA
        // column of the new entry.
        Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
        File finalFile = new File(getRealPathFromURI(tempUri));
        if (phototakenFor == 1) //1 for project photo 2 for Invoice photo
        {
            projectImageAbsolutePath = finalFile.getAbsolutePath();
            projectChangeImg = "YES";
        } else if (phototakenFor == 2) //1 for project photo 2 for Invoice photo
        {
            invoiceImageAbsolutePath = finalFile.getAbsolutePath();
            invoiceImgChange = "YES";
        }
    }
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                System.out.println("phototakenFor-->" + phototakenFor);

                if (phototakenFor == 1) //1 for project photo
                {
                    img_project_photo.setImageBitmap(bm);
                } else if (phototakenFor == 2) //2 for invoice photo
                {
                    img_invoice_photo.setImageBitmap(bm);
                }
                Uri tempUri = getImageUri(getApplicationContext(), bm);
                File finalFile = new File(getRealPathFromURI(tempUri));
                System.out.println("Path--->" + finalFile.getAbsolutePath());

                if (phototakenFor == 1) //1 for project photo 2 for Invoice photo
                {
                    // The flag and path are set only after the copy succeeded. An IOException
                    // above skips them and leaves the previous choice in place.
                    projectChangeImg = "YES";
                    projectImageAbsolutePath = finalFile.getAbsolutePath();
                } else if (phototakenFor == 2) //1 for project photo 2 for Invoice photo
                {
                    invoiceImgChange = "YES";
                    invoiceImageAbsolutePath = finalFile.getAbsolutePath();
                }
            } catch (IOException e) {
                // Only printed; the user sees no message, and the preview may already show the new
                // image.
                e.printStackTrace();
            }
        }
    }
    /**
     * Inserts the bitmap as a new media store image titled "Title" and parses the URI string that
     * insertImage returns. Each call adds another entry to the user's media.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Reads the file path from the DATA column of the first row. It returns an empty string when
     * there is no content resolver or the query gives no cursor.
     */
    public String getRealPathFromURI(Uri uri) {
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String ret = cursor.getString(idx);
                cursor.close();
                return ret;
            }
            return "";
        } else {
            return "";
        }
    }
    /**
     * Opens a themed date picker on selectedYear, selectedMonth and selectedDay, which hold the
     * last picked date or today.
     */
    private void openDatePopup() {
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Marks the date as changed, so callUpdateProjectAPI sends FromDate
                        // instead of the stored value.
                        isDateChanged = 1;
                        // The month index is zero-based and nothing is zero-padded: monthOfYear 2
                        // and dayOfMonth 5 give year-3-5, and that text is both shown in the field
                        // and sent.
                        FromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        // Stored so the next popup opens on this date.
                        selectedYear = year;
                        selectedMonth = monthOfYear;
                        selectedDay = dayOfMonth;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(0);
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        chosenDate = calendar.getTime();
                        chosenDateFrom = calendar.getTime();
                        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
                        String formattedDate = df.format(chosenDate);
                        tex_input_sign_date.setText(FromDate);
                    }
                }, selectedYear, selectedMonth, selectedDay);
        datePickerDialog.show();
    }
    /**
     * Uploads the invoice photo file as a block blob in the project image container, off the main
     * thread. The blob name is read from invoicePhotoImageName when the task runs.
     */
    private void uploadInvoicePhotoToAzure(final String filePath) {
        System.out.println("uploading invoice photo to azure--" + GetnowTime24Hrs());
        // AsyncTask.execute() runs tasks one after another on a shared background executor. When
        // the invoice upload succeeds it starts the project upload, if any, and the update request
        // is sent only after the uploads succeed.
        AsyncTask<Void, Void, String> updateTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                File finalFile = new File(filePath);
                File CASELic_Compressed_Large = (new File(finalFile.getAbsolutePath()));
                CloudStorageAccount storageAccount;
                CloudBlobClient blobClient = null;
                CloudBlobContainer container = null;
                try {
                    // The HTTPS connection string is built from ConstKey's account settings. Any
                    // exception from parsing, the client, the container lookup or the upload lands
                    // in the catch below, and the task returns "failed".
                    storageAccount = CloudStorageAccount.parse("DefaultEndpointsProtocol=https;AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY);
                    blobClient = storageAccount.createCloudBlobClient();
                    container = blobClient.getContainerReference(ConstKey.AZURE_PROJECT_IMAGE_CONTAINER);
                    CloudBlockBlob blob = container.getBlockBlobReference(invoicePhotoImageName);

                    // If the file is missing, nothing is uploaded and no error is reported. An
                    // upload exception shows an error, and the update request is not sent.
                    if (CASELic_Compressed_Large.exists()) {
                        // try-with-resources closes the stream even when upload throws. The file
                        // length is passed as the blob size.
                        try (FileInputStream inputStream = new FileInputStream(CASELic_Compressed_Large)) {
                            blob.upload(inputStream, CASELic_Compressed_Large.length());
                        }
                        System.out.println("uploading invoice photo to azure--" + GetnowTime24Hrs());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "failed";
                }
                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute("aVoid");
                if (aVoid != null) {
                    Utility.fun_displayToast(EditProjectActivity.this, getString(R.string.error));
                    return;
                }
                // projectChangeImg is read now rather than when save was tapped; the same holds
                // for projectImageAbsolutePath.
                if (projectChangeImg.equalsIgnoreCase("YES"))
                    uploadProjectPhotoToAzure(projectImageAbsolutePath);
                else
                    callUpdateProjectAPI();
            }
        };

        try {
            updateTask.execute();
        } catch (Exception l) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    /**
     * Same upload as the invoice task, but with projectPhotoImageName. It is the last step of the
     * chain, so a run without an exception always leads to the update request.
     */
    private void uploadProjectPhotoToAzure(final String filePath) {
        System.out.println("Uploading Project photo --" + GetnowTime24Hrs());
        AsyncTask<Void, Void, String> updateTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                File finalFile = new File(filePath);
                File CASELic_Compressed_Large = (new File(finalFile.getAbsolutePath()));
                CloudStorageAccount storageAccount;
                CloudBlobClient blobClient = null;
                CloudBlobContainer container = null;
                try {
                    storageAccount = CloudStorageAccount.parse("DefaultEndpointsProtocol=https;AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY);
                    blobClient = storageAccount.createCloudBlobClient();
                    container = blobClient.getContainerReference(ConstKey.AZURE_PROJECT_IMAGE_CONTAINER);
                    CloudBlockBlob blob = container.getBlockBlobReference(projectPhotoImageName);

                    // A missing file is not reported to the user. A failed upload shows an
                    // error, and the update request is not sent.
                    if (CASELic_Compressed_Large.exists()) {
                        try (FileInputStream inputStream = new FileInputStream(CASELic_Compressed_Large)) {
                            blob.upload(inputStream, CASELic_Compressed_Large.length());
                        }
                        System.out.println("Uploading Project photo --" + GetnowTime24Hrs());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "failed";
                }
                return null;
            }
            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute("aVoid");
                if (aVoid != null) {
                    Utility.fun_displayToast(EditProjectActivity.this, getString(R.string.error));
                    return;
                }
                callUpdateProjectAPI();
            }
        };
        try {
            updateTask.execute();
        } catch (Exception l) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
    /**
     * Builds the PUT body from the form and the stored project values, then sends it to
     * api/T2Project/update. Any exception while building, such as a non-numeric stored location id
     * in parseInt, is caught at the end: the progress is hidden and no request goes out.
     */
    void callUpdateProjectAPI() {
        String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProjectActivity.this);
        Progress.startProgress(this);

        JSONObject mainjsonobject = new JSONObject();
        try {
            mainjsonobject.put("projectid", projectId);
            mainjsonobject.put("projectname", tex_input_project_name.getText().toString());
            mainjsonobject.put("enduser", tex_input_end_user.getText().toString());
            mainjsonobject.put("industryid", selectedIndustriId);

            // The stored sign date is resent as is unless the picker set a new one.
            if (isDateChanged == 1) {
                mainjsonobject.put("estsigndate", FromDate);
            } else {
                mainjsonobject.put("estsigndate", ProjectListAdapter.signDate);
            }

            // The currency is always INR; both amounts are sent as doubles parsed from the fields.
            mainjsonobject.put("currency", "INR");
            mainjsonobject.put("projectamount", Double.parseDouble(tex_input_project_amount.getText().toString()));
            mainjsonobject.put("sellervendorid", selectedSellorVendorId);
            mainjsonobject.put("invoicenumber", tex_input_invoice_po_number.getText().toString());
            mainjsonobject.put("invoiceamount", Double.parseDouble(tex_input_inv_amt.getText().toString()));

            // An empty string unless the others industry was selected and filled in the save
            // handler.
            mainjsonobject.put("otherindustry", otherIndustry);

            if (invoiceImgChange.equalsIgnoreCase("YES")) //If invoice image change then set img name else Set the old img name
                mainjsonobject.put("invoiceimage", invoicePhotoImageName);
            else
                mainjsonobject.put("invoiceimage", ProjectListAdapter.invoicePhotoName);

            if (projectChangeImg.equalsIgnoreCase("YES"))//If project image change then set img name else Set the old img name
                mainjsonobject.put("projectimage", projectPhotoImageName);
            else
                mainjsonobject.put("projectimage", ProjectListAdapter.projPhotoName);

            mainjsonobject.put("description", edt_project_desc.getText().toString());
            mainjsonobject.put("address", tex_input_address.getText().toString());
            mainjsonobject.put("address", tex_input_address.getText().toString());

            // A location picked through LocationActivity replaces all four location values.
            // Otherwise the project's stored ids are parsed and sent.
            if (ConstKey.signUpSelctedLocation != null) {
                mainjsonobject.put("countryid", Integer.parseInt(ConstKey.signUpcountryId));
                mainjsonobject.put("stateid", Integer.parseInt(ConstKey.signUpstateId));
                mainjsonobject.put("cityid", Integer.parseInt(ConstKey.signUpcityId));
                mainjsonobject.put("pincode", ConstKey.signUpPinCode);
            } else {
                mainjsonobject.put("countryid", Integer.parseInt(ProjectListAdapter.countryId));
                mainjsonobject.put("stateid", Integer.parseInt(ProjectListAdapter.stateId));
                mainjsonobject.put("cityid", Integer.parseInt(ProjectListAdapter.cityId));
                mainjsonobject.put("pincode", ProjectListAdapter.pinCode);
            }
            // The session user id is sent as updatedbyid.
            mainjsonobject.put("updatedbyid", userId);

            System.out.println("Request-->" + mainjsonobject);
            log.info(TAG + "Update project request json "+mainjsonobject);
            T2API.PUT_REQEST_WITH_HEADER("api/T2Project/update", mainjsonobject, token, EditProjectActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    // The whole reply is mapped to ProjectUpdateResponse. On success, this closes
                    // the detail screen if it is open, sets the list screen's isShowProgressDialog
                    // flag and closes this screen. On failure it only shows the server's message
                    // and keeps the form open.
                    Progress.stopDialog();
                    System.out.println("All Project List-->" + response);
                    String json = response.toString();
                    ProjectUpdateResponse projectUpdateResponse = new ProjectUpdateResponse();
                    Gson gson = new Gson();
                    projectUpdateResponse = gson.fromJson(json, ProjectUpdateResponse.class);

                    if (projectUpdateResponse != null) {
                        if (projectUpdateResponse.isSuccess()) {
                            Toast.makeText(EditProjectActivity.this, "Project has been updated successfully", Toast.LENGTH_SHORT).show();

                            if(MyProjectDetailActivity.myProjectDetailActivity != null)
                                MyProjectDetailActivity.myProjectDetailActivity.finish();

                            MyProjectListActivity.myProjectListActivity.isShowProgressDialog = true;
                            finish();
                        } else {
                            Toast.makeText(EditProjectActivity.this, projectUpdateResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void failure(String error) {
                    Progress.stopDialog();
                    int statscode = Integer.parseInt(error.split("-")[1]);
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, EditProjectActivity.this);
                    String accesstoken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditProjectActivity.this);

                    // A 401 repeats the whole request after a token refresh, rebuilding the JSON
                    // from the current form.
                    if (statscode == 401) {
                        boolean isSucc = T2API.callRefreshTokenApi(accesstoken, refreshToken, EditProjectActivity.this);
                        if (isSucc) {
                            callUpdateProjectAPI();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Progress.stopDialog();
        }
    }
    /**
     * setInputType replaces each field's input type with single-line text in the visible-password
     * variation, so flags such as multi-line from the layout are not kept. The project and invoice
     * amount fields are left unchanged.
     */
    private void disableEmoji() {
        tex_input_project_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_end_user.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_invoice_po_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edt_project_desc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * Formats the current time with milliseconds in the default locale. It serves as the blob name
     * prefix and in upload logs, so two names made in the same millisecond would be equal.
     */
    public String GetnowTime24Hrs() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Checks the fields in a fixed order and shows the first failing field's toast. Minimum
     * untrimmed lengths: project name, end user, description and address 5; invoice number 2. Both
     * amounts must be non-empty. For example, a four-letter name "Abcd" fails with the project
     * name message.
     */
    boolean validate() {

        if (tex_input_project_name.getText().toString() != null && !tex_input_project_name.getText().toString().isEmpty()) {
            if (tex_input_project_name.getText().toString().length() < 5) {
                Utility.fun_displayToast(this, getString(R.string.please_provide_proj_name));
                return false;
            }
        } else {
            Utility.fun_displayToast(this, getString(R.string.please_provide_proj_name));
            return false;
        }

        if (tex_input_end_user.getText().toString() != null && !tex_input_end_user.getText().toString().isEmpty()) {
            if (tex_input_end_user.getText().toString().length() < 5) {
                Utility.fun_displayToast(this, getString(R.string.please_provide_username));
                return false;
            }
        } else {
            Utility.fun_displayToast(this, getString(R.string.please_provide_username));
            return false;
        }

        if (edt_project_desc.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_description));
            return false;
        } else {
            if (edt_project_desc.getText().toString().length() < 5) {
                Utility.fun_displayToast(this, getString(R.string.please_provide_description));
                return false;
            }
        }

        if (tex_input_project_amount.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_project_amount));
            return false;
        }

        if (tex_input_address.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_project_address));
            return false;
        } else {
            if (tex_input_address.getText().toString().length() < 5) {
                Utility.fun_displayToast(this, getString(R.string.please_provide_project_address));
                return false;
            }
        }

        if (tex_input_invoice_po_number.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_invoice_no));
            return false;
        } else {
            if (tex_input_invoice_po_number.getText().toString().length() < 2) {
                Utility.fun_displayToast(this, getString(R.string.please_provide_invoice_no));
                return false;
            }
        }

        if (tex_input_inv_amt.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_invoice_amt));
            return false;
        }

        // Both amounts are parsed after trimming. Equal amounts pass, while an invoice amount of
        // 1500 against a project amount of 1000 fails with its own message.
        if (Double.parseDouble(tex_input_inv_amt.getText().toString().trim()) > Double.parseDouble(tex_input_project_amount.getText().toString().trim())) {
            Utility.fun_displayToast(this, getString(R.string.inv_amt_cannot_greater_than_project_amount));
            return false;
        }
        return true;
    }
    /**
     * Builds a new industry dialog on each call and stores it in alertDialog, replacing the
     * previous one. It shows the dialog only when isShowDialog is true.
     */
    private void bindIndustryListData(IndustryListResponse industryListResponse, boolean isShowDialog) //isShowDialog true shows the dialog (industry field click), false only prepares it
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditProjectActivity.this, 0);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_project_industry_list, null);
        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        ImageButton close = dialogView.findViewById(R.id.closeDialog);
        rcv_industry_list = dialogView.findViewById(R.id.rcv_industry_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_industry_list.setLayoutManager(layoutManager);
        // A null or empty list leaves the recycler without an adapter, so the dialog opens with no
        // entries.
        if (industryListResponse.getResponse() != null && industryListResponse.getResponse().size() > 0) {
            industryListAdapter = new IndustryListAdapter(industryListResponse.getResponse(), "Edit Project"); //"Edit Project" is the screen the dialog is opened from
            rcv_industry_list.setAdapter(industryListAdapter);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the dialog; the industry chosen before is kept.
                alertDialog.dismiss();
            }
        });
        if (isShowDialog)
            alertDialog.show();

    }
    /**
     * Stores the chosen id and shows the chosen name in the industry field. It closes the industry
     * dialog if one has been built, and shows the others field only for id "-1", which the save
     * handler then requires to be filled.
     */
    public void getSelectedIdIndustryId(String industryId, String name) //industryId = industry id, name = industry name
    {
        selectedIndustriId = industryId;
        text_input_industry.setText(name);

        System.out.println("selected industry id-->" + industryId);
        if (alertDialog != null)
            alertDialog.dismiss();

        if (industryId.equals("-1")) {
            othersLayout.setVisibility(View.VISIBLE);
        } else {
            othersLayout.setVisibility(View.GONE);
        }
    }
}
