/*
 * Collects an app version, device model, mobile number, description and an optional photo, and
 * creates a support query of type 1 through api/T2Support/supportquerycreate. A tap to add a photo
 * first picks a random blob name. A camera or gallery image is then written to MediaStore as a
 * JPEG, its file path goes into finalFile and isImageTaken is set. On submit the fields are
 * validated and connectivity is checked; with a photo, an AsyncTask uploads the file to Azure Blob
 * Storage, and only a successful upload leads to the create call, which names the blob as the
 * image. A 401 refreshes the token and resends, and success shows a dialog that closes the
 * activity.
 */
package com.fensatec.cp_connect.user_interface.get_support.add_request;

import android.Manifest;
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
import java.io.OutputStream;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;

public class BusinessAndAppAddRequest extends AppCompatActivity implements View.OnClickListener{

    ImageView img_back,img_photo;
    TextInputEditText tex_input_app_version,tex_input_device_model,tex_input_mobile;
    TextView tv_add_document_photo;
    Button btn_submit;
    EditText edt_desc;
    TextInputLayout textInputLayoutVesrion,textInputLayoutDevModel,textInputLayoutMobile;
    AlertDialog.Builder builder;
    Typeface openSans_Regular;
    /**
     * Loaded from SessionManager in onCreate. The token is read again before each create call.
     */
    int _userId;
    String token;
    String appVersion, deviceModel, mobileNumber,description;
    Uri galleryImageUri;
    Bitmap bm = null;
    Bitmap thumbnail;
    File finalFile;

    private String userChoosenTask;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Used both as the upload's blob name and as the image value sent in the request.
     */
    String businessQueryPhotoFile = "";
    /**
     * Set to true only after a picked or captured image was written to MediaStore and its path was
     * resolved into finalFile. It decides whether submit uploads a photo and whether the request
     * names an image.
     */
    boolean isImageTaken = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_and_app_request_add_request_layout);
        Utility.changeStatusBarColor(this);
        // The typeface is loaded before funGetId, which applies it to the input layouts and
        // fields.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        _userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        token=SessionManager.getSaveString(ConstKey.KEY_TOKEN,BusinessAndAppAddRequest.this);
        builder = new AlertDialog.Builder(this);
        funGetId();
    }

    private void funGetId() {
        img_back=findViewById(R.id.img_back);
        tex_input_app_version=findViewById(R.id.tex_input_app_version);
        tex_input_device_model=findViewById(R.id.tex_input_device_model);
        tex_input_mobile=findViewById(R.id.tex_input_mobile);
        edt_desc=findViewById(R.id.edt_desc);
        tv_add_document_photo=findViewById(R.id.tv_add_document_photo);
        btn_submit=findViewById(R.id.btn_submit);
        img_photo=findViewById(R.id.img_photo);

        img_back.setOnClickListener(this);
        tv_add_document_photo.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        textInputLayoutVesrion = (TextInputLayout) findViewById(R.id.textInputLayoutVesrion);
        textInputLayoutDevModel = (TextInputLayout) findViewById(R.id.textInputLayoutDevModel);
        textInputLayoutMobile = (TextInputLayout) findViewById(R.id.textInputLayoutMobile);

        textInputLayoutVesrion.setTypeface(openSans_Regular);
        tex_input_app_version.setTypeface(openSans_Regular);
        textInputLayoutDevModel.setTypeface(openSans_Regular);
        tex_input_device_model.setTypeface(openSans_Regular);
        textInputLayoutMobile.setTypeface(openSans_Regular);
        tex_input_mobile.setTypeface(openSans_Regular);
        edt_desc.setTypeface(openSans_Regular);

        disableEmojiInInputLayout();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.btn_submit) {
            // The texts are copied into fields because callSupportQueryCreateAPI can run later,
            // after the upload or again after a token refresh, and it still sends the values from
            // this submit.
            appVersion = tex_input_app_version.getText().toString();
            deviceModel = tex_input_device_model.getText().toString();
            mobileNumber = tex_input_mobile.getText().toString();
            description = edt_desc.getText().toString();

            if (validateField()) {
                if (InternetConnection.hasInternetConnection(BusinessAndAppAddRequest.this)) {

                    // With a photo, the query is created only after the background upload ends
                    // without an error. It refers to the photo only by businessQueryPhotoFile,
                    // so the blob name and the sent image name must stay the same value.
                    if (isImageTaken) {
                        // Progress starts here for the upload. callSupportQueryCreateAPI starts it
                        // again once the upload has succeeded.
                        Progress.startProgress(BusinessAndAppAddRequest.this);
                        uploadToAzure(finalFile.getAbsolutePath());
                    } else {
                        callSupportQueryCreateAPI();
                    }

                } else {
                    // Without connectivity nothing is uploaded or sent, and the form keeps its
                    // contents.
                    Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.no_internet_sub));
                }
            }
        }
        else if (id == R.id.img_back) {
            finish();

        }
        else if (id == R.id.tv_add_document_photo) {
            // The blob name is fixed when the user taps to add a photo, before any image is
            // chosen. A random UUID prefix keeps the names of different queries apart.
            businessQueryPhotoFile = UUID.randomUUID() + "-business_and_app_query.jpg";

            // From API 33 on, only the camera permission is checked; lower versions also check
            // external storage write. selectImage opens only when each check returns true.
            if (Build.VERSION.SDK_INT >= 33) {
                if (GrantPermissionCheck.checkPermission(this, BusinessAndAppAddRequest.this, Manifest.permission.CAMERA)) {
                    selectImage();
                }
            } else {
                if (GrantPermissionCheck.checkPermission(this, BusinessAndAppAddRequest.this, Manifest.permission.CAMERA)
                        && GrantPermissionCheck.checkPermission(this, BusinessAndAppAddRequest.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    selectImage();
                }
            }
        }

    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is matched by its text, so these strings must match the ones in
                // items.
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                    // Cancel drops any image picked earlier, so the next submit sends no photo.
                    isImageTaken = false;
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the earlier photo state as it was. Only RESULT_OK results with one
        // of the two request codes are handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onCaptureImageResult(Intent data) {
        // The camera intent is started without an output URI, so the image returns as the bitmap
        // in the data extra.
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);


        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        // Write errors for this file are printed only; the photo is still shown and passed on to
        // MediaStore below.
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

        Uri selectedimg = data.getData();

        // Cleared first so that, if the MediaStore insert below fails, submit uploads no photo.
        isImageTaken = false;
        img_photo.setImageBitmap(thumbnail);

        // The uploaded file is the MediaStore copy written by getImageUri, found through its DATA
        // path. When the insert fails, no photo is sent.
        Uri tempUri = getImageUri(getApplicationContext(), thumbnail);
        if (tempUri != null) {
            finalFile = new File(getRealPathFromURI(tempUri));
            isImageTaken = true;
        }

        System.out.println("Path--->" + finalFile);
    }

    private void onSelectFromGalleryResult(Intent data) {

        // A null result intent leaves the photo state unchanged.
        if (data != null) {
            try {
                // Reads the full image from the chosen content URI. An IOException here clears
                // isImageTaken, so no photo is sent.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                isImageTaken = false;
                img_photo.setImageBitmap(bm);

                Uri tempUri = getImageUri(getApplicationContext(), bm);
                // Kept so that a successful create can delete this MediaStore copy. Only the
                // gallery path sets it.
                galleryImageUri = tempUri;
                if (tempUri != null) {
                    finalFile = new File(getRealPathFromURI(tempUri));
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
     * Inserts a new image row into external MediaStore named captured_image_ plus the current
     * milliseconds, placed under Pictures from Android Q on, and writes the bitmap to it as a JPEG
     * at quality 100. Returns the new URI, or null when the insert returns null or the write
     * throws.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "captured_image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        Uri uri = inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try (OutputStream outputStream = inContext.getContentResolver().openOutputStream(uri)) {
                inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                return uri;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Queries the URI and reads the DATA column of the first row as a file path, closing the
     * cursor before returning. Returns an empty string when there is no resolver or the query
     * gives no cursor.
     */
    public String getRealPathFromURI(Uri contentUri) {
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = cursor.getString(columnIndex);
                cursor.close();
                return path;
            }
        }
        return "";
    }


    private void uploadToAzure(final String filePath) {

        // Built from the account name and key stored in the session. These values are read on the
        // UI thread before the task starts.
        final String storageConnectionString = "DefaultEndpointsProtocol=https;" + "AccountName="
                + SessionManager.getSaveString(ConstKey.KEY_AZURE_ACCOUNT_NAME, this) + ";" + "AccountKey="
                + SessionManager.getSaveString(ConstKey.KEY_AZURE_ACCOUNT_KEY, this);

        AsyncTask<Void, Void, String> aTask = new AsyncTask<Void, Void, String>() {
            // Runs off the UI thread and returns null on success or "failed" otherwise;
            // onPostExecute uses this result to choose between creating the query and showing an
            // error.
            @Override
            protected String doInBackground(Void... params) {
                File file = new File(filePath);
                File source = new File(file.getAbsolutePath());
                try {
                    // Retrieve storage account from connection-string.
                    CloudStorageAccount storageAccount = CloudStorageAccount.parse(storageConnectionString);

                    // Create the blob client.
                    CloudBlobClient mServiceClient = storageAccount.createCloudBlobClient();

                    // Get a reference to a container.
                    // The container name must be lower case
                    CloudBlobContainer container = mServiceClient.getContainerReference(ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER);

                    CloudBlockBlob blob = container.getBlockBlobReference(businessQueryPhotoFile);

                    // A missing source file or an upload error is printed and the query is not
                    // created; the user is told instead.
                    if (source.exists()) {
                        try (FileInputStream inputStream = new FileInputStream(source)) {
                            // Uploads the whole file with its length known in advance. The
                            // try-with-resources closes the stream even when upload throws, and
                            // the outer catch turns that throw into "failed".
                            blob.upload(inputStream, source.length());
                        }
                    } else {
                        return "failed";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "failed";
                }
                return null;
            }

            // Runs on the UI thread. On success the create call starts its own progress; on
            // failure the progress started at submit is stopped here.
            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute(aVoid);
                System.out.println("myimage");
                if (aVoid == null) {
                    callSupportQueryCreateAPI();
                } else {
                    Progress.stopDialog();
                    Toast.makeText(BusinessAndAppAddRequest.this, "Faild: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            }

        };

        // This toast shows when starting the task throws; an upload failure is shown after the task.
        try {
            aTask.execute();
        } catch (Exception e) {
            Handler mainThread = new Handler();
            mainThread.post(new Runnable() {
                public void run() {
                    Progress.stopDialog();
                    Toast.makeText(BusinessAndAppAddRequest.this, "Faild: Upload blob storage", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void callSupportQueryCreateAPI() {
        // The token is read again on each call, so a resend after a refresh uses the new token.
        token=SessionManager.getSaveString(ConstKey.KEY_TOKEN,BusinessAndAppAddRequest.this);
        Progress.startProgress(this);
        JSONObject _Json = new JSONObject();
        try {
            _Json.put("CreatedById",_userId);
            // Type 1 is the kind the list adapter shows with app version, device model and mobile
            // number; fields that belong to other types are sent as empty strings.
            _Json.put("type", 1);
            _Json.put("mobile", mobileNumber);
            _Json.put("description", description);
            _Json.put("projectrequirment", "");
            if (isImageTaken) {
                _Json.put("image", businessQueryPhotoFile);
            } else {
                _Json.put("image", "");
            }
            _Json.put("devicemodel", deviceModel);
            _Json.put("firmware", "");
            _Json.put("problembackgroud", "");
            _Json.put("appversion", appVersion);
            _Json.put("deviceserialno", "");
            _Json.put("firmware", "");

            T2API.POST_REQEST_WH("api/T2Support/supportquerycreate", token,_Json, BusinessAndAppAddRequest.this,
                    new T2Api_Responce_Handler() {
                        @Override
                        public void success(JSONObject _result) {
                            Progress.stopDialog();
                            if (_result==null)
                            {
                                runOnUiThread(() ->Utility.fun_displayToast(BusinessAndAppAddRequest.this,
                                        getString(R.string.unable_to_get_data_please_try_again)));
                                return;
                            }
                            if (_result.optBoolean("success"))
                            {
                                // Only the gallery path sets galleryImageUri, so only that
                                // MediaStore copy is removed after a successful create.
                                if (galleryImageUri != null) {
                                    getContentResolver().delete(galleryImageUri, null, null);
                                }
                                // The activity finishes only when the user presses OK in this
                                // dialog.
                                new android.app.AlertDialog.Builder(BusinessAndAppAddRequest.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                        .setTitle(getString(R.string.success))
                                        .setMessage(getString(R.string.query_created_successfully))
                                        .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }).create().show();
                            }
                            else {
                                // When success is false, the server's errorMessage is shown and
                                // the screen stays open for another submit.
                                Utility.fun_displayToast(BusinessAndAppAddRequest.this, _result.optString("errorMessage"));
                            }
                        }

                        @Override
                        public void failure(String message) {
                            Progress.stopDialog();
                            // The status is taken as the second hyphen-separated part of the
                            // message; for example, x-401 splits into x and 401, which gives 401.
                            String responseCode = message.split("-")[1];

                            int responseInt = Integer.parseInt(responseCode);
                            String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, BusinessAndAppAddRequest.this);
                            String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, BusinessAndAppAddRequest.this);
                            // On 401 the token is refreshed and the whole request is rebuilt and
                            // resent; any other failure shows the retry message.
                            if (responseInt == 401) {
                                // Called with the current access and refresh tokens. On true, a
                                // new call rebuilds the whole request and sends it with the token
                                // read again.
                                if (T2API.callRefreshTokenApi(accessToken, refreshToken, BusinessAndAppAddRequest.this)) {
                                    callSupportQueryCreateAPI();
                                } else {
                                    Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.unable_to_get_data_please_try_again));
                                }
                            } else {
                                Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.unable_to_get_data_please_try_again));
                            }
                        }
                    });
        }
        catch (Exception e) {
            // Exceptions raised while building or sending the request are printed only.
            e.printStackTrace();
        }
    }

    
    /**
     * App version, device model and description get the same input type; the mobile field keeps
     * the type set in its layout.
     */
    private void disableEmojiInInputLayout() {
        tex_input_app_version.setInputType(145);
        tex_input_device_model.setInputType(145);
        edt_desc.setInputType(145);
    }
    /**
     * Checks run in order and stop at the first failure with a toast: app version non-empty,
     * device model of at least 4 characters, mobile of at least 10, description of at least 5. For
     * example, a device model of AB1 has length 3 and fails with the same message as an empty one.
     */
    private boolean validateField() {
        if (Objects.requireNonNull(tex_input_app_version.getText()).toString().isEmpty()) {
            Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.please_provide_app_version));
            return false;
        } else if (Objects.requireNonNull(tex_input_device_model.getText()).toString().isEmpty()) {
            Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.please_provide_device_model));
            return false;
        } else if (tex_input_device_model.getText().toString().length() < 4) {
            Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.please_provide_device_model));
            return false;
        } else if (Objects.requireNonNull(tex_input_mobile.getText()).toString().isEmpty()) {
            Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.please_provide_mobile_number));
            return false;
        } else if (tex_input_mobile.getText().toString().length() < 10) {
            Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.please_provide_mobile_number));
            return false;
        }else if (edt_desc.getText().toString().isEmpty()) {
            Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.provide_description_with_minimum_5));
            return false;
        } else if (edt_desc.getText().toString().length() < 5) {
            Utility.fun_displayToast(BusinessAndAppAddRequest.this, getString(R.string.provide_description_with_minimum_5));
            return false;
        }

        return true;
    }

}
