/*
 * Shows the details of one partner support query. The data comes from static fields that
 * PartnerQueryActivity filled before opening this screen. onCreate reads the user id, binds views
 * and click handlers in funGetId, and fills the views in updateView. It then uses the
 * "key_query_type" intent extra to show one of three detail sections. funGetId must run before
 * updateView, since updateView writes into the views that funGetId binds. The close button
 * confirms, then sends a PUT that marks the query closed, flags the list for refresh and finishes;
 * the download button hands the image URL to the system DownloadManager.
 */
package com.fensatec.cp_connect.sales_person.partner_query;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;

import org.json.JSONObject;

public class PartnerQueryDetailActivity extends AppCompatActivity {

    // UI Components
    TextView tv_page_Title, tv_status_name, tv_partner_name, tv_app_version, tv_device_model,
            tv_mobile, tv_description;
    TextView tv_presales_mobile, tv__pre_sales_scenario, tv_project_requirment;
    TextView tv_tech_dev_sno, tv_tech_model, tv_texh_firmware_version, tv_tech_problem_background, tv_tech_description;
    TextView tv_created_date_pre_sales, tv_created_date_technical_support, tv__business_and_app_created_date;
    /**
     * Containers for the three query-type sections; getIntentData leaves at most one of them
     * visible.
     */
    LinearLayout lilay_presales_details, lilay_business_and_app_details, lilay_technical_support_details;
    ImageView img_back, btn_download;
    Button btn_close_request;
    /**
     * Read once in onCreate and sent as "updatedbyid" when the query is closed.
     */
    int userId;
    /**
     * Re-read from the session on every close call, so a retry after a token refresh sends the new
     * access token.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partner_query_detail_activity_layout);
        Utility.changeStatusBarColor(this);
        // Loaded before any view is bound, so the value is already set by the time a close click
        // can reach callCloseRequestAPI.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);

        // Initialize UI components
        funGetId();

        //update view
        updateView();


       //get intent data and update ui
        getIntentData();


    }

    /**
     * Maps the query type to a section: 1 shows business and app, 2 shows presales and 3 shows
     * technical support, hiding the other two. Any other value, including the default 0 when the
     * extra is missing, changes no visibility, so the layout's own settings stay. For example, an
     * extra of 2 leaves only lilay_presales_details visible.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if(intent != null){
            int queryType = intent.getIntExtra("key_query_type", 0);
            if(queryType == 1){
                lilay_business_and_app_details.setVisibility(View.VISIBLE);
                lilay_presales_details.setVisibility(View.GONE);
                lilay_technical_support_details.setVisibility(View.GONE);
            } else if (queryType == 2) {
                lilay_business_and_app_details.setVisibility(View.GONE);
                lilay_technical_support_details.setVisibility(View.GONE);
                lilay_presales_details.setVisibility(View.VISIBLE);
            } else if (queryType == 3) {
                lilay_business_and_app_details.setVisibility(View.GONE);
                lilay_presales_details.setVisibility(View.GONE);
                lilay_technical_support_details.setVisibility(View.VISIBLE);
            }
        }
    }

    private void funGetId() {
        // Mapping views
        tv_presales_mobile = findViewById(R.id.tv_presales_mobile);
        tv__pre_sales_scenario = findViewById(R.id.tv__pre_sales_scenario);
        tv_project_requirment = findViewById(R.id.tv_project_requirment);
        tv_tech_dev_sno = findViewById(R.id.tv_tech_dev_sno);
        tv_tech_model = findViewById(R.id.tv_tech_model);
        tv_texh_firmware_version = findViewById(R.id.tv_texh_firmware_version);
        tv_tech_problem_background = findViewById(R.id.tv_tech_problem_background);
        tv_tech_description = findViewById(R.id.tv_tech_description);
        tv_created_date_pre_sales = findViewById(R.id.tv_created_date_pre_sales);
        tv_created_date_technical_support = findViewById(R.id.tv_created_date_technical_support);
        tv__business_and_app_created_date = findViewById(R.id.tv__business_and_app_created_date);
        lilay_presales_details = findViewById(R.id.lilay_presales_details);
        lilay_business_and_app_details = findViewById(R.id.lilay_business_and_app_details);
        lilay_technical_support_details = findViewById(R.id.lilay_technical_support_details);
        btn_download = findViewById(R.id.btn_download);
        btn_close_request = findViewById(R.id.btn_close_request);
        tv_partner_name = findViewById(R.id.tv_partner_name);
        tv_app_version = findViewById(R.id.tv_app_version);
        tv_device_model = findViewById(R.id.tv_device_model);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_description = findViewById(R.id.tv_description);
        tv_status_name = findViewById(R.id.tv_status_name);
        tv_page_Title = findViewById(R.id.tv_page_Title);
        img_back = findViewById(R.id.img_back);

        // Show or hide the close request button based on status
        if (PartnerQueryActivity.statusName.equalsIgnoreCase("open")) {
            btn_close_request.setVisibility(View.VISIBLE);
        } else {
            btn_close_request.setVisibility(View.GONE);
        }

        // Set click listeners
        img_back.setOnClickListener(v -> finish());

        // The close API is called only after the user confirms; a false result from the dialog
        // does nothing.
        btn_close_request.setOnClickListener(v -> {
            new Utility().alertDialogEditDelete(PartnerQueryDetailActivity.this, "Close",
                    "Are you sure, you want to close this request", R.drawable.ic_warning_large,
                    isConfirmed -> {
                        if (isConfirmed) {
                            callCloseRequestAPI();
                        }
                    });
        });

        btn_download.setOnClickListener(v -> {
            // A null or empty URL starts no download and shows a toast instead.
            if (PartnerQueryActivity.queryImageUrl != null && !PartnerQueryActivity.queryImageUrl.isEmpty()) {
                downloadImage(PartnerQueryActivity.queryImageUrl);
                // The progress dialog is dismissed after a fixed 3000 ms and is not tied to the
                // download. DownloadManager keeps running in the background and reports completion
                // through its own notification.
                Progress.startProgress(PartnerQueryDetailActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Progress.stopDialog();
                    }
                },3000);
            } else {
                Utility.fun_displayToast(PartnerQueryDetailActivity.this, "File is not available");
            }
        });
    }

    /**
     * The title and partner name are set without checks. Every other field overwrites its view
     * only when it is non-null and non-empty, so otherwise the text from the layout remains.
     * Values are shared statics from PartnerQueryActivity, so they reflect whichever item that
     * screen last stored.
     */
    private void updateView(){
        tv_page_Title.setText(PartnerQueryActivity.detailPageTitle);
        tv_partner_name.setText(PartnerQueryActivity.partnername);

        if(PartnerQueryActivity.createdDate!= null && !PartnerQueryActivity.createdDate.isEmpty()){
            // The same creation time, converted from UTC to local time, is written to the date
            // view of all three sections, so whichever section getIntentData shows has it.
            tv_created_date_pre_sales.setText(Utility.convertUTCToLocalTime(PartnerQueryActivity.createdDate));
            tv_created_date_technical_support.setText(Utility.convertUTCToLocalTime(PartnerQueryActivity.createdDate));
            tv__business_and_app_created_date.setText(Utility.convertUTCToLocalTime(PartnerQueryActivity.createdDate));
        }

        if(PartnerQueryActivity.appVersion!= null && !PartnerQueryActivity.appVersion.isEmpty()){
            tv_app_version.setText(PartnerQueryActivity.appVersion);
        }
        if(PartnerQueryActivity.deviceModel!= null && !PartnerQueryActivity.deviceModel.isEmpty()){
            tv_device_model.setText(PartnerQueryActivity.deviceModel);
        }
        if(PartnerQueryActivity.mobileNumber!= null && !PartnerQueryActivity.mobileNumber.isEmpty()){
            tv_mobile.setText(PartnerQueryActivity.mobileNumber);
        }
        if(PartnerQueryActivity.queryDescription!= null && !PartnerQueryActivity.queryDescription.isEmpty()){
            tv_description.setText(PartnerQueryActivity.queryDescription);
        }

        //update status text color here for closed and open
        if(PartnerQueryActivity.statusName!= null && !PartnerQueryActivity.statusName.isEmpty()){
            tv_status_name.setText(PartnerQueryActivity.statusName);

            // "open" and "close" (any case) get their own colours. Any other status is shown in
            // the layout's default colour.
            if(PartnerQueryActivity.statusName.equalsIgnoreCase("open")){
                tv_status_name.setTextColor(getResources().getColor(R.color.open_color));
            }else if (PartnerQueryActivity.statusName.equalsIgnoreCase("close")) {
                tv_status_name.setTextColor(getResources().getColor(R.color.closed_color));
            }
        }

        //pre sales data update here
        if(PartnerQueryActivity.preSalesMobile!= null && !PartnerQueryActivity.preSalesMobile.isEmpty()){
            tv_presales_mobile.setText(PartnerQueryActivity.preSalesMobile);
        }

        if(PartnerQueryActivity.preSalesScenario!= null && !PartnerQueryActivity.preSalesScenario.isEmpty()){
            tv__pre_sales_scenario.setText(PartnerQueryActivity.preSalesScenario);
        }

        if(PartnerQueryActivity.preSalesProjectReq!= null && !PartnerQueryActivity.preSalesProjectReq.isEmpty()){
            tv_project_requirment.setText(PartnerQueryActivity.preSalesProjectReq);
        }

        //technical support update
        if(PartnerQueryActivity.techSupportDevSno!= null && !PartnerQueryActivity.techSupportDevSno.isEmpty()){
            tv_tech_dev_sno.setText(PartnerQueryActivity.techSupportDevSno);
        }
        if(PartnerQueryActivity.techSupportModel!= null && !PartnerQueryActivity.techSupportModel.isEmpty()){
            tv_tech_model.setText(PartnerQueryActivity.techSupportModel);
        }

        if(PartnerQueryActivity.techSupportFirmWareVersion!= null && !PartnerQueryActivity.techSupportFirmWareVersion.isEmpty()){
            tv_texh_firmware_version.setText(PartnerQueryActivity.techSupportFirmWareVersion);
        }

        if(PartnerQueryActivity.techSupportProbBackground!= null && !PartnerQueryActivity.techSupportProbBackground.isEmpty()){
            tv_tech_problem_background.setText(PartnerQueryActivity.techSupportProbBackground);
        }

        if(PartnerQueryActivity.techSupportDescription!= null && !PartnerQueryActivity.techSupportDescription.isEmpty()){
            tv_tech_description.setText(PartnerQueryActivity.techSupportDescription);
        }

    }



    /**
     * Queues the file with the system DownloadManager over Wi-Fi or mobile data. It is saved in
     * the public Downloads folder under PartnerQueryActivity.queryImageName, and the notification
     * stays after it completes. enqueue returns at once; the transfer itself runs outside this
     * activity.
     */
    private void downloadImage(String imageUrl) {
        try {
            Uri source = Uri.parse(imageUrl);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(source);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle("File/Data Download");
            request.setDescription("File/ Data download.");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The saved file name comes from the list screen, not from the URL, so two downloads
            // with the same queryImageName target the same Downloads name.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, PartnerQueryActivity.queryImageName);
            request.setMimeType("*/*");
            downloadManager.enqueue(request);
        } catch (Exception e) {
            // A failure here, such as DownloadManager rejecting a non-http(s) URL, is logged.
            // The user is told with a toast that the download could not start.
            e.printStackTrace();
            Utility.fun_displayToast(PartnerQueryDetailActivity.this, "Unable to download file");
        }
    }

    /**
     * Shows progress, builds the JSON body and sends a PUT with the bearer token. On success it
     * finishes the screen; on a 401 it refreshes the token and calls itself again.
     */
    private void callCloseRequestAPI(){

        // Read here, not in onCreate, so a recursive retry after callRefreshTokenApi picks up the
        // newly saved token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(PartnerQueryDetailActivity.this);
        JSONObject jsonBody = new JSONObject();
        try {
            // The id is the list item picked on the previous screen. The request sends status 1 (closed)
            // with remark "close", and the signed-in user is recorded as the updater.
            jsonBody.put("id", PartnerQueryActivity.itemId);
            jsonBody.put("status", 1);
            jsonBody.put("remark", "close");
            jsonBody.put("updatedbyid", userId);

            T2API.PUT_REQEST_WITH_HEADER("api/T2Support/supportqueryupdate", jsonBody, token,
                    PartnerQueryDetailActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject object) {

                    Progress.stopDialog();
                    // Tells the list screen to reload, so the closed query shows its new status
                    // after this activity finishes.
                    ConstKey.refresPartnerQueryPage = true;
                    Utility.fun_displayToast(PartnerQueryDetailActivity.this, "Your request has been successfully closed");
                    // Finishing after the toast returns the user to the list as soon as the close
                    // succeeds.
                    finish();
                }

                @Override
                public void failure(String error) {
                    Progress.stopDialog();
                    // The error text is split on '-' and the second part is parsed as the HTTP
                    // code; for example "Error-401" gives errorValue[1] = "401" and errorCode 401.
                    String[] errorValue = error.split("-");
                    int errorCode = Integer.parseInt(errorValue[1]);
                    String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PartnerQueryDetailActivity.this);
                    String accessToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerQueryDetailActivity.this);
                    // Only 401 is handled: if the refresh call returns true, the whole close
                    // request is sent again with the refreshed token. Each retry that gets another
                    // 401 repeats this step. Any other code only dismisses the progress dialog,
                    // and the screen stays open.
                    if(errorCode == 401){
                        if(T2API.callRefreshTokenApi(accessToken, refreshToken, PartnerQueryDetailActivity.this)){
                            callCloseRequestAPI();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
