/*
 * Collects a technical-support request and posts it to the support-query API: device serial
 * number, model, firmware version, problem background, description and an optional photo. A tap on
 * the photo label checks permissions, and then a dialog starts either the camera or a gallery
 * chooser. The returned bitmap is copied into MediaStore, its file path is kept in finalFile, and
 * isImageTaken marks that copy as usable. On submit the fields are copied and validated. With a
 * connection, any photo is first uploaded to Azure Blob storage under a UUID-based name, and then
 * callSupportQueryCreateAPI sends a JSON body that refers to that name. A 401 failure triggers a
 * token refresh and a repeat of the call, while a successful create deletes the gallery MediaStore
 * copy and closes the screen after a dialog.
 */
package com.fensatec.cp_connect.user_interface.get_support.add_request;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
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
import java.util.UUID;

import org.json.JSONObject;

public class TechnicalSupportAddRequestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The user id and token are read from the session in onCreate; the id becomes CreatedById, and
     * the token is read again before each API call.
     */
    int _userId;
    /**
     * Copies of the form fields, taken on each submit tap; callSupportQueryCreateAPI builds its
     * body from these copies, not from the views.
     */
    String token, deviceSerialNo, model, firmwareVersion, problemBackground, description;
    /**
     * Path of the MediaStore copy of the chosen or captured photo, resolved through
     * getRealPathFromURI; it is only used for upload while isImageTaken is true.
     */
    File finalFile;
    Typeface openSans_Regular;
    ImageView img_back;
    ImageView img_photo;
    TextView tv_add_document_photo;
    EditText edt_problem_background;
    EditText edt_desc;
    Button btn_submit;

    TextInputLayout textInputLayoutDevSerNo;
    TextInputLayout textInputLayoutDevModel;
    TextInputLayout textInputLayoutBuildDate;
    TextInputEditText text_input_dev_s_no;
    TextInputEditText text_input_model;
    TextInputEditText text_input_firmware_version;
    AlertDialog.Builder builder;

    Bitmap thumbnail;
    Bitmap bm = null;
    private String userChoosenTask;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to
     * route the result.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;

    /**
     * Blob name for the photo, remade on each tap of the photo label as a random UUID followed by
     * "-technical_suport_query.jpg"; the same string is used as the Azure blob name and as the
     * request's image field.
     */
    String businessQueryPhotoFile = "";
    /**
     * MediaStore URI of the gallery copy, kept so the copy can be deleted after a successful
     * submit.
     */
    Uri galleryImageUri;
    /**
     * Set to true only after a photo has been copied into MediaStore and its path resolved; it
     * decides both whether submit uploads first and what the image field carries.
     */
    boolean isImageTaken = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.technical_support_add_request_activity_layout);
        Utility.changeStatusBarColor(this);
        // The typeface is loaded once here and applied to the form in funGetId, so it has to exist
        // before that call.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        _userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);

        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        funGetId();
    }

    //get id
    private void funGetId() {
        // Finds the views, routes the three clickable views to this activity's onClick, applies
        // the typeface and then changes the input types.
        img_back = findViewById(R.id.img_back);
        img_photo = findViewById(R.id.img_photo);
        tv_add_document_photo = findViewById(R.id.tv_add_document_photo);

        text_input_dev_s_no = findViewById(R.id.text_input_dev_s_no);
        text_input_model = findViewById(R.id.text_input_model);
        text_input_firmware_version = findViewById(R.id.text_input_firmware_version);
        edt_problem_background = findViewById(R.id.edt_problem_background);
        edt_desc = findViewById(R.id.edt_desc);
        btn_submit = findViewById(R.id.btn_submit);

        img_back.setOnClickListener(this);
        tv_add_document_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        textInputLayoutDevSerNo = findViewById(R.id.textInputLayoutDevSerNo);
        textInputLayoutDevModel = findViewById(R.id.textInputLayoutDevModel);
        textInputLayoutBuildDate = findViewById(R.id.textInputLayoutBuildDate);

        //apply font
        textInputLayoutDevSerNo.setTypeface(openSans_Regular);
        text_input_dev_s_no.setTypeface(openSans_Regular);

        textInputLayoutDevModel.setTypeface(openSans_Regular);
        text_input_model.setTypeface(openSans_Regular);

        textInputLayoutBuildDate.setTypeface(openSans_Regular);
        text_input_firmware_version.setTypeface(openSans_Regular);

        edt_problem_background.setTypeface(openSans_Regular);
        edt_desc.setTypeface(openSans_Regular);

        // This has to run after the lookups above, because it changes the input type of the fields
        // found there.
        disableEmoji();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            // The back image closes the screen and sends nothing.
            this.finish();
        } else if (id == R.id.tv_add_document_photo) {
            // A new name is made on every tap, even if the dialog is then cancelled; the blob name
            // and the image field still match because both read this field at submit time.
            businessQueryPhotoFile = UUID.randomUUID() + "-technical_suport_query.jpg";
            // From API 33 (TIRAMISU) only the camera permission is checked; on older versions the
            // write-storage permission must also pass, and selectImage runs only when each
            // checkPermission call returns true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (GrantPermissionCheck.checkPermission(this, this, Manifest.permission.CAMERA)) {
                    selectImage();
                }
            } else {
                if (GrantPermissionCheck.checkPermission(this, this, Manifest.permission.CAMERA)) {
                    if (GrantPermissionCheck.checkPermission(this, this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        selectImage();
                    }
                }
            }
        } else if (id == R.id.btn_submit) {
            // The values are copied before validation, so the request body holds exactly the text
            // present at this tap.
            deviceSerialNo = text_input_dev_s_no.getText().toString();
            model = text_input_model.getText().toString();
            firmwareVersion = text_input_firmware_version.getText().toString();
            problemBackground = edt_problem_background.getText().toString();
            description = edt_desc.getText().toString();

            if (validateAllField()) {
                if (InternetConnection.hasInternetConnection(this)) {
                    // With a photo, the progress dialog starts here and the create call waits for
                    // the upload's onPostExecute; without one, the create call is made at once.
                    if (isImageTaken) {
                        Progress.startProgress(this);
                        uploadToAzure(finalFile.getAbsolutePath());
                    } else {
                        callSupportQueryCreateAPI();
                    }
                } else {
                    Utility.fun_displayToast(this, getString(R.string.no_internet_sub));
                }
            }
        }
    }

    //select file
    private void selectImage() {
        // Items are matched by their text, so a changed label also needs the matching equals check
        // below changed.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    // userChoosenTask only records the choice; the intent is started directly.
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

    //select gallery
    private void galleryIntent() {
        // Asks for any image type through a chooser; the result comes back under SELECT_FILE.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    //open camera
    private void cameraIntent() {
        // No output URI is given, so the camera app returns only a small bitmap in the "data"
        // extra, which onCaptureImageResult reads.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    //on result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, which leaves any earlier photo and isImageTaken as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    //capture image result
    private void onCaptureImageResult(Intent data) {
        // The thumbnail is compressed at quality 90 and written to a timestamped .jpg in the
        // external storage root; any failure there is only logged.
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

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

        Uri tempUri = data.getData();
        // isImageTaken is cleared first, so a failed MediaStore copy makes submit send no image
        // even if an earlier photo had worked.
        isImageTaken = false;
        img_photo.setImageBitmap(thumbnail);
        // The file that is uploaded is a separate quality-100 copy inserted into MediaStore, not
        // the file written above.
        Uri tempUri2 = getImageUri(getApplicationContext(), thumbnail);
        if (tempUri2 != null) {
            finalFile = new File(getRealPathFromURI(tempUri2));
            isImageTaken = true;
        }
        System.out.println("Path--->" + finalFile);
    }

    //select from gallery
    private void onSelectFromGalleryResult(Intent data) {
        // A null intent leaves the earlier state unchanged; an IOException while decoding clears
        // isImageTaken.
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                isImageTaken = false;
                img_photo.setImageBitmap(bm);
                // As on the camera path, the picked image is re-encoded into a new MediaStore
                // entry whose path is uploaded; its URI is kept so that entry can be deleted after
                // success.
                galleryImageUri = getImageUri(getApplicationContext(), bm);
                if (galleryImageUri != null) {
                    finalFile = new File(getRealPathFromURI(galleryImageUri));
                    isImageTaken = true;
                }
                System.out.println("Path--->" + finalFile);
            } catch (IOException e) {
                e.printStackTrace();
                isImageTaken = false;
            }
        }

    }

    /**
     * Inserts a new image row named captured_image_ plus the current milliseconds, placed under
     * Pictures on Android 10 (Q) and later, then writes the bitmap as a quality-100 JPEG through
     * the resolver's stream. It returns null if the insert gives no URI or the write throws.
     */
    public Uri getImageUri(Context context, Bitmap inImage) {
        // Create a ContentValues object to store image metadata
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "captured_image_" + System.currentTimeMillis() + ".jpg");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        // Insert the image metadata into the MediaStore Images table
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        if (imageUri != null) {
            try {
                // Open an OutputStream to write the bitmap data to the content provider
                try (OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri)) {
                    inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return imageUri;
    }

    /**
     * Reads the DATA column of the first row the resolver returns for the URI; if the resolver or
     * cursor is null, the result is the empty string, which the callers pass straight to new File.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = "";
        if (this.getContentResolver() != null) {
            Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }

    //upload data to azure
    private void uploadToAzure(String path) {
        // The upload runs in an AsyncTask so the network work stays off the main thread;
        // doInBackground returns the local file name only as a success marker, and null for a
        // missing file or any exception.
        AsyncTask<Void, Void, String> updateTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                File file = new File(path);
                File file2 = new File(file.getAbsolutePath());

                try {
                    // Parse the connection string and create a blob client to interact with Blob storage
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse("DefaultEndpointsProtocol=https;AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY);
                    CloudBlobClient blobClient = storageAccount.createCloudBlobClient();
                    CloudBlobContainer container = blobClient.getContainerReference(ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER);

                    // The blob takes businessQueryPhotoFile as its name, not the local file name,
                    // so it matches the image field that callSupportQueryCreateAPI sends.
                    CloudBlockBlob blob = container.getBlockBlobReference(businessQueryPhotoFile);
                    //getFile from external storage
                    if (!file2.exists()) {
                        return null;
                    }
                    // The upload length is the file's size, and try-with-resources closes the
                    // stream.
                    try (InputStream source = new FileInputStream(file2)) {
                        //upload file from external
                        blob.upload(source, file2.length());
                    }
                    return file2.getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute(aVoid);
                System.out.println("myimage");
                if (aVoid != null) {
                    callSupportQueryCreateAPI();
                } else {
                    Progress.stopDialog();
                    Toast.makeText(TechnicalSupportAddRequestActivity.this, "Faild: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            }
        };
        try {
            // If execute itself throws, the same failure handling is posted through a Handler,
            // because onPostExecute will not run.
            updateTask.execute();
        } catch (Exception ex) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Progress.stopDialog();
                    Toast.makeText(TechnicalSupportAddRequestActivity.this, "Faild: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    //API Calling
    private void callSupportQueryCreateAPI() {
        // The token is read from the session on every call, so a retry after a refresh uses
        // whatever value is stored at that moment.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(this);
        JSONObject jsonBody = new JSONObject();
        try {
            // Fixed values: type is 3, and mobile, projectrequirment and appversion are empty
            // strings; image carries the blob name only when isImageTaken is true, and otherwise
            // an empty string.
            jsonBody.put("CreatedById", _userId);
            jsonBody.put("type", 3);
            jsonBody.put("mobile", "");
            jsonBody.put("description", description);
            jsonBody.put("projectrequirment", "");
            if (isImageTaken) {
                jsonBody.put("image", businessQueryPhotoFile);
            } else {
                jsonBody.put("image", "");
            }
            jsonBody.put("firmware", firmwareVersion);
            jsonBody.put("problembackgroud", problemBackground);
            jsonBody.put("appversion", "");
            jsonBody.put("devicemodel", model);
            jsonBody.put("deviceserialno", deviceSerialNo);
            //call support query create API
            T2API.POST_REQEST_WH("api/T2Support/supportquerycreate", token, jsonBody, this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    //Success Response
                    Progress.stopDialog();
                    // optBoolean treats a missing success key as false, so such a response shows
                    // errorMessage, which optString turns into an empty string if it is absent.
                    if (response.optBoolean("success")) {
                        // Only the gallery path keeps its MediaStore URI in a field, so only that
                        // copy is deleted here.
                        if (galleryImageUri != null) {
                            getContentResolver().delete(galleryImageUri, null, null);
                        }
                        // The OK button dismisses the dialog and finishes the activity, which
                        // returns the user to the previous screen.
                        new android.app.AlertDialog.Builder(TechnicalSupportAddRequestActivity.this, 5).setTitle(getString(R.string.success)).setMessage(getString(R.string.query_created_successfully)).setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create().show();
                    } else {
                        Utility.fun_displayToast(TechnicalSupportAddRequestActivity.this, response.optString("errorMessage"));
                    }
                }

                @Override
                public void failure(String responseBody) {
                    //failure response
                    Progress.stopDialog();
                    // The failure text is split on hyphens and the second piece is parsed as the
                    // status code, so "error-401" gives 401; this needs a hyphen followed by
                    // digits.
                    int errorCode = Integer.parseInt(responseBody.split("-")[1]);
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, TechnicalSupportAddRequestActivity.this);
                    String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, TechnicalSupportAddRequestActivity.this);

                    if (errorCode == 401) {
                        // A successful refresh runs this method again, and it reads the token
                        // again; a further 401 on the retry goes through this branch once more.
                        boolean isTokenGenarated = T2API.callRefreshTokenApi(token, refreshToken, TechnicalSupportAddRequestActivity.this);
                        if (isTokenGenarated) {
                            callSupportQueryCreateAPI();
                        } else {
                            Utility.fun_displayToast(TechnicalSupportAddRequestActivity.this, getString(R.string.unable_to_get_data_please_try_again));
                        }
                    } else {
                        Utility.fun_displayToast(TechnicalSupportAddRequestActivity.this, getString(R.string.unable_to_get_data_please_try_again));
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //disable emoji
    private void disableEmoji() {
        // Each field gets the plain-text class with the visible-password variation; no multi-line
        // flag is set, so the problem-background and description fields also become single-line.
        text_input_dev_s_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        text_input_model.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        text_input_firmware_version.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edt_problem_background.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edt_desc.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    private boolean validateAllField() {
        // Checks run in order and stop at the first failure, each showing its field's toast:
        // serial at least 5 characters, model at least 4, problem background and description at
        // least 5 each. Firmware version is not checked. For example, the serial "ABCD" (4
        // characters) passes the empty check but fails the length check with the serial-number
        // message.
        if (text_input_dev_s_no.getText().toString() == null || text_input_dev_s_no.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_serial_number));
            return false;
        } else if (text_input_dev_s_no.getText().toString().length() < 5) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_serial_number));
            return false;
        } else if (text_input_model.getText().toString() == null || text_input_model.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_device_models));
            return false;
        } else if (text_input_model.getText().toString().length() < 4) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_device_models));
            return false;
        } else if (edt_problem_background.getText().toString() == null || edt_problem_background.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_problem_background));
            return false;
        } else if (edt_problem_background.getText().toString().length() < 5) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_problem_background));
            return false;
        } else if (edt_desc.getText().toString() == null || edt_desc.getText().toString().isEmpty()) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_descriptions));
            return false;
        } else if (edt_desc.getText().toString().length() < 5) {
            Utility.fun_displayToast(this, getString(R.string.please_provide_descriptions));
            return false;
        }
        return true;
    }

}
