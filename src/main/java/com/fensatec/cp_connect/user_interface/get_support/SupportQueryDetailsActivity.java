/*
 * Displays one support query whose values GetSupportDetailsActivity stored in its static fields
 * just before starting this screen; the intent supplies only the title and type id. getIntentData
 * shows one of three detail groups, chosen by type id 1, 2 or 3, and fills its text views. A view
 * keeps its layout text when the matching value is null or empty. The download icon passes the
 * stored image URL and name to Utility.downloadImageOrFile, or shows a not-available message when
 * no URL is stored.
 */
package com.fensatec.cp_connect.user_interface.get_support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.partnerportat2.R;

public class SupportQueryDetailsActivity extends AppCompatActivity {

    ImageView img_back, img_download;
    TextView tv_page_title;
    TextView tv_created_date_technical_support, tv_created_date_pre_sales, tv__pre_sales_scenario,
            tv_created_date, tv_tech_dev_sno, tv_tech_model, tv_texh_firmware_version, tv_tech_problem_background,
            tv_tech_description, tv_app_version, tv_device_model, tv_mobile, tv_description,
            tv_state_name, tv_status_tech_suport, tv_state_presales, tv_presales_mobile,
            tv_project_requirment;
    LinearLayout lilay_business_and_app_details, lilay_presales_details, lilay_technical_support_details;
    /**
     * Defaults to 0 when the extra is missing; only 1, 2 and 3 select a group, so any other value
     * leaves all three groups as the layout defines them.
     */
    int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_query_details_activity_layout);
        Utility.changeStatusBarColor(this);
        funGetId();
        // funGetId must run first, because getIntentData writes into the views it binds.
        getIntentData();
    }

    private void funGetId() {
        img_back = findViewById(R.id.img_back);
        tv_page_title = findViewById(R.id.tv_page_title);
        tv_created_date = findViewById(R.id.tv_created_date);
        tv_created_date_pre_sales = findViewById(R.id.tv_created_date_pre_sales);
        tv_created_date_technical_support = findViewById(R.id.tv_created_date_technical_support);
        tv_tech_dev_sno = findViewById(R.id.tv_tech_dev_sno);
        tv_tech_model = findViewById(R.id.tv_tech_model);
        tv_texh_firmware_version = findViewById(R.id.tv_texh_firmware_version);
        tv_tech_problem_background = findViewById(R.id.tv_tech_problem_background);
        tv_tech_description = findViewById(R.id.tv_tech_description);
        tv_app_version = findViewById(R.id.tv_app_version);
        tv_device_model = findViewById(R.id.tv_device_model);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_description = findViewById(R.id.tv_description);
        tv_state_name = findViewById(R.id.tv_state_name);
        tv_state_presales = findViewById(R.id.tv_state_presales);
        tv_status_tech_suport = findViewById(R.id.tv_status_tech_suport);
        lilay_business_and_app_details = findViewById(R.id.lilay_business_and_app_details);
        lilay_presales_details = findViewById(R.id.lilay_presales_details);
        lilay_technical_support_details = findViewById(R.id.lilay_technical_support_details);
        img_download = findViewById(R.id.img_download);
        tv_presales_mobile = findViewById(R.id.tv_presales_mobile);
        tv__pre_sales_scenario = findViewById(R.id.tv__pre_sales_scenario);
        tv_project_requirment = findViewById(R.id.tv_project_requirment);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the URL saved by the list screen for the last row opened, not anything
                // carried in this screen's intent.
                if (GetSupportDetailsActivity.imageUrl != null && !GetSupportDetailsActivity.imageUrl.isEmpty()) {
                    Toast.makeText(
                            SupportQueryDetailsActivity.this,
                            "Document is downloading", Toast.LENGTH_SHORT).show();
                    // The dialog closes after a fixed three seconds, not when the download
                    // finishes; it only signals that a download was started.
                    Progress.startProgress(SupportQueryDetailsActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Progress.stopDialog();
                        }
                    }, 3000);
                    Utility.downloadImageOrFile(GetSupportDetailsActivity.imageUrl, SupportQueryDetailsActivity.this, "Query Image", GetSupportDetailsActivity.imageName);
                } else {
                    Utility.fun_displayToast(SupportQueryDetailsActivity.this, getString(R.string.document_not_available));
                }
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringPageTitile = intent.getStringExtra("key_page_title");
            tv_page_title.setText(stringPageTitile);
            typeId = intent.getIntExtra("key_type_id", 0);
        }

        // Type 1 shows the business and app group; its date and status go to tv_created_date and
        // tv_state_name.
        if (typeId == 1){
            lilay_business_and_app_details.setVisibility(View.VISIBLE);
            lilay_presales_details.setVisibility(View.GONE);
            lilay_technical_support_details.setVisibility(View.GONE);

            tv_created_date.setText(GetSupportDetailsActivity.createdDateTime);

            tv_state_name.setText(GetSupportDetailsActivity.statusName);
            // goToDetailPage sets statusName to Close or Open before starting this screen; the
            // colour follows that text, and any other text would keep the layout's colour.
            if (GetSupportDetailsActivity.statusName.equals("Close")) {
                tv_state_name.setTextColor(getResources().getColor(R.color.closed_color));
            } else if (GetSupportDetailsActivity.statusName.equals("Open")) {
                tv_state_name.setTextColor(getResources().getColor(R.color.open_color));
            }

            // Each optional value overwrites its view only when present, so a missing value keeps
            // whatever text the layout gives the view.
            if (null != GetSupportDetailsActivity.appVersion && !GetSupportDetailsActivity.appVersion.isEmpty()) {
                tv_app_version.setText(GetSupportDetailsActivity.appVersion);
            }
            if (null != GetSupportDetailsActivity.deviceModel && !GetSupportDetailsActivity.deviceModel.isEmpty()) {
                tv_device_model.setText(GetSupportDetailsActivity.deviceModel);
            }
            if (null != GetSupportDetailsActivity.mobileNo && !GetSupportDetailsActivity.mobileNo.isEmpty()) {
                tv_mobile.setText(GetSupportDetailsActivity.mobileNo);
            }
            if (null != GetSupportDetailsActivity.description && !GetSupportDetailsActivity.description.isEmpty()) {
                tv_description.setText(GetSupportDetailsActivity.description);
            }
        }else if (typeId == 2) {

            lilay_business_and_app_details.setVisibility(View.GONE);
            lilay_technical_support_details.setVisibility(View.GONE);
            lilay_presales_details.setVisibility(View.VISIBLE);

            // Type 2 shows the pre-sales group, whose mobile and scenario are the row's mobile and
            // description, stored under separate names, plus the project requirement.
            tv_state_presales.setText(GetSupportDetailsActivity.statusName);
            if (GetSupportDetailsActivity.statusName.equals("Close")) {
                tv_state_presales.setTextColor(getResources().getColor(R.color.closed_color));
            } else if (GetSupportDetailsActivity.statusName.equals("Open")) {
                tv_state_presales.setTextColor(getResources().getColor(R.color.open_color));
            }

            tv_created_date_pre_sales.setText(GetSupportDetailsActivity.createdDateTime);
            if (null != GetSupportDetailsActivity.preSalesMobile && !GetSupportDetailsActivity.preSalesMobile.isEmpty()) {
                tv_presales_mobile.setText(GetSupportDetailsActivity.preSalesMobile);
            }
            if (null != GetSupportDetailsActivity.preSalesScenario && !GetSupportDetailsActivity.preSalesScenario.isEmpty()) {
                tv__pre_sales_scenario.setText(GetSupportDetailsActivity.preSalesScenario);
            }
            if (null != GetSupportDetailsActivity.preSalesProjectReq && !GetSupportDetailsActivity.preSalesProjectReq.isEmpty()) {
                tv_project_requirment.setText(GetSupportDetailsActivity.preSalesProjectReq);
            }

        } else if (typeId == 3) {

            // Type 3 shows the technical support group with serial number, model, firmware,
            // problem background and description, each set only when present.
            tv_status_tech_suport.setText(GetSupportDetailsActivity.statusName);
            if (GetSupportDetailsActivity.statusName.equals("Close")) {
                tv_status_tech_suport.setTextColor(getResources().getColor(R.color.closed_color));
            } else if (GetSupportDetailsActivity.statusName.equals("Open")) {
                tv_status_tech_suport.setTextColor(getResources().getColor(R.color.open_color));
            }

            lilay_business_and_app_details.setVisibility(View.GONE);
            lilay_presales_details.setVisibility(View.GONE);
            lilay_technical_support_details.setVisibility(View.VISIBLE);

            tv_created_date_technical_support.setText(GetSupportDetailsActivity.createdDateTime);
            if (null != GetSupportDetailsActivity.techSupportDevSno && !GetSupportDetailsActivity.techSupportDevSno.isEmpty()) {
                tv_tech_dev_sno.setText(GetSupportDetailsActivity.techSupportDevSno);
            }
            if (null != GetSupportDetailsActivity.techSupportModel && !GetSupportDetailsActivity.techSupportModel.isEmpty()) {
                tv_tech_model.setText(GetSupportDetailsActivity.techSupportModel);
            }
            if (null != GetSupportDetailsActivity.techSupportFirmWareVersion && !GetSupportDetailsActivity.techSupportFirmWareVersion.isEmpty()) {
                tv_texh_firmware_version.setText(GetSupportDetailsActivity.techSupportFirmWareVersion);
            }
            if (null != GetSupportDetailsActivity.techSupportProbBackground && !GetSupportDetailsActivity.techSupportProbBackground.isEmpty()) {
                tv_tech_problem_background.setText(GetSupportDetailsActivity.techSupportProbBackground);
            }
            if (null != GetSupportDetailsActivity.techSupportDescription && !GetSupportDetailsActivity.techSupportDescription.isEmpty()) {
                tv_tech_description.setText(GetSupportDetailsActivity.techSupportDescription);
            }
        }
    }
}
