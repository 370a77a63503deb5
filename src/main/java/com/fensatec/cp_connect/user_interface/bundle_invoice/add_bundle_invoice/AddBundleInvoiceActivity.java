/*
 * Collects a bundle invoice (invoice number, RD name, date, amount, model quantity and one photo)
 * and submits it to the server. On creation the activity reads the session token, picks a random
 * blob name for the photo, and fetches storage settings into static ConstKey fields, which the
 * later upload reads. A photo taken with the camera or picked from the gallery is copied into
 * MediaStore, and that copy's file path is kept in finalFile. Submitting validates the fields,
 * uploads finalFile to the invoice blob container, and only after a successful upload posts the
 * form with the blob name. A 401 reply triggers a token refresh and a repeat of the post.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.add_bundle_invoice;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.text.InputType;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fensatec.cp_connect.common.AzureSettingsResponse;
import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.bundle_invoice.add_bundle_invoice.model.CreateBundleResponse;
import com.fensatec.partnerportat2.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

/**
 * One activity handles the whole form and acts as the click listener for the date field, submit
 * button, add-photo text and back icon, dispatching on view id in onClick.
 */
public class AddBundleInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_submit_invoice;
    ImageView img_back, img_invoice_photo;
    TextInputEditText text_input_invoice_number, text_input_rd_name, text_input_invoice_date, text_input_invoice_amount,
            text_input_bundle_model_qty;
    TextView tv_add_invoice_photo, tv_title;
    /**
     * FromDate is what the request sends as invoicedate, while invoiceDate is read back from the
     * field only alongside the other inputs; both hold the same year-month-day text after a pick.
     */
    String FromDate = "", UptoDate = "",
            invoiceNumber, rdName, invoiceDate, invoiceAmount, bundleModelQty;
    /**
     * The picker starts at today and is updated on each pick, so reopening the dialog shows the
     * last chosen date.
     */
    private int selectedYear, selectedMonth, selectedDay;
    Calendar mcurrentDate;
    private String userChoosenTask;
    Bitmap bm = null;
    Bitmap thumbnail;
    /**
     * The request codes tell onActivityResult whether a result came from the camera or from the
     * gallery chooser.
     */
    final private int REQUEST_CAMERA = 0;
    final private int SELECT_FILE = 1;
    Date chosenDate, chosenDateFrom;
    Typeface openSans_Regular;
    TextInputLayout textInputLayoutInvNo, textInputLayoutRdName,
            textInputLayoutInvDate, textInputLayoutInvAmt,
            textInputLayoutQty;
    String token, currAppVersion;
    Random randomNumber;
    /**
     * Chosen once per activity instance, so every upload from this screen writes a blob under the
     * same name, and that same name is posted as the attachment.
     */
    String invoicePhotoFile;
    /**
     * Set to 1 when a photo has been shown and copied into MediaStore, and back to 0 when the copy
     * or pick fails; validation refuses to submit while it is 0.
     */
    int invoicePhotoCount = 0;
    /**
     * Path of the MediaStore copy of the current photo; submit uploads this file, not the bitmap
     * held in memory.
     */
    File finalFile;
    /**
     * Set only by the gallery path; the MediaStore entry at this Uri is deleted after the server
     * accepts the invoice.
     */
    Uri galleryImageUri;

    //scanner name field
    SurfaceView surfaceView;
    private CameraSource cameraSource;
    final int RequestCameraPermissionID = 201;
    TextRecognizer textRecognizer;
    AlertDialog dialogScanner;
    String intentData = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bundle_invoice_activity);
        Utility.changeStatusBarColor(this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        // SecureRandom gives an unpredictable number for the blob name.
        randomNumber = new SecureRandom();
        // Masking with Long.MAX_VALUE clears the sign bit so the name never starts with a minus
        // sign; for example -5 & Long.MAX_VALUE gives 9223372036854775803.
        invoicePhotoFile = (randomNumber.nextLong() & Long.MAX_VALUE) + "-invoice.jpg";

        // Today's date seeds the picker fields so the first dialog opens on the current day.
        mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR); // current year
        int mMonth = mcurrentDate.get(Calendar.MONTH); // current month
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        selectedYear = mYear;
        selectedMonth = mMonth;
        selectedDay = mDay;
        // Fills currAppVersion, which callAddBundleInvoiceAPI later sends as deviceversion.
        getAppVersion();

        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();

        cameraSource = new CameraSource.Builder(this, textRecognizer)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        // View lookup must come first because every later handler and disableEmoji dereferences
        // these fields.
        funGetId();
        // The request is asynchronous; the upload builds its connection string and container from
        // the values it stores, so it must have completed before a submit can reach storage.
        callAzureContainerAPI();
    }

    private void funGetId() {

        img_back = findViewById(R.id.img_back);
        text_input_invoice_number = findViewById(R.id.text_input_invoice_number);
        text_input_rd_name = findViewById(R.id.text_input_rd_name);
        text_input_invoice_date = findViewById(R.id.text_input_invoice_date);
        text_input_invoice_amount = findViewById(R.id.text_input_invoice_amount);
        text_input_bundle_model_qty = findViewById(R.id.text_input_bundle_model_qty);

        tv_add_invoice_photo = findViewById(R.id.tv_add_invoice_photo);
        img_invoice_photo = findViewById(R.id.img_invoice_photo);
        btn_submit_invoice = findViewById(R.id.btn_submit_invoice);

        text_input_invoice_date.setOnClickListener(this);
        btn_submit_invoice.setOnClickListener(this);
        tv_add_invoice_photo.setOnClickListener(this);
        img_back.setOnClickListener(this);

        textInputLayoutInvNo = findViewById(R.id.textInputLayoutInvNo);
        textInputLayoutRdName = findViewById(R.id.textInputLayoutRdName);
        textInputLayoutInvDate = findViewById(R.id.textInputLayoutInvDate);
        textInputLayoutInvAmt = findViewById(R.id.textInputLayoutInvAmt);
        textInputLayoutQty = findViewById(R.id.textInputLayoutQty);

        textInputLayoutInvNo.setTypeface(openSans_Regular);
        text_input_invoice_number.setTypeface(openSans_Regular);
        textInputLayoutRdName.setTypeface(openSans_Regular);
        text_input_rd_name.setTypeface(openSans_Regular);
        textInputLayoutInvDate.setTypeface(openSans_Regular);
        text_input_invoice_date.setTypeface(openSans_Regular);
        textInputLayoutInvAmt.setTypeface(openSans_Regular);
        text_input_invoice_amount.setTypeface(openSans_Regular);
        textInputLayoutQty.setTypeface(openSans_Regular);
        text_input_bundle_model_qty.setTypeface(openSans_Regular);

        // Runs after the two edit texts are found, since it changes their input type.
        disableEmoji();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_input_invoice_date:
                openDatePopup();
                break;
            case R.id.btn_submit_invoice:
                // The field texts are copied into member fields here, before validation, because
                // the post built later in callAddBundleInvoiceAPI reads these members rather than
                // the views.
                invoiceNumber = text_input_invoice_number.getText().toString();
                rdName = text_input_rd_name.getText().toString();
                invoiceDate = text_input_invoice_date.getText().toString();
                invoiceAmount = text_input_invoice_amount.getText().toString();
                bundleModelQty = text_input_bundle_model_qty.getText().toString();
                // Both validation and connectivity must pass before anything is uploaded; a
                // failure of either only shows a toast.
                if (validateAllField()) {
                    if (InternetConnection.hasInternetConnection(this)) {
                        // The upload runs on a background task, and the API call starts only after
                        // it succeeds. The server record carries only the blob name in
                        // invoicePhotoFile, not the upload result.
                        Progress.startProgress(this);
                        // Validation requires invoicePhotoCount to be 1, which is left at 1 only
                        // on paths that also assign finalFile, so the path here comes from the
                        // latest successful photo.
                        uploadToAzure(finalFile.getAbsolutePath());
                    } else {
                        Utility.fun_displayToast(this, getString(R.string.no_internet_sub));
                    }
                }
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.tv_add_invoice_photo:
                textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
                // The photo chooser opens only when both the camera and external-storage checks
                // return true.
                if (GrantPermissionCheck.checkPermission(this, this,
                        Manifest.permission.CAMERA) &&
                        GrantPermissionCheck.checkPermission(this, this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    selectImage();
                }
                break;

        }
    }

    private void openDatePopup() {
        DatePickerDialog dialog = new DatePickerDialog(AddBundleInvoiceActivity.this,
                R.style.DialogTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The picker's month is zero-based, so 1 is added; no zero padding is
                        // applied, so January with day 5 yields month 1 and day 5 as single digits
                        // in the text.
                        FromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        selectedYear = year;
                        selectedMonth = monthOfYear;
                        selectedDay = dayOfMonth;
                        Calendar calIss = Calendar.getInstance();
                        // Clearing the time to 0 first zeroes the milliseconds, which the
                        // following set call leaves alone, so chosenDate lands exactly on midnight
                        // of the picked day.
                        calIss.setTimeInMillis(0);
                        calIss.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        chosenDate = calIss.getTime();
                        chosenDateFrom = calIss.getTime();
                        DateFormat.getDateInstance(
                                DateFormat.MEDIUM, Locale.US)
                                .format(chosenDate);
                        text_input_invoice_date.setText(FromDate);
                    }
                }, selectedYear, selectedMonth, selectedDay);
        // Capping the picker at the current time keeps future invoice dates from being chosen.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        dialog.show();
    }

    private void selectImage() {

        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddBundleInvoiceActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The permission result gates both actions; when it is false the choice is still
                // recorded in userChoosenTask but no camera or gallery activity is launched.
                boolean result = Utility.checkPermission(AddBundleInvoiceActivity.this);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result)
                        galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // ACTION_GET_CONTENT with an image MIME type lets any image provider answer; the pick
        // comes back through onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }


    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // No EXTRA_OUTPUT is passed, so the camera app returns only a small bitmap in the data
        // extra, which onCaptureImageResult reads.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so any earlier photo, finalFile and count stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onCaptureImageResult(Intent data) {
        // The camera result holds only the thumbnail-sized bitmap, so the uploaded photo has that
        // resolution.
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // This timestamped JPEG in the external storage root is written separately; the file that
        // gets uploaded is the MediaStore copy made by getImageUri below.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo = null;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        img_invoice_photo.setImageBitmap(thumbnail);

        // The photo counts as attached once shown; the count goes back to 0 below if the MediaStore
        // copy fails.
        invoicePhotoCount = 1;
        // getImageUri re-encodes the thumbnail into MediaStore, and the returned Uri is resolved
        // to a file path for the upload.
        Uri uri = getImageUri(getApplicationContext(), thumbnail);
        if (uri != null) {
            finalFile = new File(getRealPathFromURI(uri));
            System.out.println("Path--->" + finalFile.getAbsolutePath());
        } else {
            invoicePhotoCount = 0;
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // Loads the full-size picked image through the content resolver; an IOException
                // here leaves invoicePhotoCount at 0.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                img_invoice_photo.setImageBitmap(bm);
                invoicePhotoCount = 1;

                // The picked image is copied into a new MediaStore entry at quality 100, and that
                // copy, not the original pick, is what finalFile points at.
                Uri uri2 = getImageUri(getApplicationContext(), bm);
                // Stored even when null, so a failed copy also clears the Uri that the success
                // handler would delete.
                galleryImageUri = uri2;
                if (uri2 != null) {
                    finalFile = new File(getRealPathFromURI(uri2));
                    System.out.println("Path--->" + finalFile.getAbsolutePath());
                } else {
                    invoicePhotoCount = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
                invoicePhotoCount = 0;
            }
        } else {
            invoicePhotoCount = 0;
        }
    }

    /**
     * Inserts a JPEG at quality 100 into MediaStore under Pictures, named with the current time.
     * Returns null if the insert yields no Uri or the write throws. RELATIVE_PATH is set only on
     * Android 10 and later.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        // Create a file in MediaStore
        ContentValues values = new ContentValues();
        // The current time in milliseconds keeps display names of successive copies distinct.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "captured_image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is a column only from Android 10 on; older versions let MediaStore choose
        // the location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        // Insert the image into MediaStore
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // When the insert returns null nothing is written and null is returned, which the callers
        // treat as no photo attached.
        if (uri != null) {
            // Open an output stream to the file
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                // Compress the Bitmap and write it to the output stream
                inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                return null; // Return null if there's an error
            }
        }
        return uri;
    }

    /**
     * Queries all columns for the Uri, reads the DATA column of the first row as the file path,
     * and closes the cursor; it returns an empty string when no resolver or cursor is available.
     */
    public String getRealPathFromURI(Uri uri) {
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String filePath = cursor.getString(idx);
                cursor.close();
                return filePath;
            }
        }
        return "";
    }

    /**
     * Runs the blob upload on an AsyncTask and chains the server post from onPostExecute on the
     * main thread, so the form is posted only after the photo has been stored.
     */
    private void uploadToAzure(final String filePath) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File sourceFile;
                sourceFile = new File(filePath);
                File file = new File(sourceFile.getAbsolutePath());
                try {
                    // The connection string is built from the account name and key that
                    // callAzureContainerAPI copied into ConstKey.
                    CloudStorageAccount account =
                            CloudStorageAccount.parse("DefaultEndpointsProtocol=https;" +
                                    "AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY);
                    CloudBlobClient serviceClient = account.createCloudBlobClient();
                    // The container name also comes from the settings response, and the blob is
                    // named invoicePhotoFile.
                    CloudBlobContainer container = serviceClient.getContainerReference(ConstKey.AZURE_INVOICE_IMAGE_CONTAINER);
                    CloudBlockBlob blob = container.getBlockBlobReference(invoicePhotoFile);
                    // If the file is missing, nothing is uploaded, and any exception is printed.
                    // The task returns null unless the upload completed, so the caller learns the
                    // outcome.
                    if (file.exists()) {
                        try (InputStream inputStream = new FileInputStream(file)) {
                            long length = file.length();
                            // Passing the file length lets the client upload the stream without
                            // buffering it to measure its size.
                            blob.upload(inputStream, length);
                        }
                        return invoicePhotoFile;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute("aVoid");
                System.out.println("myimage");
                // A non-null result means the upload completed; otherwise the progress dialog is
                // closed and a failure toast is shown, leaving the user on the form to retry.
                if (aVoid != null) {
                    callAddBundleInvoiceAPI();
                } else {
                    Progress.stopDialog();
                    Toast.makeText(AddBundleInvoiceActivity.this, "Failed: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            }
        };
        // Only an exception thrown by execute() itself reaches this toast. Failures inside
        // doInBackground are reported from onPostExecute.
        try {
            task.execute();
        } catch (Exception e) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Progress.stopDialog();
                    Toast.makeText(AddBundleInvoiceActivity.this, "Failed: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Builds the JSON body from the member fields filled on submit and posts it; it is called
     * after a successful upload and again after a successful token refresh.
     */
    private void callAddBundleInvoiceAPI() {
        // Re-read on every call because a refresh in the failure handler may have stored a new
        // token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);

        Progress.startProgress(this);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("invoiceno", invoiceNumber);
            jsonObject.put("rdname", rdName);
            // The date sent is FromDate, the unpadded year-month-day text from the picker.
            jsonObject.put("invoicedate", FromDate);
            jsonObject.put("invoiceamount", invoiceAmount);
            jsonObject.put("bundlemodelqty", bundleModelQty);
            // Only the blob name is sent as the attachment; the server is expected to pair it with
            // the invoice container.
            jsonObject.put("attachment", invoicePhotoFile);
            // The creator id comes from the user id saved in the session.
            jsonObject.put("CreatedById", SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this));
            jsonObject.put("devicetype", ConstKey.DEVICE_TYPE);
            jsonObject.put("deviceversion", currAppVersion);

            T2API.POST_REQEST_WH("api/T2BundleInvoice/create", token, jsonObject, this,
                    new T2Api_Responce_Handler() {
                        @Override
                        public void success(JSONObject res) {
                            Progress.stopDialog();
                            System.out.println("Project create response--->" + res);
                            String response = res.toString();
                            CreateBundleResponse createBundleResponse = new CreateBundleResponse();
                            createBundleResponse = new Gson().fromJson(response,
                                    CreateBundleResponse.class);

                            // The Gson-parsed response decides the outcome; both branches finish
                            // the activity, with either a success message or the server's error
                            // message.
                            if (createBundleResponse.isSuccess()) {
                                // Only a gallery pick leaves a Uri here, so only that MediaStore
                                // copy is removed after acceptance.
                                if (galleryImageUri != null) {
                                    getContentResolver().delete(
                                            galleryImageUri,
                                            null,
                                            null
                                    );
                                }

                                Toast.makeText(AddBundleInvoiceActivity.this,
                                        getString(R.string.invoice_has_been_added_successfully), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(AddBundleInvoiceActivity.this,
                                        createBundleResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void failure(String mMessage) {
                            System.out.println(mMessage);
                            Progress.stopDialog();
                            // The failure message is split on '-' and the second piece is parsed
                            // as the HTTP status; for example "Error-401" yields 401.
                            String statusCode[] = mMessage.split("-");
                            int status_code = Integer.parseInt(statusCode[1]);
                            String refToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN,
                                    AddBundleInvoiceActivity.this);
                            String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN,
                                    AddBundleInvoiceActivity.this);
                            // Only a 401 gets handling beyond closing the progress dialog; other
                            // statuses end silently.
                            if (status_code == 401){
                                // The refresh call returns a boolean directly; when it reports
                                // success the post is repeated, and the repeat reads the refreshed
                                // token from the session.
                                boolean responseCode = T2API.callRefreshTokenApi(token, refToken, AddBundleInvoiceActivity.this);
                                if (responseCode){
                                    Progress.stopDialog();
                                    callAddBundleInvoiceAPI();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Fetches storage settings and copies the first entry of the response into static ConstKey
     * fields: account name and key, server URL and several container names, including the invoice
     * container used by uploadToAzure.
     */
    private void callAzureContainerAPI() {
        T2API.GET_REQUEST("api/T2User/AzureSettings", this,
                new T2Api_Responce_Handler() {
                    @Override
                    public void success(JSONObject res) {
                        // A null response leaves every ConstKey field at its previous value.
                        if (res != null) {
                            String response = res.toString();
                            AzureSettingsResponse azureSettingsResponse = new AzureSettingsResponse();
                            azureSettingsResponse = new Gson().fromJson(response, AzureSettingsResponse.class);
                            ConstKey.AZURE_ACCOUNT_KEY =
                                    azureSettingsResponse.getResponse().get(0).getAzure_AccountKey();
                            ConstKey.AZURE_ACCOUNT_NAME =
                                    azureSettingsResponse.getResponse().get(0).getAzure_AccountName();
                            ConstKey.AZURE_SERVER_URL =
                                    azureSettingsResponse.getResponse().get(0).getAzure_ServerUrl();
                            ConstKey.AZURE_USER_IMAGE_CONTAINER =
                                    azureSettingsResponse.getResponse().get(0).getT2userimage();
                            ConstKey.AZURE_T2_FLASH_SALES_CONTAINER =
                                    azureSettingsResponse.getResponse().get(0).getT2flashsale();
                            ConstKey.AZURE_T2_TRENDING_CONTAINER =
                                    azureSettingsResponse.getResponse().get(0).getT2tranding();
                            ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER =
                                    azureSettingsResponse.getResponse().get(0).getT2supportvideo();
                            ConstKey.AZURE_PROJECT_IMAGE_CONTAINER =
                                    azureSettingsResponse.getResponse().get(0).getT2projectimage();
                            ConstKey.AZURE_INVOICE_IMAGE_CONTAINER =
                                    azureSettingsResponse.getResponse().get(0).getT2invoiceimage();
                        }
                    }

                    @Override
                    public void failure(String mMessage) {
                        // A failed settings request is only printed; ConstKey keeps whatever
                        // values it held before.
                        System.out.println("Azure response-->" + mMessage);
                    }

                });
    }

    void openScanner() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        final View view = getLayoutInflater().inflate(R.layout.scanner_dialog, null);
        builder.setView(view);
        dialogScanner = builder.create();
        dialogScanner.setCancelable(true);

        Window window = dialogScanner.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        surfaceView = view.findViewById(R.id.surfaceView1);

        cameraSource = new CameraSource.Builder(this, textRecognizer)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (ActivityCompat.checkSelfPermission(AddBundleInvoiceActivity.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(AddBundleInvoiceActivity.this,
                                new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionID);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();
            }
        });


        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                final SparseArray<TextBlock> items = detections.getDetectedItems();
                final TextBlock item = items.valueAt(0);
                item.getValue();
            }
        });
        dialogScanner.show();
    }

    /**
     * Sets the visible-password text variation on the two free-text fields, which keyboards
     * commonly show without emoji keys, while the text itself stays visible.
     */
    private void disableEmoji() {
        text_input_invoice_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        text_input_rd_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }


    /**
     * Checks the inputs in form order and stops at the first failure with its own toast; invoice
     * number and RD name need at least 2 characters after trimming, while date, amount and
     * quantity only need to be non-empty, and a photo must be attached.
     */
    private boolean validateAllField() {
        if (text_input_invoice_number.getText().toString().trim() == null ||
                text_input_invoice_number.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.provide_inv_no));
            return false;
        } else if (text_input_invoice_number.getText().toString().trim().trim().length() < 2) {
            Utility.fun_displayToast(this, getString(R.string.provide_inv_no));
            return false;
        } else if (text_input_rd_name.getText().toString().trim() == null ||
                text_input_rd_name.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_rd_name));
            return false;
        } else if (text_input_rd_name.getText().toString().trim().length() < 2) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_rd_name));
            return false;
        } else if (text_input_invoice_date.getText().toString().trim() == null ||
                text_input_invoice_date.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_invoice_date));
            return false;
        } else if (text_input_invoice_amount.getText().toString().trim() == null ||
                text_input_invoice_amount.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_invoice_amount));
            return false;
        } else if (text_input_bundle_model_qty.getText().toString().trim() == null ||
                text_input_bundle_model_qty.getText().toString().trim().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_model_qty));
            return false;
        }else if (invoicePhotoCount == 0) {
            Utility.fun_displayToast(this, getString(R.string.please_attach_inv_photo));
            return false;
        }
        return true;
    }

    /**
     * Reads versionName of this app's own package; if the lookup throws, currAppVersion stays null
     * and is sent that way as deviceversion.
     */
    void getAppVersion() {
        Context appcontext = getApplicationContext();
        PackageManager manager = appcontext.getPackageManager();
        String pkgName = appcontext.getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            currAppVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
