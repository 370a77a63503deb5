/*
 * Lets a user edit an existing bundle invoice. The form is filled from the launching Intent, and
 * the user may change the fields, pick a date and replace the photo with one from the camera or
 * gallery. A new photo is saved into the media store, its file path is kept in finalFile, and
 * invoicePhotoCount is set to 1. On submit, validate gates the request. With a new photo,
 * uploadToAzure pushes the file to blob storage under the random invoicePhotoFile name, and only a
 * finished upload calls callEditInvoiceAPI; without one, callEditInvoiceAPI runs at once and sends
 * the old image name.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.edit_invoice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

/**
 * All clicks on the screen are handled here; funGetId registers this activity as the listener for
 * the date field, the submit button, the add-photo text and the back image.
 */
public class EditInvoiceActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView img_back,img_invoice_photo;
    TextView tv_image_name,tv_add_invoice_photo;
    TextInputEditText text_input_invoice_number,text_input_rd_name,text_input_invoice_date,
            text_input_invoice_amount,text_input_bundle_model_qty;
    Button btn_submit_invoice;
    TextInputLayout layoutInvNo, layoutRdName, layoutInvDate, layoutInvAmt, layoutQty;
    Typeface openSans_Regular;
    /**
     * Both are set by the date listener to the picked day at midnight.
     */
    Date chosenDateFrom, chosenDate;
    String FromDate = "";
    Bitmap bm = null;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * camera results (0) from gallery results (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String userChoosenTask;
    Bitmap thumbnail;
    File finalFile;
    String token;
    int userId;

    /**
     * Replaced in onCreate by a fresh SecureRandom before its single use, which builds the blob
     * name.
     */
    Random randomNumber = new SecureRandom();
    /**
     * Blob name for a replacement photo. It is fixed once per activity instance in onCreate, so a
     * second photo picked on the same screen uploads under the same name.
     */
    String invoicePhotoFile ;
    /**
     * Year, month (0-based, as Calendar and DatePicker use it) and day the date picker opens on;
     * they start at today and follow each picked date.
     */
    private int selectedYear, selectedMonth, selectedDay;
    Calendar mcurrentDate;
    /**
     * Acts as a flag: 1 once a new photo has a resolved file path, 0 otherwise. It decides both
     * whether submit uploads first and which attachment name the request sends.
     */
    int invoicePhotoCount = 0;

    String invoiceNumber,rdName,invoiceAmount,invoiceDate,bundleModelQty;
    int invoiceId;
    /**
     * Image name of the invoice as received; it is sent back unchanged as the attachment when no
     * new photo was chosen.
     */
    String invoiceImageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_invoice_activity_layout);
        Utility.changeStatusBarColor(this);

        // Loaded before funGetId, which applies it to every input and layout.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        randomNumber = new SecureRandom();

        // Masking with Long.MAX_VALUE clears the sign bit, so the name never starts with a minus:
        // a draw of -5 becomes 9223372036854775803.
        long nui_BigNumer = randomNumber.nextLong() & Long.MAX_VALUE;
        invoicePhotoFile = nui_BigNumer+"-invoice.jpg";

        mcurrentDate = Calendar.getInstance();
        int syear = mcurrentDate.get(Calendar.YEAR);
        int smonth = mcurrentDate.get(Calendar.MONTH);
        int sday = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        selectedYear = syear;
        selectedMonth = smonth;
        selectedDay = sday;

        // funGetId must run before getIntentData, which writes into the views it looks up.
        funGetId();
        getIntentData();
    }

    /**
     * Fills the form from the Intent extras, and a missing invoice id becomes 0. The image name
     * goes both to the label and to invoiceImageName. Glide shows the placeholder while loading
     * and also when the URL cannot be loaded.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            invoiceId = intent.getIntExtra("key_invoice_id",0);

            text_input_invoice_number.setText(intent.getStringExtra("key_invoice_number"));
            text_input_rd_name.setText(intent.getStringExtra("key_rd_name"));
            text_input_invoice_date.setText(intent.getStringExtra("key_invoice_date"));
            text_input_invoice_amount.setText(""+intent.getStringExtra("key_invoice_amount"));
            text_input_bundle_model_qty.setText(""+intent.getStringExtra("key_bndle_model_qty"));

            tv_image_name.setText(intent.getStringExtra("key_invoice_image_name"));
            invoiceImageName = intent.getStringExtra("key_invoice_image_name");

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.placeholder_product_small);
            options.error(R.mipmap.placeholder_product_small);

            System.out.println("Invoice Image url-->"+intent.getStringExtra("key_invoice_image_url"));
            Glide.with(this).setDefaultRequestOptions(options).load(intent.getStringExtra("key_invoice_image_url")).into(img_invoice_photo);
        }
    }

    private void funGetId() {
        img_back = findViewById(R.id.img_back);

        tv_image_name = findViewById(R.id.tv_image_name);

        text_input_invoice_number = findViewById(R.id.text_input_invoice_number);
        text_input_rd_name = findViewById(R.id.text_input_rd_name);
        text_input_invoice_date = findViewById(R.id.text_input_invoice_date);
        text_input_invoice_amount = findViewById(R.id.text_input_invoice_amount);
        text_input_bundle_model_qty = findViewById(R.id.text_input_bundle_model_qty);

        tv_add_invoice_photo = findViewById(R.id.tv_add_invoice_photo);
        img_invoice_photo = findViewById(R.id.img_invoice_photo);
        btn_submit_invoice = findViewById(R.id.btn_submit_invoice);

        // Each of these views routes to onClick below, which branches on the view id.
        text_input_invoice_date.setOnClickListener(this);
        btn_submit_invoice.setOnClickListener(this);
        tv_add_invoice_photo.setOnClickListener(this);
        img_back.setOnClickListener(this);
        text_input_invoice_number.setTypeface(openSans_Regular);
        text_input_rd_name.setTypeface(openSans_Regular);
        text_input_invoice_date.setTypeface(openSans_Regular);
        text_input_invoice_amount.setTypeface(openSans_Regular);
        text_input_bundle_model_qty.setTypeface(openSans_Regular);

        layoutInvNo = (TextInputLayout) findViewById(R.id.layoutInvNo);
        layoutInvNo.setTypeface(openSans_Regular);
        layoutRdName = (TextInputLayout) findViewById(R.id.layoutRdName);
        layoutRdName.setTypeface(openSans_Regular);
        layoutInvDate = (TextInputLayout) findViewById(R.id.layoutInvDate);
        layoutInvDate.setTypeface(openSans_Regular);
        layoutInvAmt = (TextInputLayout) findViewById(R.id.layoutInvAmt);
        layoutInvAmt.setTypeface(openSans_Regular);
        layoutQty = (TextInputLayout) findViewById(R.id.layoutQty);
        layoutQty.setTypeface(openSans_Regular);

        disableEmoji();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_invoice:

                // Values are copied before validation so that callEditInvoiceAPI, which may run
                // only after the upload task finishes, reads what was on screen at submit time.
                invoiceNumber = text_input_invoice_number.getText().toString();
                rdName = text_input_rd_name.getText().toString();
                invoiceDate = text_input_invoice_date.getText().toString();
                invoiceAmount = text_input_invoice_amount.getText().toString();
                bundleModelQty = text_input_bundle_model_qty.getText().toString();

                if (validate()) {
                    // With a new photo the update request is sent only after the upload finishes.
                    // The request carries only the blob name.
                    if(invoicePhotoCount ==1){
                        Progress.startProgress(this);
                        uploadToAzure(finalFile.getAbsolutePath());
                    } else {
                        callEditInvoiceAPI();
                    }
                }
                break;

            case R.id.img_back:

                // Leaves without sending any request, so edits on the form are not saved.
                finish();
                break;

            case R.id.text_input_invoice_date:
                openDatePopup();
                break;

            case R.id.tv_add_invoice_photo:

                // From API level 33 only the camera permission is checked; older levels also
                // require WRITE_EXTERNAL_STORAGE. The chooser opens only when the helper reports
                // every checked permission granted, and && stops at the first refusal.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (GrantPermissionCheck.checkPermission(this, this, Manifest.permission.CAMERA)) {
                        selectImage();
                    }
                } else {
                    if (GrantPermissionCheck.checkPermission(this, this, Manifest.permission.CAMERA)
                            && GrantPermissionCheck.checkPermission(this, this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        selectImage();
                    }
                }
                break;
        }
    }

    private void openDatePopup() {

        // The picker opens on the last chosen date, or on today at first.
        DatePickerDialog fromDialog = new DatePickerDialog(this, R.style.DialogTheme, datePickerListenerFrom, selectedYear, selectedMonth, selectedDay);
        // Capping the picker at the current time keeps future invoice dates from being chosen.
        fromDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        fromDialog.show();
    }

    private DatePickerDialog.OnDateSetListener datePickerListenerFrom = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is 0-based, so 1 is added. The parts are not zero-padded, so
            // month index 2 and day 7 end the text in -3-7.
            FromDate = year + "-" + (month + 1) + "-" + day;

            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;

            // Clearing the milliseconds first leaves the chosen day at exactly midnight, with zero
            // milliseconds, in the default time zone.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            cal.set(year, month, day, 0, 0, 0);
            chosenDate = cal.getTime();
            chosenDateFrom = cal.getTime();

            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
            formatter.format(chosenDate);

            text_input_invoice_date.setText(FromDate);

        }
    };

    private void selectImage() {

        // The labels double as the keys compared in onClick below, so renaming an item needs the
        // matching comparison changed too.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

    private void galleryIntent() {

        // Uses ACTION_GET_CONTENT with an image MIME type, wrapped in a chooser so the user picks
        // the source app; the result comes back with SELECT_FILE.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {

        // Without an output Uri the camera app returns only a small bitmap in the "data" extra,
        // which onCaptureImageResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the earlier photo and flag stay as they
        // were.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);

            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }

    }

    private void onCaptureImageResult(Intent data) {

        // This bitmap from the "data" extra is what gets shown, saved and uploaded.
        thumbnail = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // A copy is written to the external storage root, named by the current time. Failures
        // there are only printed and do not stop the steps below.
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

        img_invoice_photo.setImageBitmap(thumbnail);
        // The flag is set first and reset to 0 when the media store insert yields no Uri; submit
        // then falls back to the old image name.
        invoicePhotoCount=1;

        // The upload uses the path resolved from the media store copy, not the file written above.
        Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
        if (tempUri != null) {
            finalFile = new File(getRealPathFromURI(tempUri));
            System.out.println("Path--->" + finalFile.getAbsolutePath());
        } else {
            invoicePhotoCount = 0;
        }
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {

            try {
                // Loads the full bitmap behind the picked content Uri. An IOException leaves the
                // flag and finalFile unchanged.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                img_invoice_photo.setImageBitmap(bm);
                invoicePhotoCount=1;
                // As on the camera path, the image is inserted into the media store to get a file
                // path for the upload, and the flag drops back to 0 if that yields no Uri.
                Uri tempUri = getImageUri(getApplicationContext(), bm);
                if (tempUri != null) {
                    finalFile = new File(getRealPathFromURI(tempUri));
                    System.out.println("Path--->" + finalFile.getAbsolutePath());
                } else {
                    invoicePhotoCount = 0;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Inserts the bitmap into the media store under the title "Title" and returns the parsed
     * content Uri string it reports, or null when the insert returns no path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    public String getRealPathFromURI(Uri contentUri) {
        // Returns "" when there is no resolver or no row; uploading that path then fails and is
        // reported as a failed upload.
        String res = "";
        if (getContentResolver() != null) {
            // Reads the first row's DATA column, the file path the media store keeps for the
            // image.
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                res = cursor.getString(idx);
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Runs the upload on an AsyncTask. onPostExecute runs back on the main thread, where it either
     * starts the update request or ends the progress dialog started in onClick.
     */
    private void uploadToAzure(final String filePath) {

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... nul) {
                String cname = ConstKey.AZURE_INVOICE_IMAGE_CONTAINER;

                File image1 = new File(filePath);
                File image = new File(image1.getAbsolutePath());

                // The connection string uses HTTPS and takes the account name and key from
                // ConstKey.
                String storageConnectionString =
                        "DefaultEndpointsProtocol=https;"
                                + "AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";"
                                + "AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY;

                try {

                    CloudStorageAccount account;
                    CloudBlobClient serviceClient;
                    CloudBlobContainer container;
                    CloudBlockBlob blob;

                    account = CloudStorageAccount.parse(storageConnectionString);
                    serviceClient = account.createCloudBlobClient();

                    container = serviceClient.getContainerReference(cname);
                    // The blob is named invoicePhotoFile, the same name callEditInvoiceAPI later
                    // sends as the attachment, so the record points at this upload.
                    blob = container.getBlockBlobReference(invoicePhotoFile);
                    // A missing file uploads nothing and is reported as a failed upload.
                    if (image.exists()) {
                        // try-with-resources closes the stream even when upload throws, and upload
                        // gets the file's exact length so the whole file is sent as one blob.
                        try (FileInputStream in = new FileInputStream(image)) {
                            blob.upload(in, image.length());
                        }
                        return "ok";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute(aVoid);
                // A non-null result means the upload finished.
                if (aVoid != null) {
                    callEditInvoiceAPI();
                } else {
                    Progress.stopDialog();
                    Toast.makeText(EditInvoiceActivity.this, "Faild: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            }
        };

        try {
            // The toast shows when the task fails to start or when the upload does not finish.
            task.execute();
        } catch (Exception ex) {
            // Posting through a Handler created here runs the cleanup on this thread's looper, the
            // main thread when called from onClick.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Progress.stopDialog();
                    Toast.makeText(EditInvoiceActivity.this, "Faild: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void callEditInvoiceAPI() {
        // The token is re-read on each call so that a retry after a refresh sends the new value.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(this);
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("id", invoiceId);
            jsonObject.put("invoiceno", invoiceNumber);
            jsonObject.put("rdname", rdName);
            jsonObject.put("invoicedate", invoiceDate);
            jsonObject.put("invoiceamount", invoiceAmount);
            jsonObject.put("bundlemodelqty", bundleModelQty);
            // Sends the freshly uploaded blob name when a new photo was chosen, otherwise the name
            // received in the Intent.
            if(invoicePhotoCount ==1){
                jsonObject.put("attachment", invoicePhotoFile);
            }else{
                jsonObject.put("attachment", invoiceImageName);
            }
            jsonObject.put("updatedbyid", userId);

            // PUT to the update endpoint with the token in the header; the handler gets either a
            // parsed JSON body or a failure string.
            T2API.PUT_REQEST_WITH_HEADER("api/T2BundleInvoice/Update", jsonObject, token, this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject result) {
                    Progress.stopDialog();
                    String strResult = result.toString();
                    EditInvoiceResponse response = new EditInvoiceResponse();
                    // Gson maps the body onto EditInvoiceResponse. On success the screen closes;
                    // otherwise the server's error message is shown, and a null parse shows
                    // nothing.
                    response = new Gson().fromJson(strResult, EditInvoiceResponse.class);

                    if (response != null) {
                        if (response.isSuccess()) {

                            Utility.fun_displayToast(EditInvoiceActivity.this, "Invoice edited successfully");
                            finish();

                        } else {
                            Utility.fun_displayToast(EditInvoiceActivity.this, response.getErrorMessage());
                        }

                    }

                }

                @Override
                public void failure(String result) {
                    Progress.stopDialog();
                    // The failure string is split on "-" and its second part is read as the HTTP
                    // status, so a result such as "Error-401" yields 401.
                    String[] strResult = result.split("-");
                    int statusCode = Integer.parseInt(strResult[1]);
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, EditInvoiceActivity.this);
                    String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, EditInvoiceActivity.this);

                    // On 401 the token is refreshed and, when the refresh call reports true, the
                    // same request is sent again with the new token. Other statuses only close the
                    // progress dialog.
                    if (statusCode == 401) {

                        boolean status = T2API.callRefreshTokenApi(token, refreshToken, EditInvoiceActivity.this);
                        if (status) {
                            callEditInvoiceAPI();
                        }

                    }
                }
            });

        } catch (Exception e) {
        }
    }

    private void disableEmoji(){
        // Gives both text fields the visible-password variation of plain text, which changes the
        // soft keyboard offered; the date, amount and quantity fields keep their layout types.
        text_input_invoice_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        text_input_rd_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * Checks the fields in screen order and stops at the first problem, showing its message as a
     * toast. Invoice number and RD name need at least two characters; date, amount and quantity
     * need only be non-empty, so "0" passes.
     */
    private boolean validate() {

        if (!(text_input_invoice_number.getText().toString() != null && !text_input_invoice_number.getText().toString().isEmpty())) {
            Utility.fun_displayToast(EditInvoiceActivity.this, getString(R.string.provide_inv_no));
            return false;
        } else {
            // A one-character number such as "7" fails here with the same message as an empty one.
            if (text_input_invoice_number.getText().toString().length() < 2) {
                Utility.fun_displayToast(EditInvoiceActivity.this, getString(R.string.provide_inv_no));
                return false;
            }

        }

        if (!(text_input_rd_name.getText().toString() != null && !text_input_rd_name.getText().toString().isEmpty())) {
            Utility.fun_displayToast(EditInvoiceActivity.this, getString(R.string.please_provide_rd_name));
            return false;
        } else {
            if (text_input_rd_name.getText().toString().length() < 2) {
                Utility.fun_displayToast(EditInvoiceActivity.this, getString(R.string.please_provide_rd_name));
                return false;
            }

        }

        if (!(text_input_invoice_date.getText().toString() != null && !text_input_invoice_date.getText().toString().isEmpty())) {
            Utility.fun_displayToast(EditInvoiceActivity.this, getString(R.string.please_provide_invoice_date));
            return false;
        }

        if (!(text_input_invoice_amount.getText().toString() != null && !text_input_invoice_amount.getText().toString().isEmpty())) {
            Utility.fun_displayToast(EditInvoiceActivity.this, getString(R.string.please_provide_invoice_amount));
            return false;
        }

        if (!(text_input_bundle_model_qty.getText().toString() != null && !text_input_bundle_model_qty.getText().toString().isEmpty())) {
            Utility.fun_displayToast(EditInvoiceActivity.this, getString(R.string.please_provide_model_qty));
            return false;
        }

        return true;
    }
}
