/*
 * Offers three support topics and, on creation, fetches Azure storage settings. Each topic row
 * opens GetSupportDetailsActivity with a row id from 1 to 3 and a title, but only when the saved
 * session flag says the user is logged in; otherwise a toast asks them to log in. The settings
 * request runs asynchronously regardless of login, and a successful response copies the first
 * entry's values into static ConstKey fields that act as app-wide shared state. A failed request
 * is only logged, leaving those fields as they were.
 */
package com.fensatec.cp_connect.user_interface.get_support;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.AzureSettingsResponse;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetSupportActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout li_lay_business_and_app, li_lay_pre_sales, li_lay_technical_support;
    ImageView img_back;
    /**
     * Holds the id of the last chosen topic: 1 business and app, 2 pre-sales, 3 technical support.
     */
    int rowId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getsupportactivity_layout);
        Utility.changeStatusBarColor(this);
        funGetId();
        // The request returns at once; the ConstKey fields change only when the response arrives,
        // which can be after the user has left this screen.
        callAzureContainerAPI();
    }

    private void funGetId() {
        li_lay_business_and_app = findViewById(R.id.li_lay_business_and_app);
        li_lay_pre_sales = findViewById(R.id.li_lay_pre_sales);
        li_lay_technical_support = findViewById(R.id.li_lay_technical_support);
        img_back = findViewById(R.id.img_back);
        li_lay_business_and_app.setOnClickListener(this);
        li_lay_pre_sales.setOnClickListener(this);
        li_lay_technical_support.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.li_lay_business_and_app:
                // The login flag is read again on every tap, so logging in elsewhere takes effect
                // here without recreating the activity.
                boolean isLogin = SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, this);
                if (isLogin){
                    rowId = 1;
                    Intent intent = new Intent(GetSupportActivity.this, GetSupportDetailsActivity.class);
                    // The details screen receives an int under "key_row_id" and a string under
                    // "key_page_title".
                    intent.putExtra("key_row_id", rowId);
                    intent.putExtra("key_page_title", getString(R.string.business_and_app_title));
                    startActivity(intent);
                } else {
                    Utility.fun_displayToast(this, "Please login first");
                }
                break;
            case R.id.li_lay_pre_sales:
                // Reuses isLogin declared in the case above; all switch cases share one block
                // scope, so the name is visible here even though that case's assignment did not
                // run.
                isLogin = SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, this);
                if (isLogin){
                 rowId = 2;
                Intent intent = new Intent(GetSupportActivity.this, GetSupportDetailsActivity.class);
                intent.putExtra("key_row_id", rowId);
                intent.putExtra("key_page_title", "Pre-Sales");
                startActivity(intent);
                } else {
                    Utility.fun_displayToast(this, "Please login first");
                }
                break;
            case R.id.li_lay_technical_support:
                isLogin = SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, this);
                if (isLogin){
                 rowId = 3;
                Intent intent = new Intent(GetSupportActivity.this, GetSupportDetailsActivity.class);
                intent.putExtra("key_row_id", rowId);
                intent.putExtra("key_page_title", "Technical Support");
                startActivity(intent);
                } else {
                    Utility.fun_displayToast(this, "Please login first");
                }
                break;
        }
    }
    /**
     * GETs the settings endpoint; T2API calls back success with the parsed JSON body or failure
     * with a message.
     */
    private void callAzureContainerAPI() {
        T2API.GET_REQUEST("api/T2User/AzureSettings", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                System.out.println("AzureSettings Response received-->"+ (jsonObject != null));

                // A null body leaves every ConstKey value unchanged.
                if (jsonObject!=null) {
                    String strResponse = jsonObject.toString();
                    AzureSettingsResponse azureSettingsResponseObj = new AzureSettingsResponse();
                    Gson gson = new Gson();
                    // Gson maps the JSON text onto AzureSettingsResponse; the empty object created
                    // above is replaced by this result.
                    azureSettingsResponseObj =  gson.fromJson(strResponse, AzureSettingsResponse.class);

                    // Only the first entry of the response list is used, so the list must hold at
                    // least one element or get(0) throws; each value overwrites the previous
                    // static setting for the whole app.
                    ConstKey.AZURE_ACCOUNT_KEY = azureSettingsResponseObj.getResponse().get(0).getAzure_AccountKey();
                    ConstKey.AZURE_ACCOUNT_NAME = azureSettingsResponseObj.getResponse().get(0).getAzure_AccountName();
                    ConstKey.AZURE_SERVER_URL = azureSettingsResponseObj.getResponse().get(0).getAzure_ServerUrl();
                    ConstKey.AZURE_USER_IMAGE_CONTAINER = azureSettingsResponseObj.getResponse().get(0).getT2userimage();
                    ConstKey.AZURE_T2_FLASH_SALES_CONTAINER = azureSettingsResponseObj.getResponse().get(0).getT2flashsale();
                    ConstKey.AZURE_T2_TRENDING_CONTAINER = azureSettingsResponseObj.getResponse().get(0).getT2tranding();
                    ConstKey.AZURE_SUPPORT_VIDEO_CONTAINER = azureSettingsResponseObj.getResponse().get(0).getT2supportvideo();
                    ConstKey.AZURE_PROJECT_IMAGE_CONTAINER = azureSettingsResponseObj.getResponse().get(0).getT2projectimage();
                    ConstKey.AZURE_INVOICE_IMAGE_CONTAINER = azureSettingsResponseObj.getResponse().get(0).getT2invoiceimage();
                }
            }

            @Override
            public void failure(String message) {
                // Failure is only printed, and any values set by an earlier successful call remain
                // in use.
                System.out.println("Azure settings api failure response-->"+message);
            }
        });
    }
}
