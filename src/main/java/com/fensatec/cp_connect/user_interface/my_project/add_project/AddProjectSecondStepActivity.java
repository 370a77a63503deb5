/*
 * The second screen of a two-step project form. It collects amount, address, seller/vendor,
 * invoice number, invoice amount and an invoice photo, and adds the values passed from the first
 * screen. onCreate reads the session token, names the two image blobs, binds the views, and starts
 * two fetches: Azure storage settings (stored in ConstKey) and the seller list. Submit validates
 * the form and checks the network, then queues the project photo upload and the invoice photo
 * upload. When the invoice upload finishes it posts the create request, which closes both screens.
 * The screens share state through static fields on ConstKey, AddProjectActivity and this class.
 */
package com.fensatec.cp_connect.user_interface.my_project.add_project;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.my_project.add_project.adapter.SellerListAdapter;
import com.fensatec.cp_connect.user_interface.my_project.add_project.model.CreateProjectResponse;
import com.fensatec.cp_connect.user_interface.my_project.add_project.model.SellerListAPIResponse;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class AddProjectSecondStepActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The previous button and the back image both just finish this screen; submit runs validation,
     * the uploads and the create request.
     */
    Button btn_previous,btn_project_submit;
    Spinner spinner_sellor_vendor;
    ArrayAdapter<String> adapter;
    ArrayList<String> sellorVendorList_Id, sellorVendorList_list;
    /**
     * Filled from the text fields at submit time and read later by callCreateProjectAPI.
     * selectedSellorVendorId is set only by getSellorVendorId.
     */
    String currency,amount,address,selectedSellorVendorId,invPoNumber,invAmount;
    TextView tv_add_invoice_photo;
    ImageView img_invoice_photo,img_back;
    /**
     * Full-size bitmap loaded from a gallery pick; camera shots go into thumbnail instead.
     */
    Bitmap bm=null;
    /**
     * Filesystem path of the invoice image as re-saved into MediaStore, used as the invoice upload
     * source. It stays null until a photo is picked, and validateField rejects the form while it
     * is null or empty.
     */
    String imageInvoiceAbsolutePath = null;

    //project add data from previous step...
    String projectName,endUser,signedDate,projectDesc,industryId, completeLocation,token;
    /**
     * Set in onCreate and cleared in onDestroy so other classes can reach the live instance, for
     * example to call getSellorVendorId.
     */
    public static AddProjectSecondStepActivity addProjectSecondStepActivity;
    /**
     * Content URI of the MediaStore copy made from a gallery pick, not the URI the picker
     * returned.
     */
    Uri galleryImageUri;
    RecyclerView rcv_sellor_vendor;
    SellerListAdapter sellerListAdapter;

    Random randomNumber = new Random();
    /**
     * The seller picker dialog. bindSellerListData replaces it on every call, and
     * getSellorVendorId dismisses it after a pick.
     */
    AlertDialog alertDialog;
    /**
     * Cached seller list. It stays null until the list call succeeds, and until then tapping the
     * seller field does nothing.
     */
    SellerListAPIResponse sellerListAPIResponse;

    /**
     * Request codes matched in onActivityResult: 0 for the camera, 1 for the gallery chooser.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    Bitmap thumbnail;
    /**
     * Records which option of the photo dialog was chosen.
     */
    private String userChoosenTask;

    /**
     * These layouts are looked up only to apply the font in funGetId.
     */
    TextInputLayout textInputLayoutInr,textInputLayoutProjAmt,
            textInputLayoutAdd,textInputSellorVender,textInputPoNO
            ,textInputInvAmt;
    TextInputEditText tex_input_inr, tex_input_project_amount,
            tex_input_invoice_po_number,    tex_input_inv_amt,tex_input_address;

    /**
     * Click-only field that opens the seller picker. Its text is the vendor name that
     * validateField checks for emptiness.
     */
    TextInputEditText text_input_sellor_vendor;

    /**
     * Read from the session in onCreate; the create request reads the user id from the session
     * again instead of using this.
     */
    int userId;
    Long tsLong;
    /**
     * projectPhotoFile and invoicePhotoFile are blob names made in onCreate, e.g. the pattern
     * "yyyy-MM-dd HH:mm:ss.SSS-invoice.jpg". The same names go into the create request, so the
     * request refers to the uploaded blobs.
     */
    String timeStamp,projectPhotoFile,invoicePhotoFile;
    // Set by a photo upload that failed, so the create request is not sent with its blob name.
    boolean photoUploadFailed;
    /**
     * Prefix put in front of every log line this screen writes.
     */
    String TAG="Add Project Second Step ";
    Logger log= Log4jHelper.getLogger("Add Project");

    /**
     * App versionName, sent as deviceversion; stays null if the package lookup fails.
     */
    String currAppVersion;
    /**
     * Project photo path from the first screen. When it is null or empty, no project upload runs
     * and projectimage is sent as an empty string.
     */
    String projPhotoPath;
    Random random;
    /**
     * Must be created before funGetId runs, because funGetId applies it to every input and layout.
     */
    Typeface openSans_Regular;



    /**
     * The order matters here. setContentView must come before funGetId's findViewById calls, and
     * the font must be loaded before funGetId. Both network calls are asynchronous and only start
     * after the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_project_second_step_activity_layout);
        Utility.changeStatusBarColor(this);
        // Publishes this instance to the static field; onDestroy clears it.
        addProjectSecondStepActivity=this;
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        random = new Random();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Token and user id come from saved session values; the create and seller calls read the
        // token again later because a refresh can replace it.
        token=SessionManager.getSaveString(ConstKey.KEY_TOKEN,AddProjectSecondStepActivity.this);
        userId=SessionManager.getSaveInt(ConstKey.KEY_USER_ID,AddProjectSecondStepActivity.this);
        tsLong = System.currentTimeMillis()/1000;
        timeStamp = tsLong.toString();
        // Each blob name is built from its own clock read, so the two names can differ in their
        // milliseconds; each screen open gets new names.
        projectPhotoFile=GetnowTime24Hrs()+"-projectphoto.jpg";
        tsLong = System.currentTimeMillis()/1000;
        timeStamp = tsLong.toString();
        invoicePhotoFile=GetnowTime24Hrs()+"-invoice.jpg";
        log.info(TAG+"Open");
        funGetId();



        Math.random();

        // Reads the version now so it is ready for the create request's deviceversion.
        getAppVersion();
        getIntentData();
        // Stores the Azure account name, key and containers globally; both uploads read them when
        // they run, so this call should have succeeded before the user submits.
        callAzureContainerAPI();
        // Loads the seller list in advance; the dialog is built but not shown until the user taps
        // the seller field.
        allSellorVendorListAPI();

    }



    /**
     * Extra keys must match the ones the first screen puts in. A missing extra leaves its field
     * null, and JSONObject.put with a null value leaves that key out of the create request.
     */
    private void getIntentData() {
        log.info(TAG+"Getting previous step data");
        Intent intent = getIntent();
        if (intent != null) {
            projectName=intent.getStringExtra("key_proj_name");
            endUser=intent.getStringExtra("key_end_user");
            signedDate=intent.getStringExtra("key_signed_date");
            projectDesc=intent.getStringExtra("key_proj_description");
            industryId=intent.getStringExtra("key_industry_id");
            completeLocation = intent.getStringExtra("key_location");
            projPhotoPath=intent.getStringExtra("key_project_photo");
            System.out.println("projPhotoPath-->"+projPhotoPath);
        }
    }

    /**
     * Applies the fade transition again when the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Clears the static reference only if it still points to this instance. If a newer instance's
     * onCreate has already replaced it, a late onDestroy of an older one would otherwise wipe the
     * live reference.
     */
    @Override
    protected void onDestroy() {
        if (addProjectSecondStepActivity == this) {
            addProjectSecondStepActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Binds every view and registers this activity as the click listener for five of them, then
     * applies the font and limits the keyboard. It relies on setContentView having run first.
     */
    void funGetId(){
        spinner_sellor_vendor=(Spinner)findViewById(R.id.spinner_sellor_vendor);
        btn_previous=(Button)findViewById(R.id.btn_previous);
        btn_project_submit=(Button)findViewById(R.id.btn_project_submit);
        tex_input_inr=(TextInputEditText)findViewById(R.id.tex_input_inr);

        tex_input_project_amount=(TextInputEditText)findViewById(R.id.tex_input_project_amount);
        tex_input_invoice_po_number=(TextInputEditText)findViewById(R.id.tex_input_invoice_po_number);
        tex_input_inv_amt=(TextInputEditText)findViewById(R.id.tex_input_inv_amt);
        tex_input_address=(TextInputEditText)findViewById(R.id.tex_input_address);
        text_input_sellor_vendor=(TextInputEditText)findViewById(R.id.text_input_sellor_vendor);


        tv_add_invoice_photo=(TextView)findViewById(R.id.tv_add_invoice_photo);
        img_invoice_photo=(ImageView)findViewById(R.id.img_invoice_photo);
        img_back=(ImageView)findViewById(R.id.img_back);

        tv_add_invoice_photo.setOnClickListener(this);
        img_back.setOnClickListener(this);

        btn_previous.setOnClickListener(this);
        btn_project_submit.setOnClickListener(this);
        text_input_sellor_vendor.setOnClickListener(this);


        textInputLayoutInr=(TextInputLayout)findViewById(R.id.textInputLayoutInr);
        textInputLayoutProjAmt=(TextInputLayout)findViewById(R.id.textInputLayoutProjAmt);
        textInputLayoutAdd=(TextInputLayout)findViewById(R.id.textInputLayoutAdd);
        textInputSellorVender=(TextInputLayout)findViewById(R.id.textInputSellorVender);
        textInputPoNO=(TextInputLayout)findViewById(R.id.textInputPoNO);
        textInputInvAmt=(TextInputLayout)findViewById(R.id.textInputInvAmt);

        textInputLayoutInr.setTypeface(openSans_Regular);
        tex_input_inr.setTypeface(openSans_Regular);
        textInputLayoutProjAmt.setTypeface(openSans_Regular);
        tex_input_project_amount.setTypeface(openSans_Regular);
        textInputLayoutAdd.setTypeface(openSans_Regular);
        tex_input_address.setTypeface(openSans_Regular);
        textInputSellorVender.setTypeface(openSans_Regular);
        text_input_sellor_vendor.setTypeface(openSans_Regular);
        textInputPoNO.setTypeface(openSans_Regular);
        tex_input_invoice_po_number.setTypeface(openSans_Regular);
        textInputInvAmt.setTypeface(openSans_Regular);
        tex_input_inv_amt.setTypeface(openSans_Regular);
        disableEmoji();
    }

    /**
     * One handler for all registered views, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_previous:
                finish();
                break;
            // Currency is fixed to INR. The amounts are kept as strings here and parsed to doubles
            // only when the request JSON is built.
            case R.id.btn_project_submit:
                currency = "INR";
                amount = tex_input_project_amount.getText().toString();
                address = tex_input_address.getText().toString();
                invPoNumber=tex_input_invoice_po_number.getText().toString();
                invAmount=tex_input_inv_amt.getText().toString();

                // Validation runs before the network check, so a form error is reported even when
                // offline.
                if (validateField()) {
                    if (InternetConnection.hasInternetConnection(this)) {
                        // Both uploads run in background tasks on AsyncTask's serial executor, so
                        // the project upload queued first has run before the invoice upload's
                        // onPostExecute sends the create request.
                        if (projPhotoPath != null && !projPhotoPath.isEmpty()) {
                            uploadProjectPhotoToAzure(projPhotoPath);
                        } else {
                            // With no project photo the projectimage field is sent as an empty
                            // string instead of a blob name that was never uploaded.
                            projectPhotoFile = "";
                        }

                        if (invoicePhotoFile != null && !invoicePhotoFile.isEmpty()) {
                            uploadInvoicePhotoToAzure(imageInvoiceAbsolutePath);
                        } else {
                            callCreateProjectAPI();
                        }
                    } else {
                        Utility.fun_displayToast(this, getString(R.string.no_internet_sub));
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            // Rebuilds the picker from the cached list and shows it; before the list has loaded
            // the tap is ignored.
            case R.id.text_input_sellor_vendor:
                if(sellerListAPIResponse!=null){
                    bindSellerListData(sellerListAPIResponse,true);
                }

                break;
            // Opens the photo source dialog only when the permission check returns true. On
            // Android 13 and later only CAMERA is checked; before that, storage is checked only
            // once CAMERA passes, because && short-circuits.
            case R.id.tv_add_invoice_photo:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (GrantPermissionCheck.checkPermission(this, AddProjectSecondStepActivity.this,
                            Manifest.permission.CAMERA)
                    ) {
                        selectImage();

                    }else{
                        break;
                    }
                }else{
                    if (GrantPermissionCheck.checkPermission(this, AddProjectSecondStepActivity.this, Manifest.permission.CAMERA)
                            && GrantPermissionCheck.checkPermission(this, AddProjectSecondStepActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        selectImage();
                    }else{
                        break;
                    }
                }

                break;




        }
    }




    /**
     * Branches are chosen by comparing the tapped label text, so the labels in items and the
     * strings in the branches must stay identical. Cancel only closes the dialog.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddProjectSecondStepActivity.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask ="Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask ="Choose from Gallery";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent()
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"),SELECT_FILE);
    }

    /**
     * No output file is passed, so the camera returns only a small bitmap in the "data" extra,
     * which onCaptureImageResult reads.
     */
    private void cameraIntent()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Results that are not RESULT_OK, such as a cancelled pick, are ignored, and so are request
     * codes other than the two this screen uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /**
     * Takes the thumbnail bitmap, writes a JPEG copy at quality 90 to the external storage root
     * under a millisecond name, and shows the image in the preview. The path used for upload comes
     * from a second copy inserted into MediaStore, not from that file.
     */
    private void onCaptureImageResult(Intent data) {
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            // IO errors are only printed; the preview and the MediaStore copy below still run.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        data.getData();

        img_invoice_photo.setImageBitmap(thumbnail);

        // The MediaStore insert gives a content URI, and its DATA column gives the file path that
        // becomes the invoice upload source.
        Uri tempUris = getImageUri(getApplicationContext(), thumbnail);
        // CALL THIS METHOD TO GET THE ACTUAL PATH
        File finalFile = new File(getRealPathFromURI(tempUris));
        System.out.println("Path--->"+finalFile);
        imageInvoiceAbsolutePath = finalFile.getAbsolutePath();

    }
    /**
     * Loads the picked image as a full bitmap, shows it, and re-saves it into MediaStore so the
     * upload reads a file path this screen resolved itself.
     */
    private void onSelectFromGalleryResult(Intent data) {

        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                img_invoice_photo.setImageBitmap(bm);

                galleryImageUri = getImageUri(getApplicationContext(), bm);

                // CALL THIS METHOD TO GET THE ACTUAL PATH
                File finalFile = new File(getRealPathFromURI(galleryImageUri));
                System.out.println("Path--->"+finalFile);

                imageInvoiceAbsolutePath = finalFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * MediaStore.Images.Media.insertImage stores the bitmap as a new media entry titled "Title"
     * and returns its content URI as a string, which is parsed here.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Reads the DATA column of the first row the URI resolves to; when the resolver or the cursor
     * is null it returns "".
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(idx);
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Runs off the main thread and reports back only through photoUploadFailed; the create request
     * is sent once the invoice upload queued after it has run. A missing file skips the upload; a
     * storage error marks photoUploadFailed, and the project is then not created.
     */
    private void uploadProjectPhotoToAzure(final String path) {
        // The upload runs in doInBackground because it is network I/O and must stay off the main
        // thread; onPostExecute has nothing to do for this task.
        AsyncTask<Void, Void, String> asynTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... arg0) {
                File objFile = new File(path);
                File newFile = new File(objFile.getAbsolutePath());
                CloudStorageAccount storageAccount;
                CloudBlobClient blobClient = null;
                final String blobName = projectPhotoFile;
                CloudBlobContainer container = null;
                CloudBlockBlob blob = null;
                try {
                    // The connection string is built from the account name and key that
                    // callAzureContainerAPI stored in ConstKey.
                    storageAccount = CloudStorageAccount.parse(
                            "DefaultEndpointsProtocol=https;AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY);
                    blobClient = storageAccount.createCloudBlobClient();
                    container = blobClient.getContainerReference(ConstKey.AZURE_PROJECT_IMAGE_CONTAINER);
                    blob = container.getBlockBlobReference(blobName);
                    if (!newFile.exists()) {
                        return null;
                    }
                    // try-with-resources closes the stream even if the upload throws; the file
                    // length is passed so the client knows the blob size in advance.
                    try (FileInputStream inputStream = new FileInputStream(newFile)) {
                        blob.upload(inputStream, newFile.length());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Written on the background thread and read in the invoice task's
                    // onPostExecute, which the serial executor runs only after this task has
                    // finished.
                    photoUploadFailed = true;
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute("aVoid");
            }
        };

        try {
            asynTask.execute();
        } catch (Exception e) {

            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }

    /**
     * Same flow as the project photo upload, but when it has run it sends the create request,
     * unless a photo upload failed.
     * Invoice blobs also go into AZURE_PROJECT_IMAGE_CONTAINER under invoicePhotoFile.
     */
    private void uploadInvoicePhotoToAzure(final String path) {
        // Runs after the project upload on the same serial executor, so both blob writes finish
        // before the create request is posted.
        AsyncTask<Void, Void, String> asynTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... arg0) {
                File objFile = new File(path);
                File newFile = new File(objFile.getAbsolutePath());
                CloudStorageAccount storageAccount;
                CloudBlobClient blobClient = null;
                final String blobName = invoicePhotoFile;
                CloudBlobContainer container = null;
                CloudBlockBlob blob = null;
                try {
                    storageAccount = CloudStorageAccount.parse(
                            "DefaultEndpointsProtocol=https;AccountName=" + ConstKey.AZURE_ACCOUNT_NAME + ";AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY);
                    blobClient = storageAccount.createCloudBlobClient();
                    container = blobClient.getContainerReference(ConstKey.AZURE_PROJECT_IMAGE_CONTAINER);
                    blob = container.getBlockBlobReference(blobName);
                    if (!newFile.exists()) {
                        return null;
                    }
                    try (FileInputStream inputStream = new FileInputStream(newFile)) {
                        blob.upload(inputStream, newFile.length());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    photoUploadFailed = true;
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute("aVoid");
                // The flag is reset before the toast so the next submit starts clean; in this case
                // the create request is not sent.
                if (photoUploadFailed) {
                    photoUploadFailed = false;
                    Toast.makeText(AddProjectSecondStepActivity.this, getString(R.string.unable_to_create_project_please_try_again), Toast.LENGTH_SHORT).show();
                } else {
                    callCreateProjectAPI();
                }
            }
        };

        try {
            asynTask.execute();
        } catch (Exception e) {

            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

    }

    /**
     * Builds the create request from the first screen's extras, this screen's fields and the
     * shared location ids, then posts it.
     */
    private void callCreateProjectAPI() {
        log.info(TAG + "Calling create project api");
        // Reads the token again because a 401 retry calls this method after the refresh has saved
        // a new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, AddProjectSecondStepActivity.this);

        // The progress dialog opened here is closed in the success and failure callbacks, or in
        // the catch below.
        Progress.startProgress(AddProjectSecondStepActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectname", projectName);
            jsonObject.put("enduser", endUser);
            jsonObject.put("industryid", industryId);
            // Comes from a static field on the first screen, not from the intent extras.
            jsonObject.put("otherindustry", AddProjectActivity.otherIndustry);
            jsonObject.put("estsigndate", signedDate);
            jsonObject.put("currency", currency);
            // A non-numeric amount makes parseDouble throw. That exception, and those from the
            // parseInt calls below, land in the outer catch, which closes the progress dialog and
            // shows a toast.
            jsonObject.put("projectamount", Double.parseDouble(amount));
            jsonObject.put("sellervendorid", selectedSellorVendorId);
            jsonObject.put("invoicenumber", invPoNumber);
            jsonObject.put("invoiceamount", Double.parseDouble(invAmount));
            jsonObject.put("invoiceimage", invoicePhotoFile);
            jsonObject.put("projectimage", projectPhotoFile);
            jsonObject.put("description", projectDesc);
            jsonObject.put("address", address);
            // Location ids are strings stored in ConstKey and are sent as integers; a null or
            // non-numeric value ends in the outer catch.
            jsonObject.put("countryid", Integer.parseInt(ConstKey.signUpcountryId));
            jsonObject.put("stateid", Integer.parseInt(ConstKey.signUpstateId));
            jsonObject.put("cityid", Integer.parseInt(ConstKey.signUpcityId));
            jsonObject.put("pincode", Integer.parseInt(ConstKey.signUpPinCode));
            jsonObject.put("createdbyid", SessionManager.getSaveInt(ConstKey.KEY_USER_ID,AddProjectSecondStepActivity.this));
            jsonObject.put("devicetype", ConstKey.DEVICE_TYPE);
            jsonObject.put("deviceversion", currAppVersion);
            log.info(TAG+"Calling create project request json-"+jsonObject);
            T2API.POST_REQEST_WH("api/T2Project/create", token,
                    jsonObject, AddProjectSecondStepActivity.this, new T2Api_Responce_Handler() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            log.info(TAG+"Project create success response-");
                            Progress.stopDialog();
                            if (jsonObject != null) {
                                try {
                                    String jasonString = jsonObject.toString();
                                    CreateProjectResponse createProjectResponse = new CreateProjectResponse();
                                    Gson gson = new Gson();
                                    createProjectResponse = gson.fromJson(jasonString, CreateProjectResponse.class);
                                    // On success the shared selected location is cleared and both
                                    // screens are closed. If the first screen is already gone,
                                    // this screen stays open.
                                    if (createProjectResponse.isSuccess()) {
                                        ConstKey.signUpSelctedLocation = null;
                                        Toast.makeText(AddProjectSecondStepActivity.this, getString(R.string.project_has_been_created_successfully), Toast.LENGTH_SHORT).show();
                                        if (AddProjectActivity.addProjectActivity != null) {
                                            AddProjectActivity.addProjectActivity.finish();
                                            finish();
                                        }
                                    } else {
                                        log.error(TAG+"Project create api  Error -"+createProjectResponse.getErrorMessage());
                                        Toast.makeText(AddProjectSecondStepActivity.this, createProjectResponse.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                        ConstKey.signUpSelctedLocation = null;
                                        if (AddProjectActivity.addProjectActivity != null) {
                                            finish();
                                            AddProjectActivity.addProjectActivity.finish();
                                        }
                                    }
                                } catch (Exception e) {

                                    // Wrapped in runOnUiThread so the toast reaches the main
                                    // thread whichever thread the handler calls back on.
                                    runOnUiThread(()->{
                                        Toast.makeText(AddProjectSecondStepActivity.this, getString(R.string.unable_to_create_project_please_try_again), Toast.LENGTH_SHORT).show();
                                    });
                                    log.error("Exception at parsing Project create response -"+e.getMessage());
                                }
                            }else{
                                runOnUiThread(()->{
                                    Toast.makeText(AddProjectSecondStepActivity.this, getString(R.string.unable_to_create_project_please_try_again), Toast.LENGTH_SHORT).show();
                                });
                            }
                        }

                        @Override
                        public void failure(String error) {
                            log.error(TAG+"Project create api  failure response-"+error);
                            Progress.stopDialog();
                            // The error string is expected to look like "<text>-<code>", e.g.
                            // "Unauthorized-401" splits into ["Unauthorized", "401"], giving
                            // status 401.
                            String[] errArray = error.split("-");
                            int errorStatusCode = Integer.parseInt(errArray[1]);
                            String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, AddProjectSecondStepActivity.this);
                            String oldToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, AddProjectSecondStepActivity.this);
                            // Only 401 is handled: if the token refresh succeeds, the whole
                            // request is built and sent again. Any other status just closes the
                            // progress dialog without a message.
                            if (errorStatusCode == 401) {
                                if (T2API.callRefreshTokenApi(oldToken, refreshToken, AddProjectSecondStepActivity.this)) {
                                    callCreateProjectAPI();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            runOnUiThread(()->{
                Progress.stopDialog();
                Toast.makeText(this, getString(R.string.unable_to_create_project_please_try_again), Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Fetches the seller list with the saved token and caches it; it follows the same 401
     * refresh-and-retry path as the create request.
     */
    private void allSellorVendorListAPI(){
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, AddProjectSecondStepActivity.this);
        T2API.GET_WITH_HEADER("api/T2Project/sellerlist", token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                if(jsonObject!=null){
                    try {
                        String jasonString = jsonObject.toString();
                        sellerListAPIResponse = new SellerListAPIResponse();
                        Gson gson = new Gson();
                        sellerListAPIResponse = gson.fromJson(jasonString, SellerListAPIResponse.class);
                        if(sellerListAPIResponse!=null){
                            // false builds the dialog without showing it, so the first tap on the
                            // seller field can open it at once.
                            bindSellerListData(sellerListAPIResponse,false);
                        }
                    } catch (Exception e) {
                        log.error("Exception at parsing Seller list response" +e.getMessage());
                    }
                }

            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                String[] errArray = error.split("-");
                int errorStatusCode = Integer.parseInt(errArray[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, AddProjectSecondStepActivity.this);
                String oldToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, AddProjectSecondStepActivity.this);
                if (errorStatusCode == 401) {
                    if (T2API.callRefreshTokenApi(oldToken, refreshToken, AddProjectSecondStepActivity.this)) {
                        allSellorVendorListAPI();
                    }
                }
            }
        });
    }

    /**
     * Builds a new picker dialog on each call and stores it in alertDialog. The adapter is
     * attached only when the list has entries, so an empty or missing list gives an empty dialog.
     */
    private void bindSellerListData(SellerListAPIResponse sellerListAPIResponse, boolean isOpenDialogNeed) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        View view = getLayoutInflater().inflate(R.layout.layout_project_industry_list, null);
        builder.setView(view);
        alertDialog = builder.create();

        alertDialog.setCancelable(true);
        Window window = alertDialog.getWindow();
        // The transparent window background lets the inflated layout's own background show;
        // wrap_content with centre gravity sizes the dialog to its content.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView tv_drop_down_title = (TextView) view.findViewById(R.id.tv_drop_down_title);
        tv_drop_down_title.setText("Select Seller/Vendor");
        rcv_sellor_vendor = (RecyclerView) view.findViewById(R.id.rcv_industry_list);
        RecyclerView.LayoutManager mLayoutManagers = new LinearLayoutManager(getApplicationContext());
        rcv_sellor_vendor.setLayoutManager(mLayoutManagers);

        if(sellerListAPIResponse.getResponse()!=null&&sellerListAPIResponse.getResponse().size()>0){
            sellerListAdapter = new SellerListAdapter(sellerListAPIResponse.getResponse());
            rcv_sellor_vendor.setAdapter(sellerListAdapter);
        }

        if(isOpenDialogNeed){
            alertDialog.show();
        }


    }

    /**
     * Public so code outside this class can report a pick through the static instance. The name
     * fills the field that validateField checks, the id goes into the request, and an open picker
     * is closed.
     */
    public void getSellorVendorId(String sellorVendorId,String veondorName) {
        text_input_sellor_vendor.setText(veondorName);
        selectedSellorVendorId=sellorVendorId;

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * No token is sent. The first entry of the settings list is written into nine global ConstKey
     * fields; the uploads here use the account name, key and project image container. On failure
     * the error is only logged and earlier values stay.
     */
    private void callAzureContainerAPI() {
        T2API.GET_REQUEST("api/T2User/AzureSettings", AddProjectSecondStepActivity.this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                String jasonString = jsonObject.toString();
                AzureSettingsResponse azureSettingsResponse = new AzureSettingsResponse();
                Gson gson = new Gson();
                azureSettingsResponse = gson.fromJson(jasonString, AzureSettingsResponse.class);

                ConstKey.AZURE_ACCOUNT_KEY = azureSettingsResponse.getResponse().get(0).getAzure_AccountKey();
                ConstKey.AZURE_ACCOUNT_NAME = azureSettingsResponse.getResponse().get(0).getAzure_AccountName();
                ConstKey.AZURE_SERVER_URL = azureSettingsResponse.getResponse().get(0).getAzure_ServerUrl();
                ConstKey.AZURE_USER_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2userimage();
                ConstKey.AZURE_T2_FLASH_SALES_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2flashsale();
                ConstKey.AZURE_T2_TRENDING_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2tranding();
                ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2supportvideo();
                ConstKey.AZURE_PROJECT_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2projectimage();
                ConstKey.AZURE_INVOICE_IMAGE_CONTAINER = azureSettingsResponse.getResponse().get(0).getT2invoiceimage();
            }

            @Override
            public void failure(String error) {
                log.error("Getting error Azure setting api -"+error);
            }
        });
    }

    private void disableEmoji() {
        // The visible-password variation keeps the text readable while keyboards typically drop
        // emoji and suggestions for it.
        tex_input_address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tex_input_invoice_po_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * Formats the current time with the default locale, e.g. pattern "yyyy-MM-dd HH:mm:ss.SSS", so
     * the blob names built from it contain spaces and colons.
     */
    public String GetnowTime24Hrs() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * The checks run in a fixed order and stop at the first failure with one toast. The invoice
     * photo is required, and its amount is checked only once a photo is present.
     */
    private boolean validateField() {
        if (Objects.requireNonNull(tex_input_project_amount.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectSecondStepActivity.this,getString(R.string.please_provide_project_amount));
            return false;
        }
        else if (Objects.requireNonNull(tex_input_address.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectSecondStepActivity.this,getString(R.string.please_provide_project_address));
            return false;
        }else if(tex_input_address.getText().toString().trim().trim().length()<5){
            Utility.fun_displayToast(AddProjectSecondStepActivity.this,getString(R.string.please_provide_project_address));
            return false;
        }
        else if (Objects.requireNonNull(text_input_sellor_vendor.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectSecondStepActivity.this,getString(R.string.please_select_sellor_vendor));
            return false;
        }
        else if (Objects.requireNonNull(tex_input_invoice_po_number.getText()).toString().trim().isEmpty()) {
            Utility.fun_displayToast(AddProjectSecondStepActivity.this,getString(R.string.please_provide_invoice_no));
            return false;
        }else if(tex_input_invoice_po_number.getText().toString().trim().trim().length()<2){
            Utility.fun_displayToast(AddProjectSecondStepActivity.this,getString(R.string.please_provide_invoice_no));
            return false;
        }
        else if (imageInvoiceAbsolutePath!=null&&!imageInvoiceAbsolutePath.isEmpty()) {
            if (Objects.requireNonNull(tex_input_inv_amt.getText()).toString().trim().isEmpty()) {
                Utility.fun_displayToast(AddProjectSecondStepActivity.this, getString(R.string.please_provide_invoice_amt));
                return false;
            }else if((Double.parseDouble(tex_input_inv_amt.getText().toString().trim()))>(Double.parseDouble(tex_input_project_amount.getText().toString().trim()))){
                Utility.fun_displayToast(AddProjectSecondStepActivity.this, getString(R.string.inv_amt_cannot_greater_than_project_amount));
                return false;
            }
        }else{
            Utility.fun_displayToast(AddProjectSecondStepActivity.this, getString(R.string.please_add_invoice_photo));
            return false;
        }
        return true;
    }

    /**
     * Reads versionName from the package manager; if the lookup fails, currAppVersion stays null.
     */
    void getAppVersion() {

        Context context = getApplicationContext();
        try {
            PackageManager manager = context.getPackageManager();
            String name = context.getPackageName();
            PackageInfo info = manager.getPackageInfo(name, 0);
            currAppVersion = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
