/*
 * Shows one project's details, letting the user edit it or delete it after a confirmation dialog
 * and download its invoice file. The screen reads its values from static fields on the list
 * activity, not from the intent, and takes only the project id from the intent. onCreate has to
 * load the font before funGetId, which applies that font, and funGetId has to bind the views
 * before getIntentData fills them. Deletion sends a GET request with the session token, and on a
 * 401 it refreshes the token and retries. Leaving by the back button, by system back or after a
 * delete sets the list activity's isShowProgressDialog flag.
 */
package com.fensatec.cp_connect.user_interface.my_project.project_details;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.T2Pop_Up_Responce_Handler;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.my_project.edit_project.EditProjectActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.MyProjectListActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class MyProjectDetailActivity extends AppCompatActivity {


    ImageView img_back, img_edit_proj, img_delete_proj, img_project_img, img_download_invoice_po;
    TextView tv_project_name, tv_project_date, tv_project_amt;
    TextInputEditText tex_input_end_user, tex_input_location, tex_input_industry, tex_input_description,
            tex_input_invoice_po_number, tex_input_invoice_amount, tex_input_address, tex_input_signdate, textInputOthers;
    /**
     * userId comes from the session and is sent as updatedbyid when deleting. projectId comes from
     * the intent and is 0 when the extra is missing.
     */
    int userId, projectId;
    String token;
    Typeface openSans_Regular;
    LinearLayout othersLayout;
    /**
     * Points to the live instance. onDestroy clears it only if it still refers to this instance.
     */
    public static MyProjectDetailActivity myProjectDetailActivity;

    Logger log = Log4jHelper.getLogger("Project Details Activity");
    String TAG = "Project Details Activity  ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_project_details_activity_layout);
        log.info(TAG+"Open");
        Utility.changeStatusBarColor(MyProjectDetailActivity.this);
        myProjectDetailActivity = this;
        // Must be created before funGetId, which applies this typeface to the input fields.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, MyProjectDetailActivity.this);
        // This copy is fetched again before each delete call, so a token refreshed later is the
        // one sent.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyProjectDetailActivity.this);

        funGetId();
        //Intent Data Get
        getIntentData();
    }

    //Get ID
    private void funGetId() {
        img_download_invoice_po = findViewById(R.id.img_download_invoice_po);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_date = findViewById(R.id.tv_project_date);
        tv_project_amt = findViewById(R.id.tv_project_amt);
        tex_input_end_user = findViewById(R.id.tex_input_end_user);
        tex_input_location = findViewById(R.id.tex_input_location);
        tex_input_industry = findViewById(R.id.tex_input_industry);
        tex_input_description = findViewById(R.id.tex_input_description);
        tex_input_invoice_po_number = findViewById(R.id.tex_input_invoice_po_number);
        tex_input_invoice_amount = findViewById(R.id.tex_input_invoice_amount);
        tex_input_address = findViewById(R.id.tex_input_address);
        tex_input_signdate = findViewById(R.id.tex_input_signdate);
        textInputOthers = findViewById(R.id.textInputOthers);

        tex_input_end_user.setTypeface(openSans_Regular);
        tex_input_location.setTypeface(openSans_Regular);
        tex_input_industry.setTypeface(openSans_Regular);
        tex_input_description.setTypeface(openSans_Regular);
        tex_input_invoice_po_number.setTypeface(openSans_Regular);
        tex_input_invoice_amount.setTypeface(openSans_Regular);
        tex_input_address.setTypeface(openSans_Regular);
        tex_input_signdate.setTypeface(openSans_Regular);

        othersLayout = findViewById(R.id.othersLayout);
        img_project_img = findViewById(R.id.img_project_img);
        img_delete_proj = findViewById(R.id.img_delete_proj);

        img_edit_proj = findViewById(R.id.img_edit_proj);
        img_back = findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the list activity's flag before this screen closes.
                MyProjectListActivity.myProjectListActivity.isShowProgressDialog = true;
                finish();
            }
        });

        img_edit_proj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info(TAG+"Edit Project button click");
                alertEditProject();
            }
        });

        img_delete_proj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.info(TAG+"Delete Project button click");
                alertDeleteProject();
            }
        });

        img_download_invoice_po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null URL counts as unavailable. Any non-null value starts a download.
                if (MyProjectListActivity.invoiceImageUrl != null) {
                    Toast.makeText(MyProjectDetailActivity.this, "File is downloading", Toast.LENGTH_SHORT).show();
                    Progress.startProgress(MyProjectDetailActivity.this);
                    // The progress dialog is closed after a fixed 3000 ms whatever the state of
                    // the download. The Handler posts to the looper of the thread that created it,
                    // here the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Progress.stopDialog();
                        }
                    }, 3000);

                    // Downloads from the URL and file name held in the list activity's static
                    // fields.
                    Utility.downloadImageOrFile(MyProjectListActivity.invoiceImageUrl, MyProjectDetailActivity.this, "Invoice image/file", MyProjectListActivity.invoiceImageName);

                } else {
                    Utility.fun_displayToast(MyProjectDetailActivity.this, "Sorry image not available");
                }
            }
        });

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra is read under "key_proj_id". If it is absent, projectId stays 0 and later
            // edit and delete requests use id 0.
            projectId = intent.getIntExtra("key_proj_id", 0);
            // Fills the views straight from static fields on the list activity and sends no
            // request.
            callProjectListAPI(projectId);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the screen; the flag is then set so the list activity sees
        // it when shown again.
        MyProjectListActivity.myProjectListActivity.isShowProgressDialog = true;
    }

    @Override
    protected void onDestroy() {
        // The identity check stops an older instance that is being destroyed from clearing the
        // reference held by a newer one.
        if (myProjectDetailActivity == this) {
            myProjectDetailActivity = null;
        }
        super.onDestroy();
    }

    private void callProjectListAPI(int projectId) {
        tex_input_end_user.setText(MyProjectListActivity.endUser);
        tex_input_location.setText(MyProjectListActivity.location);
        tex_input_address.setText(MyProjectListActivity.projAddress);
        tex_input_industry.setText(MyProjectListActivity.industry);
        tex_input_description.setText(MyProjectListActivity.projectDescription);
        tex_input_invoice_po_number.setText(MyProjectListActivity.invoicePoNumber);
        // Amounts are shown with a rupee sign prefix plus the stored string, with no further
        // formatting here.
        tex_input_invoice_amount.setText("₹ " + MyProjectListActivity.invoiceAmt);

        tv_project_name.setText(MyProjectListActivity.projectName);
        tv_project_date.setText(MyProjectListActivity.projDate);
        tex_input_signdate.setText(MyProjectListActivity.estSignDate);
        tv_project_amt.setText("₹ "+MyProjectListActivity.projectAmt);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.placeholder_trending_flash_sales);
        requestOptions.error(R.mipmap.placeholder_trending_flash_sales);

        // Glide.with(activity) ties this load to the activity's lifecycle, so the request stops
        // when the screen is destroyed.
        Glide.with(MyProjectDetailActivity.this).setDefaultRequestOptions(requestOptions).load(MyProjectListActivity.imageUrl).into(img_project_img);

        // An industry id of -1 means a free-text industry: the extra field is filled and shown,
        // and otherwise it is hidden.
        if (MyProjectListActivity.industryid == -1) {
            textInputOthers.setText(MyProjectListActivity.otherindustry);
            othersLayout.setVisibility(View.VISIBLE);
        } else {
            othersLayout.setVisibility(View.GONE);
        }

    }

    private void alertEditProject() {
        Utility utilityObject = new Utility();
        utilityObject.alertDialogEditDelete(MyProjectDetailActivity.this, "Edit Project",
                "Are you sure, you want to edit this project?", R.drawable.ic_edit_large,
                new T2Pop_Up_Responce_Handler() {
                    @Override
                    public void responce(boolean click) {
                        if (click) {
                            // The edit screen gets the id under "key_project_id", which is a
                            // different key from the one this screen reads.
                            Intent intent=new Intent(MyProjectDetailActivity.this,EditProjectActivity.class);
                            intent.putExtra("key_project_id",projectId);
                            startActivity(intent);
                        }
                    }
                });
    }

    private void alertDeleteProject() {
        Utility utilityObject = new Utility();
        utilityObject.alertDialogEditDelete(MyProjectDetailActivity.this, "Delete Project",
                "Are you sure, you want to delete this project?", R.drawable.ic_delete_large,
                new T2Pop_Up_Responce_Handler() {
                    @Override
                    public void responce(boolean click) {
                        if (click) {
                            // Runs the delete only when the dialog reports a positive click; a
                            // cancel leaves the screen unchanged.
                            callDeleteProjcetAPI(projectId, userId);
                        }
                    }
                });
    }

    private void callDeleteProjcetAPI(int projectId, int userid) {
        log.info(TAG+"Calling Delete Project api");
        // Fetched again so that a retry after a token refresh sends the new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyProjectDetailActivity.this);

        Progress.startProgress(this);
        // For example, project 42 and user 7 give "api/T2Project/delete?id=42&updatedbyid=7".
        T2API.GET_WITH_HEADER("api/T2Project/delete?id=" + projectId + "&updatedbyid=" + userid, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                log.info(TAG+"Delete Project api response->"+jsonObject);

                // The dialog is closed before the response is checked, so it closes on every
                // branch below.
                Progress.stopDialog();
                // On a null response or when "success" is false, the dialog closes and a message
                // is shown.
                if (jsonObject != null) {
                    try {
                        // optBoolean gives false when "success" is missing or not a boolean, so
                        // such replies count as failure.
                        if (jsonObject.optBoolean("success")) {
                            Utility utilityObject = new Utility();
                            utilityObject.common_popup(MyProjectDetailActivity.this, "Success", "Project deleted successfully",
                                    R.drawable.ic_success_large, new T2Pop_Up_Responce_Handler() {
                                        @Override
                                        public void responce(boolean confirm) {
                                            // After the user closes the success popup, this screen
                                            // finishes and the list activity is flagged.
                                            finish();
                                            MyProjectListActivity.myProjectListActivity.isShowProgressDialog = true;
                                        }
                                    });
                        } else {
                            Utility.fun_displayToast(MyProjectDetailActivity.this, "Unable to delete project, please try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utility.fun_displayToast(MyProjectDetailActivity.this, "Unable to delete project, please try again");
                }
            }

            @Override
            public void failure(String err_code) {
                Progress.stopDialog();
                // err_code must hold a dash followed by a number, for example "ERR-401" gives 401.
                // With no dash, index 1 does not exist and the call throws.
                int code = Integer.parseInt(err_code.split("-")[1]);
                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, MyProjectDetailActivity.this);
                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyProjectDetailActivity.this);
                if (code == 401) {
                    // The refresh result is used straight away. When it succeeds, the delete is
                    // sent again, and any further 401 repeats the same refresh-and-retry cycle.
                    boolean status = T2API.callRefreshTokenApi(token, refreshToken, MyProjectDetailActivity.this);
                    if (status)
                        callDeleteProjcetAPI(projectId, userid);
                } else {
                    // Any code other than 401 ends with a toast and no retry.
                    Utility.fun_displayToast(MyProjectDetailActivity.this, "Unable to delete project, please try again");
                }
            }
        });
    }
}
