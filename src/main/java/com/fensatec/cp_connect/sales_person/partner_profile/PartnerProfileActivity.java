/*
 * Read-only screen that shows one partner's profile. onCreate inflates the layout, binds the
 * views, then requests the record for the id held in PartnerListActivity.partnerId. The JSON reply
 * is parsed with Gson, and its first entry fills the text fields and, through Glide, the avatar. A
 * failure with status 401 refreshes the stored tokens and sends the same request again. A progress
 * dialog covers the screen while a request is in flight.
 */
package com.fensatec.cp_connect.sales_person.partner_profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.sales_person.partner_profile.model.PartnerProfileResponse;
import com.fensatec.cp_connect.sales_person.partners_list.PartnerListActivity;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PartnerProfileActivity extends AppCompatActivity {
    LinearLayout lilay_back;
    TextView tv_company_name;
    ImageView iv_profile_user;
    TextInputEditText tex_input_company_name, tex_input_company_type, tex_input_mobile_number,
            tex_input_email, tex_contact_person, tex_address,
            tex_location, tex_jobtitle, tex_department, tex_website, text_input_gstin;
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_partner_profile_activity);
        Utility.changeStatusBarColor(this);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        // funGetId must run before the request, because the success callback writes into the views
        // it looks up.
        funGetId();
        funCallProfileAPI();
    }

    private void funGetId() {
        lilay_back = findViewById(R.id.lilay_back);
        tv_company_name = findViewById(R.id.tv_company_name);
        iv_profile_user = findViewById(R.id.iv_profile_user);
        tex_input_company_type = findViewById(R.id.tex_input_company_type);
        tex_input_mobile_number = findViewById(R.id.tex_input_mobile_number);
        tex_input_email = findViewById(R.id.tex_input_email);
        tex_contact_person = findViewById(R.id.tex_contact_person);
        tex_address = findViewById(R.id.tex_address);
        tex_location = findViewById(R.id.tex_location);
        tex_jobtitle = findViewById(R.id.tex_jobtitle);
        tex_department = findViewById(R.id.tex_department);
        tex_website = findViewById(R.id.tex_website);
        tex_input_company_name = findViewById(R.id.tex_input_company_name);
        text_input_gstin = findViewById(R.id.text_input_gstin);

        // Tapping the back row closes the screen.
        lilay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void funCallProfileAPI() {
        // Both callback branches stop this dialog before doing anything else, so it closes whether
        // the request succeeds or fails.
        Progress.startProgress(this);
        // The id is read from a static field of PartnerListActivity, so it must be set before this
        // screen opens.
        T2API.GET_REQUEST("api/T2User/get/" + PartnerListActivity.partnerId, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                Progress.stopDialog();
                System.out.println("My Profile Response-->" + jsonObject);
                String jsonString = jsonObject.toString();
                PartnerProfileResponse model = new PartnerProfileResponse();
                // Gson replaces the empty instance made on the line above. The null check skips
                // binding if fromJson returns null.
                model = new Gson().fromJson(jsonString, PartnerProfileResponse.class);
                if (model != null) {
                    bindDataProfileData(model);
                }

            }

            @Override
            public void failure(String responseString) {
                Progress.stopDialog();
                // The failure text must hold the status code after its first '-'. For example,
                // "Error-401" splits into ["Error", "401"] and gives 401. Text with no '-', or a
                // non-number there, throws ArrayIndexOutOfBoundsException or
                // NumberFormatException.
                String[] splitedString = responseString.split("-");
                int errorStatusCode = Integer.parseInt(splitedString[1]);
                // If either token is missing, a failure only stops the dialog and nothing else
                // happens.
                String MyRefreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, PartnerProfileActivity.this);
                String MyToken = SessionManager.getSaveString(ConstKey.KEY_TOKEN, PartnerProfileActivity.this);
                // On 401, refresh the token and retry the request
                if (MyRefreshToken != null && MyToken != null) {
                    if (errorStatusCode == 401) {
                        // The request is repeated only when the refresh returns true. The repeat
                        // goes through this same handler, so another 401 starts another refresh.
                        if (T2API.callRefreshTokenApi(MyToken, MyRefreshToken, PartnerProfileActivity.this)) {
                            funCallProfileAPI();
                        }
                    }
                }
            }
        });
    }


    private void bindDataProfileData(PartnerProfileResponse model) {
        // Only the first entry of the list is used. A null or empty list leaves every field as the
        // layout defines it.
        if (model.getResponse() != null && !model.getResponse().isEmpty()) {
            tv_company_name.setText(model.getResponse().get(0).getCompanyname());
            tex_input_company_name.setText(model.getResponse().get(0).getCompanyname());
            tex_input_company_type.setText(model.getResponse().get(0).getCompanytypename());
            tex_input_mobile_number.setText(model.getResponse().get(0).getContactnumber());
            tex_input_email.setText(model.getResponse().get(0).getEmail());
            tex_contact_person.setText(model.getResponse().get(0).getContactperson());
            tex_address.setText(model.getResponse().get(0).getAddress());
            // The four location parts are joined with ", ". A null part prints as the word null,
            // so nulls for state and city give "Country, null, null, 123456".
            tex_location.setText(
                    model.getResponse().get(0).getCountryname() + ", " + model.getResponse().get(0).getStatename() + ", " + model.getResponse().get(0).getCityname() + ", " + model.getResponse().get(0).getPincode());
            tex_jobtitle.setText(model.getResponse().get(0).getJobtitle());
            tex_department.setText(model.getResponse().get(0).getDepartment());
            tex_website.setText(model.getResponse().get(0).getWebsite());
            text_input_gstin.setText(model.getResponse().get(0).getGstnumber());
            // The image is loaded only for a non-empty URL; otherwise the ImageView keeps its
            // layout drawable. Placeholder and error are both ic_avtar, so the default avatar
            // shows while loading and when a load fails.
            if (model.getResponse().get(0).getImagenameurl() != null && !model.getResponse().get(0).getImagenameurl().isEmpty()) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_avtar);
                options.error(R.drawable.ic_avtar);
                Glide.with(this).setDefaultRequestOptions(options).load(model.getResponse().get(0).getImagenameurl()).into(iv_profile_user);
            }
        }


    }
}
