/*
 * Shows a feedback form where the user picks a feedback type from a dialog and types a
 * description, then sends both to the T2 backend. On create it reads the session token and reads
 * the user id and login type from the intent, builds a log file name from them, and starts two GET
 * requests. One stores Azure storage settings in static ConstKey fields and the other loads the
 * feedback types. Submitting first passes validation and a connectivity check, then starts a
 * background upload of the app log file to a blob with that name and straight after posts the
 * feedback carrying the same name. A public static field points to the current instance while it
 * is alive.
 */
package com.fensatec.cp_connect.user_interface.apply_feedback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.AzureSettingsResponse;
import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.apply_feedback.adapter.FeedbackTypeAdapter;
import com.fensatec.cp_connect.user_interface.apply_feedback.model.FeedbackCreateResponse;
import com.fensatec.cp_connect.user_interface.apply_feedback.model.FeedbackTypeModel;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyFeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance does not wipe the reference held by a newer one.
     */
    public static ApplyFeedbackActivity feedbackActivity;
    ImageView img_back;
    /**
     * logfilename is built once in getIntentData and then used both as the blob name in
     * uploadLogFileToAzure and as the "filename" value in the create request, so the two always
     * carry the same name.
     */
    String userloginType, token,logfilename;
    int userId;
    TextInputEditText inputFeedback, inputFeedbackType;
    TextInputLayout layoutFeedback, layoutfeedbackType;
    Button submitFeedback;
    Typeface openSans_Regular;
    /**
     * Null until the first successful type request; each later success replaces it with a fresh
     * list, which can be empty when the response array is missing or empty.
     */
    ArrayList<FeedbackTypeModel> feedbackTypeModelArrayList;
    FeedbackTypeModel modelItem;
    FeedbackTypeAdapter feedbackTypeAdapter;
    AlertDialog dialogFeedback;
    /**
     * False during the onCreate prefetch, so loaded types do not pop a dialog on their own. The
     * first tap on the type field sets it to true and nothing resets it, so every later load also
     * opens the dialog.
     */
    boolean isShowFeedbackDialog = false;
    EditText edtTextDescription;
    /**
     * Stays 0 until feedbackTypeClick stores a choice; validate checks only the visible type text,
     * not this id.
     */
    int feedbacktypeId;
    FeedbackCreateResponse feedbackCreateResponse;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_apply_feedback);
        feedbackActivity = this;
        Utility.changeStatusBarColor(this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN,ApplyFeedbackActivity.this);
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        // Fixes the log file name once per activity instance, so every submit from this screen
        // reuses the same blob name.
        getIntentData();
        getId();
        // The settings request runs here and again in onResume, and onResume follows onCreate on
        // every start, so a fresh screen sends it twice.
        callAzureContainerAPI();
        // Prefetches the types while isShowFeedbackDialog is still false, so the list is filled
        // without showing the dialog.
        callFeedBackType();
    }


    @Override
    protected void onDestroy() {
        if (feedbackActivity == this) {
            feedbackActivity = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the static ConstKey Azure values each time the screen returns to the
        // foreground, before any later submit reads them.
        callAzureContainerAPI();
    }


    void getId() {
        img_back = findViewById(R.id.img_back);
        edtTextDescription = findViewById(R.id.edtTextDescription);
        inputFeedback = findViewById(R.id.inputFeedback);
        inputFeedback.setTypeface(openSans_Regular);
        inputFeedbackType = findViewById(R.id.inputFeedbackType);
        inputFeedbackType.setTypeface(openSans_Regular);
        layoutFeedback = findViewById(R.id.layoutFeedback);
        layoutFeedback.setTypeface(openSans_Regular);
        layoutfeedbackType = findViewById(R.id.layoutfeedbackType);
        layoutfeedbackType.setTypeface(openSans_Regular);
        submitFeedback = findViewById(R.id.submitFeedback);


        img_back.setOnClickListener(this);
        inputFeedback.setOnClickListener(this);
        inputFeedbackType.setOnClickListener(this);
        submitFeedback.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_back:
                finish();
                break;

            case R.id.inputFeedbackType:
                // With a loaded, non-empty list the dialog opens at once; otherwise the types are
                // requested again and the success handler opens the dialog once they arrive.
                if (feedbackTypeModelArrayList != null && feedbackTypeModelArrayList.size() > 0) {
                    isShowFeedbackDialog = true;
                    feedbackTypeDialog();

                } else {
                    isShowFeedbackDialog = true;
                    callFeedBackType();
                }
                break;

            case R.id.submitFeedback:
                if (validate()) {
                    if (InternetConnection.hasInternetConnection(this)) {
                        //Call upload log file
                        uploadLogFileToAzure();
                        //Call api
                        callCreateFeedbackApi();
                    } else {
                        Utility.fun_displayToast(this, getString(R.string.no_internet_sub));
                    }
                }
                break;
        }

    }

    void getIntentData() {
        Intent i = getIntent();
        if (i != null) {
            // The RMA profile passes its user code (a String) here: the T2 session's user id stands in then.
            userId = i.getIntExtra("key_userid", SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this));
            userloginType = i.getStringExtra("key_logintype");
            // With userId 42 and login type L this gives
            // "<yyyy-MM-dd-HH:mm:ss.SSS>-42-L-cppartner_logfile.txt", the timestamp coming from
            // getCurrentDateTime.
            logfilename= getCurrentDateTime() +'-'+userId+ '-' + userloginType + "-cppartner_logfile.txt";
            System.out.println("Log file name--" + logfilename);


        }
    }


    // Call FeedBack type
    private void callFeedBackType() {
        Progress.startProgress(this);
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ApplyFeedbackActivity.this);

        T2API.GET_REQUEST("api/feedback/feedbacktype", this, new T2Api_Responce_Handler() {

            @Override
            public void success(JSONObject object) {

                System.out.println("Feedback type Response-->" + object);
                Progress.stopDialog();
                if (object != null) {
                    try {
                        // The "response" array is read only when "success" is true; otherwise the
                        // server's errorMessage is shown as a toast and the list is left as it
                        // was.
                        if (object.optBoolean("success")) {
                            feedbackTypeModelArrayList = new ArrayList<>();
                            try {
                                JSONArray jsonArray = object.optJSONArray("response");
                                if (jsonArray != null && jsonArray.length() > 0) {

                                    // Each element becomes one model with the "feedbacktype" text
                                    // and the "feedbacktypeid" number; optInt yields 0 when the id
                                    // is missing.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);

                                        modelItem = new FeedbackTypeModel();
                                        modelItem.setFeedbacktype(jsonObject.optString("feedbacktype"));
                                        modelItem.setFeedbackTypeId(jsonObject.optInt("feedbacktypeid"));
                                        feedbackTypeModelArrayList.add(modelItem);
                                    }
                                    if (isShowFeedbackDialog) {
                                        feedbackTypeDialog();
                                    }
                                } else {
                                    if (isShowFeedbackDialog) {
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Utility.fun_displayToast(ApplyFeedbackActivity.this, object.optString("errorMessage"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void failure(String obj) {
                Progress.stopDialog();
                // Treats the text after the first hyphen as an HTTP status: a string such as
                // "error-401" gives 401, which triggers the token refresh, while any other code
                // only closes the progress dialog.
                String[] returnValue = obj.split("-");
                int returnCode = Integer.parseInt(returnValue[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, ApplyFeedbackActivity.this);
                String tokenValue= SessionManager.getSaveString(ConstKey.KEY_TOKEN, ApplyFeedbackActivity.this);
                if (returnCode == 401) {
                    T2API.callRefreshTokenApi(tokenValue, refreshToken, ApplyFeedbackActivity.this);
                }
            }
        });
    }


    void feedbackTypeDialog(){

        // Every call builds a new dialog and overwrites dialogFeedback, so the close button and
        // feedbackTypeClick always act on the latest one.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, 0);
        View view1 = getLayoutInflater().inflate(R.layout.layout_feedback_type, null);
        builder.setView(view1);
        dialogFeedback = builder.create();
        dialogFeedback.setCancelable(true);
        Window window = dialogFeedback.getWindow();
        // A transparent window background lets the inflated layout draw its own shape, and
        // WRAP_CONTENT with CENTER keeps the dialog sized to its content in the middle of the
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        RecyclerView feedbackRecycler = view1.findViewById(R.id.feedbacktype);
        ImageView imgClose = view1.findViewById(R.id.imgClose);
        feedbackRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialogFeedback != null) {
                    if (dialogFeedback.isShowing()) {
                        dialogFeedback.dismiss();
                    }
                }
            }
        });

        // The adapter gets the current list, so a reload that replaced the list shows only the new
        // types.
        feedbackTypeAdapter = new FeedbackTypeAdapter(feedbackTypeModelArrayList);
        feedbackRecycler.setAdapter(feedbackTypeAdapter);

        // Both shown callers reach this point only with the flag already set to true.
        if (isShowFeedbackDialog) {
            dialogFeedback.show();
        }

    }


    /**
     * Takes a chosen type: its text goes into the field that validate checks, and its id is kept
     * for the create request before the dialog closes.
     */
    public void feedbackTypeClick(String feedbackType,int feedbackTypeId) {
        inputFeedbackType.setText(feedbackType);
        feedbacktypeId=feedbackTypeId;
        System.out.println("Feedback type id-->"+feedbackTypeId);
        if (dialogFeedback != null) {
            if (dialogFeedback.isShowing()) {
                dialogFeedback.dismiss();
            }
        }

    }



    private void callCreateFeedbackApi(){

        // The progress dialog is closed in both callbacks; an exception while building the JSON is
        // only printed and leaves it open.
        Progress.startProgress(ApplyFeedbackActivity.this);
        try {
            JSONObject jsonObject = new JSONObject();
            // The description is sent as typed; validate trims it only to check it.
            jsonObject.put("feedback",edtTextDescription.getText().toString());
            jsonObject.put("feedbacktypeid", feedbacktypeId);
            jsonObject.put("logintype", userloginType);
            jsonObject.put("createdbyid", userId);
            jsonObject.put("filename",logfilename);



            T2API.POST_REQEST("api/feedback/Create",jsonObject, ApplyFeedbackActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject result) {
                    Progress.stopDialog();

                    String responseJson = result.toString();
                    feedbackCreateResponse = new FeedbackCreateResponse();
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto FeedbackCreateResponse; isSuccess then
                    // chooses between a success toast that closes the screen and a toast with the
                    // server's error message.
                    feedbackCreateResponse = gson.fromJson(responseJson, FeedbackCreateResponse.class);
                    if (feedbackCreateResponse != null) {
                        if (feedbackCreateResponse.isSuccess()) {
                            Utility.fun_displayToast(ApplyFeedbackActivity.this, ApplyFeedbackActivity.this.getString(R.string.feedback_upload));
                            finish();

                        } else {
                            Utility.fun_displayToast(ApplyFeedbackActivity.this, feedbackCreateResponse.getErrorMessage());
                        }
                    }

                }

                @Override
                public void failure(String result) {
                    Progress.stopDialog();
                    String tokens = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ApplyFeedbackActivity.this);
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, ApplyFeedbackActivity.this);

                    String[] returnValue = result.split("-");
                    // Same status parsing as in callFeedBackType: the second hyphen-separated part
                    // is read as the code, and only 401 asks for a token refresh.
                    int returnCode = Integer.parseInt(returnValue[1]);

                    if (returnCode == 401) {
                        T2API.callRefreshTokenApi(tokens, refreshToken,ApplyFeedbackActivity.this);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    // Input Validation
    private boolean validate() {

        // The type field must hold non-blank text, which in practice means a type was picked from
        // the dialog.
        if (inputFeedbackType.getText().toString().trim() == null || inputFeedbackType.getText().toString().trim().isEmpty() ) {
            Utility.fun_displayToast(this, getString(R.string.feedback_type));
            return false;
        }
        else if ((edtTextDescription.getText().toString().trim() == null) || (edtTextDescription.getText().toString().trim().isEmpty())){
            Utility.fun_displayToast(this, getString(R.string.enter_descriptions));
            return false;
        }
        else if(edtTextDescription.getText().toString().trim().length()<5) {
            Utility.fun_displayToast(this, getString(R.string.enter_descriptions));
            return false;
        }
        return true;
    }


    private void callAzureContainerAPI(){

        T2API.GET_REQUEST("api/T2User/AzureSettings", ApplyFeedbackActivity.this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                // Only the first element of the "response" list is read; it holds the account data
                // and all the container names.
                if (result != null) {
                    // The response carries the storage account key, so it is not printed
                    System.out.println("Azure setting response received");
                    String resultString = result.toString();
                    AzureSettingsResponse model;
                    Gson gson = new Gson();
                    model = gson.fromJson(resultString, AzureSettingsResponse.class);

                    // Stored in static ConstKey fields so that uploadLogFileToAzure and any other
                    // code reading ConstKey use the latest values.
                    ConstKey.AZURE_ACCOUNT_KEY = model.getResponse().get(0).getAzure_AccountKey();
                    ConstKey.AZURE_ACCOUNT_NAME = model.getResponse().get(0).getAzure_AccountName();
                    ConstKey.AZURE_SERVER_URL = model.getResponse().get(0).getAzure_ServerUrl();
                    ConstKey.AZURE_USER_IMAGE_CONTAINER = model.getResponse().get(0).getT2userimage();
                    ConstKey.AZURE_T2_FLASH_SALES_CONTAINER = model.getResponse().get(0).getT2flashsale();
                    ConstKey.AZURE_T2_TRENDING_CONTAINER = model.getResponse().get(0).getT2tranding();
                    ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER = model.getResponse().get(0).getT2supportvideo();
                    ConstKey.AZURE_PROJECT_IMAGE_CONTAINER = model.getResponse().get(0).getT2projectimage();
                    ConstKey.AZURE_INVOICE_IMAGE_CONTAINER = model.getResponse().get(0).getT2invoiceimage();
                    ConstKey.AZURE_LOG_FILES_CONTAINER = model.getResponse().get(0).getT2logfiles();

                }
            }

            @Override
            public void failure(String result) {

            }
        });
    }

    private void uploadLogFileToAzure(){
        // Built when the method is called from the current ConstKey values, so it uses whatever
        // the last settings response stored.
        final String storageConnectionString = "DefaultEndpointsProtocol=https;" + "AccountName=" +
                ConstKey.AZURE_ACCOUNT_NAME + ";" + "AccountKey=" + ConstKey.AZURE_ACCOUNT_KEY;

        AsyncTask<Void, Void, String> uploadImageTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // The source is the app's "CPPartner_Log.log" in the folder given by
                // MyApplication.getParentFile; the blob gets logfilename instead.
                String filename = MyApplication.getParentFile(MyApplication.appInstance).getPath().toString() +"/CPPartner_Log.log";
                File sourceFile = new File(filename);
                try {
                    CloudStorageAccount account = CloudStorageAccount.parse(storageConnectionString);
                    CloudBlobClient serviceClient = account.createCloudBlobClient();
                    CloudBlobContainer container = serviceClient.getContainerReference(ConstKey.AZURE_LOG_FILES_CONTAINER);
                    CloudBlockBlob blob = container.getBlockBlobReference(logfilename);
                    // When the log file does not exist the task returns without uploading and
                    // shows no message.
                    if (sourceFile.exists()) {
                        // try-with-resources closes the stream even when the upload throws; the
                        // file length is passed as the number of bytes to upload.
                        try (FileInputStream reader = new FileInputStream(sourceFile)) {
                            blob.upload(reader, sourceFile.length());
                        }
                    } else {
                        return null;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String aVoid) {
                super.onPostExecute("aVoid");
            }
        };

        try {
            uploadImageTask.execute();
        } catch (Exception exception) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    public String getCurrentDateTime(){
        // The pattern includes milliseconds, and Locale.getDefault() decides how the digits are
        // written.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.SSS", Locale.getDefault());
        return dateFormatter.format(new Date());
    }

}
