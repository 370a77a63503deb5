/*
 * Collects the first step of a new project (name, end user, location, industry, estimated sign
 * date, description and an optional photo), checks it and passes it as intent extras to
 * AddProjectSecondStepActivity. onCreate reads the session token, seeds the date picker with today
 * and wires the listeners. It then starts two requests: one loads the industry list into a
 * selection dialog, and one copies storage settings into static ConstKey fields. Picked values
 * come back by three routes: getSelectedIdIndustryId for the industry,
 * ConstKey.signUpSelctedLocation read in onResume for the location, and onActivityResult for
 * camera or gallery photos. Each photo is stored in the media store so that a file path can be
 * passed on.
 */
package com.fensatec.cp_connect.user_interface.my_project.add_project;

import android.app.DatePickerDialog;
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
import android.view.ViewGroup;
import android.view.Window;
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

import com.fensatec.cp_connect.common.AzureSettingsResponse;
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
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields that the listeners fill and goToNextStep reads, plus two
 * static fields that outside code can reach.
 */
public class AddProjectActivity extends AppCompatActivity {
    TextView tv_add_project_photo;
    Button btn_add_project_next;
    EditText edt_project_desc;
    RecyclerView rcv_industry_list;
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result; the
     * two values must stay different.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Date the picker opens on. onCreate seeds it with today and openDatePopup updates it to the
     * last pick, so reopening the picker starts there. The month is zero-based, as in Calendar and
     * DatePicker.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    Calendar mcurrentDate;
    Bitmap bm = null;
    /**
     * FromDate holds the picked sign date as year-month-day without zero padding and is the value
     * sent as key_signed_date. For example, month index 2 and day 5 give year-3-5.
     */
    String FromDate = "", UptoDate = "";
    /**
     * Path of the photo row saved to the media store. It stays empty when no photo was taken or
     * picked, and goToNextStep passes it on either way.
     */
    String imageAbsolutePath = "";
    /**
     * Free-text industry typed when the entry with id "-1" is chosen; it is cleared to an empty
     * string for any other choice. Because it is public static, other classes can read it, and it
     * is not sent as an extra.
     */
    public static String otherIndustry = "";

    /**
     * Most recently built industry dialog; getSelectedIdIndustryId dismisses it after a pick.
     */
    AlertDialog alertDialog;
    /**
     * Stays null until the industry request succeeds. Before that, tapping the industry field
     * opens a dialog with no adapter.
     */
    IndustryListResponse industryListResponse;

    IndustryListAdapter industryListAdapter;
    ArrayList<String> industryList_list;
    ArrayList<String> industryList_Id;
    ArrayAdapter<String> adapter;
    ImageView img_back, img_project_photo;
    Spinner spinner_industry;
    TextInputEditText tex_input_project_name, tex_input_end_user, tex_input_location, text_input_industry, tex_input_sign_date, tex_input_others;
    TextInputLayout textInputLayout, textInputLayoutothers;
    Date chosenDate, chosenDateFrom;
    /**
     * selectedIndustriId is set only by getSelectedIdIndustryId, which also fills the industry
     * field that validateField requires before the id is compared.
     */
    String token, selectedIndustriId, projectName, endUser, projSigndate, projectDescription,
            location;
    TextInputLayout textInputLayoutEndUser, textInputLayoutLocation, textInputLayoutIndustry, textInputLayoutSignDate;
    Typeface openSans_Regular;
    LinearLayout othersLayout;
    Bitmap thumbnail;
    String TAG = "Add Project First Step ";
    Logger log = Log4jHelper.getLogger("Add Project");

    /**
     * Set to the current instance in onCreate so other classes can reach it statically; each later
     * onCreate replaces it.
     */
    public static AddProjectActivity addProjectActivity;
    private String userChoosenTask;

    /**
     * Order matters here: the font is loaded before funGetId applies it, views are looked up
     * before funClickEvent attaches listeners, and the token is read before the industry request
     * starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        Utility.changeStatusBarColor(this);
        log.info(TAG + "Open");
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        addProjectActivity = this;
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        mcurrentDate = Calendar.getInstance();
        int i = mcurrentDate.get(Calendar.YEAR);
        int j = mcurrentDate.get(Calendar.MONTH);
        int k = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        selectedYear = i;
        selectedMonth = j;
        selectedDay = k;

        funGetId();
        funClickEvent();
        callIndustryListAPI();
        callAzureContainerAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (ConstKey.signUpSelctedLocation != null)
            tex_input_location.setText(ConstKey.signUpSelctedLocation);
    }

    /**
     * Binds every view once, applies the shared typeface to the layouts and fields, and then
     * limits the keyboard for the free-text inputs.
     */
    void funGetId() {
        spinner_industry = findViewById(R.id.spinner_industry);
        tv_add_project_photo = findViewById(R.id.tv_add_project_photo);
        edt_project_desc = findViewById(R.id.edt_project_desc);
        tex_input_project_name = findViewById(R.id.tex_input_project_name);
        tex_input_end_user = findViewById(R.id.tex_input_end_user);
        tex_input_location = findViewById(R.id.tex_input_location);
        text_input_industry = findViewById(R.id.text_input_industry);
        tex_input_sign_date = findViewById(R.id.tex_input_sign_date);
        btn_add_project_next = findViewById(R.id.btn_add_project_next);
        tex_input_others = findViewById(R.id.tex_input_others);
        img_back = findViewById(R.id.img_back);
        img_project_photo = findViewById(R.id.img_project_photo);
        othersLayout = findViewById(R.id.othersLayout);
        textInputLayout = findViewById(R.id.text_input1);
        textInputLayoutEndUser = findViewById(R.id.textInputLayoutEndUser);
        textInputLayoutLocation = findViewById(R.id.textInputLayoutLocation);
        textInputLayoutIndustry = findViewById(R.id.textInputLayoutIndustry);
        textInputLayoutSignDate = findViewById(R.id.textInputLayoutSignDate);
        textInputLayoutothers = findViewById(R.id.textInputLayoutothers);

        textInputLayout.setTypeface(openSans_Regular);
        tex_input_project_name.setTypeface(openSans_Regular);
        textInputLayoutEndUser.setTypeface(openSans_Regular);
        tex_input_end_user.setTypeface(openSans_Regular);
        textInputLayoutLocation.setTypeface(openSans_Regular);
        tex_input_location.setTypeface(openSans_Regular);
        textInputLayoutIndustry.setTypeface(openSans_Regular);
        text_input_industry.setTypeface(openSans_Regular);
        textInputLayoutSignDate.setTypeface(openSans_Regular);
        tex_input_sign_date.setTypeface(openSans_Regular);
        tex_input_others.setTypeface(openSans_Regular);
        textInputLayoutothers.setTypeface(openSans_Regular);
        edt_project_desc.setTypeface(openSans_Regular);
        disableEmoji();

    }

    /**
     * Attaches listeners only; no validation happens until the next button is pressed.
     */
    private void funClickEvent() {
        img_back.setOnClickListener((v) -> {
            finish();
        });

        // Builds a fresh dialog from whatever list has loaded so far, replacing the one built when
        // the request succeeded.
        text_input_industry.setOnClickListener((v) -> {
            bindIndustryListData(industryListResponse, true);
        });


        // Calender Click
        tex_input_sign_date.setOnClickListener((v) -> {
            openDatePopup();
        });

        // No result is requested; the choice comes back through ConstKey in onResume.
        tex_input_location.setOnClickListener((v) -> {
            Intent locationIntent = new Intent(AddProjectActivity.this, LocationActivity.class);
            startActivity(locationIntent);
        });

        tv_add_project_photo.setOnClickListener((v) -> {
            // On API 33 and above only the camera permission is checked; below that, storage write
            // permission must also pass. If a check returns false, no chooser opens and the user
            // has to tap again.
            if (Build.VERSION.SDK_INT >= 33) {
                if (GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.CAMERA)
                        ) {
                    selectImage();
                }
            } else {
                if (GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.CAMERA)
                        && GrantPermissionCheck.checkPermission(this, this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    selectImage();
                }
            }
        });

        // Copies the field text into member fields first, because goToNextStep reads those members
        // rather than the views.
        btn_add_project_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projectName = tex_input_project_name.getText().toString();
                endUser = tex_input_end_user.getText().toString();
                projSigndate = tex_input_sign_date.getText().toString();
                projectDescription = edt_project_desc.getText().toString();
                location = tex_input_location.getText().toString();

                if (validateField()) {
                    // The id "-1" marks the "Others" entry, which also requires the free-text
                    // industry field to be non-empty after trimming.
                    if (selectedIndustriId.equals("-1")) {
                        // requireNonNull throws if the field returns null text instead of failing
                        // validation.
                        if (!Objects.requireNonNull(tex_input_others.getText()).toString().trim().isEmpty()) {
                            otherIndustry = tex_input_others.getText().toString().trim();
                            goToNextStep();
                        } else {
                            // The user stays on this screen with the input kept.
                            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.others_industry));

                        }
                    } else {
                        otherIndustry = "";
                        goToNextStep();
                    }
                }
            }
        });
    }

    /**
     * Each choice is matched by its label text, so the labels in items and the strings compared
     * below must stay identical.
     */
    private void selectImage() {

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
     * Any image type may be chosen through the system chooser; the result arrives under
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * No output URI is given, so the camera app returns only a small bitmap in the "data" extra,
     * which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is ignored, and the previous photo and
     * path are kept.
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
     * Writes the thumbnail as a JPEG at quality 90 to a timestamp-named file in the external
     * storage root and only prints write errors. It then shows the bitmap and saves another copy
     * through getImageUri. The path kept is the path of that media store copy.
     */
    private void onCaptureImageResult(Intent data) {
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The file name is the current time in milliseconds, so two captures in the same
        // millisecond would use the same name.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        img_project_photo.setImageBitmap(thumbnail);
        // A null URI (insert or write failed) leaves imageAbsolutePath at its previous value.
        Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
        if (tempUri != null) {
            File finalFile = new File(getRealPathFromURI(tempUri));

            System.out.println("Path--->" + finalFile.getAbsolutePath());
            imageAbsolutePath = finalFile.getAbsolutePath();
        }

    }

    /**
     * Decodes the full picked image, shows it, and stores a new quality-100 copy through
     * getImageUri, so the path points to a row this app inserted. A null intent, or an IOException
     * while decoding, leaves the previous photo and path in place.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                img_project_photo.setImageBitmap(bm);
                Uri tempUri = getImageUri(getApplicationContext(), bm);
                if (tempUri != null) {
                    File finalFile = new File(getRealPathFromURI(tempUri));

                    System.out.println("Path--->" + finalFile.getAbsolutePath());
                    imageAbsolutePath = finalFile.getAbsolutePath();

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts a media store image row named with a millisecond timestamp and typed image/jpeg,
     * then writes the bitmap into it as a JPEG at quality 100. It returns null when the insert
     * yields no URI (uri stays null) or when writing throws.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Save the bitmap to a file in the gallery


        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "captured_image_" + System.currentTimeMillis() + ".jpg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, the row is placed under the Pictures directory; earlier versions
            // use the store's default location.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        // The URI is returned only after the try-with-resources block has closed the stream, so
        // the bytes are written before the caller queries the row.
        Uri uri = inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri != null) {
            // Save the bitmap to the file
            try (OutputStream outputStream = inContext.getContentResolver().openOutputStream(uri)) {
                inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return uri;
    }


    /**
     * Looks up the media store row for the URI and reads its DATA column as a file system path. It
     * returns an empty string when no cursor is returned.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; a media store item URI identifies a single row.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }

    /*
        CALL INDUSTRY LIST API----
         */
    private void callIndustryListAPI() {
        log.info(TAG + ("Calling industry list api"));
        // The token is read again here because a retry after a refresh must use the new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(AddProjectActivity.this);
        T2API.GET_WITH_HEADER("api/T2Project/industrylist", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject responseJson) {
                // The progress dialog is stopped before any branch, so it closes on both empty and
                // parsed responses.
                Progress.stopDialog();
                if (responseJson == null) {
                    runOnUiThread(() -> {
                        Toast.makeText(AddProjectActivity.this, getString(R.string.unable_to_get_industry_list_please_try_again), Toast.LENGTH_SHORT).show();
                    });
                    log.info(TAG + ("Calling industry list api response json null" + "-"));
                    return;
                }
                log.info(TAG + ("Calling industry list api response success" + "-"));
                try {
                    String response = responseJson.toString();
                    industryListResponse = new IndustryListResponse();
                    Gson gson = new Gson();
                    industryListResponse = gson.fromJson(response, IndustryListResponse.class);

                    if (industryListResponse != null) {
                        // Passing false builds the dialog now without showing it; the industry
                        // field click later shows a new one.
                        bindIndustryListData(industryListResponse, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error(TAG + ("Calling industry list api exception") + e.getMessage());
                    runOnUiThread(() -> {
                        Toast.makeText(AddProjectActivity.this, getString(R.string.unable_to_get_industry_list_please_try_again), Toast.LENGTH_SHORT).show();
                    });
                }
            }


            @Override
            public void failure(String msgServer) {
                log.error(TAG + ("Calling industry list api falure") + msgServer);
                Progress.stopDialog();
                String rStatus = msgServer.split("-")[1];
                int rStatuscode = Integer.parseInt(rStatus);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, AddProjectActivity.this);
                String usertoken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, AddProjectActivity.this);
                // Only a 401 status triggers a token refresh. If the refresh reports success, the
                // whole request runs again with its own progress dialog; any other status ends
                // after logging.
                if (rStatuscode == 401) {
                    boolean isDatafetch = T2API.callRefreshTokenApi(usertoken, refreshToken, AddProjectActivity.this);
                    if (isDatafetch) {
                        callIndustryListAPI();
                    }
                }
            }
        });

    }


    /**
     * Builds a new industry dialog each time it is called and stores it in alertDialog. The
     * adapter is attached only when the response holds a non-empty list, so otherwise the dialog
     * opens empty. isDialogShow decides whether it is shown immediately.
     */
    private void bindIndustryListData(IndustryListResponse industryList, boolean isDialogShow) {
        log.info(TAG + ("Bind industry list to List"));
        // A theme id of 0 makes the builder use the alert dialog theme resolved from the
        // activity's theme.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, 0);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_project_industry_list, null);
        builder.setView(dialogView);

        alertDialog = builder.create();
        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        // The transparent window background lets the inflated layout's own background show, and
        // the dialog is sized to its content and centred.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

// Get the closeDialog button and set an OnClickListener
        ImageButton closeDialog = dialogView.findViewById(R.id.closeDialog);
        rcv_industry_list = dialogView.findViewById(R.id.rcv_industry_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AddProjectActivity.this.getApplicationContext());
        rcv_industry_list.setLayoutManager(layoutManager);
        if (industryList != null && industryList.getResponse() != null && !industryList.getResponse().isEmpty()) {
            industryListAdapter = new IndustryListAdapter(industryList.getResponse(), "Add Project");
            rcv_industry_list.setAdapter(industryListAdapter);

        }

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // When false, the dialog is only built, so that a later pick can still dismiss a non-null
        // alertDialog safely.
        if (isDialogShow) {
            alertDialog.show();
        }

    }


    // Receives the industry picked from the list
    public void getSelectedIdIndustryId(String industriId, String industriName) {
        log.info(TAG + "Industry name and selected " + industriId + " " + industriName);
        selectedIndustriId = industriId;
        text_input_industry.setText(industriName);
        System.out.println("selected industry id-->" + industriId);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (industriId.equals("-1")) {
            othersLayout.setVisibility(View.VISIBLE);

        } else {
            othersLayout.setVisibility(View.GONE);

        }

    }

    /*
    Load the Azure storage settings into ConstKey
    */
    private void callAzureContainerAPI() {
        T2API.GET_REQUEST("api/T2User/AzureSettings", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject responseJson) {
                if (responseJson != null) {
                    String response = responseJson.toString();
                    AzureSettingsResponse azureSettingsList = new AzureSettingsResponse();
                    Gson gson = new Gson();
                    azureSettingsList = gson.fromJson(response, AzureSettingsResponse.class);
                    ConstKey.AZURE_ACCOUNT_KEY = azureSettingsList.getResponse().get(0).getAzure_AccountKey();
                    ConstKey.AZURE_ACCOUNT_NAME = azureSettingsList.getResponse().get(0).getAzure_AccountName();
                    ConstKey.AZURE_SERVER_URL = azureSettingsList.getResponse().get(0).getAzure_ServerUrl();
                    ConstKey.AZURE_USER_IMAGE_CONTAINER = ((azureSettingsList.getResponse()).get(0)).getT2userimage();
                    ConstKey.AZURE_T2_FLASH_SALES_CONTAINER = ((azureSettingsList.getResponse()).get(0)).getT2flashsale();
                    ConstKey.AZURE_T2_TRENDING_CONTAINER = ((azureSettingsList.getResponse()).get(0)).getT2tranding();
                    ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER = ((azureSettingsList.getResponse()).get(0)).getT2supportvideo();
                    ConstKey.AZURE_PROJECT_IMAGE_CONTAINER = ((azureSettingsList.getResponse()).get(0)).getT2projectimage();
                    ConstKey.AZURE_INVOICE_IMAGE_CONTAINER = ((azureSettingsList.getResponse()).get(0)).getT2invoiceimage();
                }
            }

            @Override
            public void failure(String msgServer) {

            }

        });
    }

    /*
          OPEN CALENDER TO SELECT DATE WHICH USER SELECTED----
           */
    private void openDatePopup() {
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. For example, month index
                        // 0 and day 7 give year-1-7.
                        FromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        selectedYear = year;
                        selectedMonth = monthOfYear;
                        selectedDay = dayOfMonth;

                        // Zeroing the millis before setting the fields gives midnight with no
                        // leftover seconds or milliseconds, so both chosen dates hold the same day
                        // start.
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(0);
                        c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        AddProjectActivity.this.chosenDate = c.getTime();
                        AddProjectActivity.this.chosenDateFrom = c.getTime();
                        String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(AddProjectActivity.this.chosenDate);
                        // The field shows the same unpadded text that is sent as key_signed_date.
                        tex_input_sign_date.setText(FromDate);

                    }
                }, selectedYear, selectedMonth, selectedDay);
        dialog.show();
    }

    // Disable Emoji from name input...

    private void disableEmoji() {
        tex_input_project_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_end_user.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edt_project_desc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

    }

    // Validate All field if user not enter all data it will show error----
    private boolean validateField() {
        if (Objects.requireNonNull(tex_input_project_name.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_provide_proj_name));
            return false;
        } else if (tex_input_project_name.getText().toString().trim().length() < 5) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_provide_proj_name));
            return false;
        } else if (Objects.requireNonNull(tex_input_end_user.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_provide_username));
            return false;
        } else if (tex_input_end_user.getText().toString().trim().length() < 5) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_provide_username));
            return false;
        } else if (Objects.requireNonNull(tex_input_location.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_select_location));
            return false;
        } else if (Objects.requireNonNull(text_input_industry.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_select_industry));
            return false;
        } else if (Objects.requireNonNull(tex_input_sign_date.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_select_est_sign_date));
            return false;
        } else if (edt_project_desc.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_provide_description));
            return false;
        } else if (edt_project_desc.getText().toString().trim().length() < 5) {
            Utility.fun_displayToast(AddProjectActivity.this, getString(R.string.please_provide_description));
            return false;
        }
        return true;
    }


    // Open Project Second Step
    private void goToNextStep() {
        log.info(TAG + "Go to Next step ");
        Intent addProjectNextStepIntent = new Intent(AddProjectActivity.this, AddProjectSecondStepActivity.class);
        addProjectNextStepIntent.putExtra("key_proj_name", projectName);
        addProjectNextStepIntent.putExtra("key_end_user", endUser);
        addProjectNextStepIntent.putExtra("key_signed_date", FromDate);
        addProjectNextStepIntent.putExtra("key_proj_description", projectDescription);
        addProjectNextStepIntent.putExtra("key_industry_id", selectedIndustriId);
        addProjectNextStepIntent.putExtra("key_location", location);
        addProjectNextStepIntent.putExtra("key_project_photo", imageAbsolutePath);
        startActivity(addProjectNextStepIntent);
    }
}
