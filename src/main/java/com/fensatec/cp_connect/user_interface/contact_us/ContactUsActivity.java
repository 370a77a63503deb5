/*
 * Fetches contact data for the current user and shows it under four tabs: sales representatives,
 * office contacts, call centre numbers and service centres. onCreate binds views, picks the user
 * id (0 when nobody is logged in) and calls callContactUsAPI. Its success handler parses the JSON
 * with Gson into the contactUsAPIResponse field, then calls upDateUI for a logged-in user or
 * bindOnlyCallCenterIfNotLogin otherwise. Tab clicks restyle the tabs and call upDateUI with the
 * stored response, and every binder reads only the first entry of the response list.
 */
package com.fensatec.cp_connect.user_interface.contact_us;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter.AllServiceCenterAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter.ContactDetailsAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter.SalesRepresentativeAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model.ContactUsAPIResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_back;
    TextView tv_representative, tv_office, tv_call_centre, tv_service, tv_office_contact, tv_office_email, tv_call_centre_email, tv_call_centre_phone, tv_error_message;
    RelativeLayout rela_sales_representative, tab_sales_representative, tab_office, tab_callcentre, tab_service, layout_error;
    /**
     * container_callcenter is a LinearLayout that receives the phone rows built at runtime;
     * lilay_call_center_section is the block made visible for the call-centre view.
     */
    LinearLayout lilay_call_center_section, container_callcenter;
    /**
     * This one list is shared by tabs 1, 2 and 4 and by bindIfNotLogin, each of which sets its own
     * adapter on it.
     */
    RecyclerView rcv_sales_representative;
    /**
     * Last parsed server response; it stays null until the request succeeds, so tab taps before
     * then only restyle the tabs.
     */
    ContactUsAPIResponse contactUsAPIResponse;
    Typeface openSans_Regular;
    /**
     * tabNumber holds the selected tab: 1 representatives, 2 office, 3 call centre, 4 service
     * centre.
     */
    int userId = 0, tabNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);

        Utility.changeStatusBarColor(ContactUsActivity.this);
        // Loaded once here and applied to every phone row and error message built later.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");

        funGetID();
        // A logged-out user is requested as id 0, so the path becomes
        // api/T2contactUs/getcontactus/0.
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, ContactUsActivity.this)) {
            userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, ContactUsActivity.this);
        } else {
            userId = 0;
        }
        // Called once at creation; nothing here repeats the request, so the data shown is what
        // this single call returned.
        callContactUsAPI(userId);
    }


    /**
     * All four tabs and the back arrow share this activity as their click listener, and onClick
     * tells them apart by view id.
     */
    private void funGetID() {
        layout_error = findViewById(R.id.layout_error);
        container_callcenter = findViewById(R.id.container_callcenter);
        tv_error_message = findViewById(R.id.tv_error_message);

        rela_sales_representative = findViewById(R.id.rela_sales_representative);
        tab_sales_representative = findViewById(R.id.tab_sales_representative);
        tab_office = findViewById(R.id.tab_office);
        tab_callcentre = findViewById(R.id.tab_callcentre);
        tab_service = findViewById(R.id.tab_service);
        img_back = findViewById(R.id.img_back);

        tv_representative = findViewById(R.id.tv_representative);
        tv_office = findViewById(R.id.tv_office);
        tv_call_centre = findViewById(R.id.tv_call_centre);
        tv_service = findViewById(R.id.tv_service);

        tab_sales_representative.setOnClickListener(this);
        tab_office.setOnClickListener(this);
        tab_callcentre.setOnClickListener(this);
        tab_service.setOnClickListener(this);
        img_back.setOnClickListener(this);

        rcv_sales_representative = findViewById(R.id.rcv_sales_representative);

        tv_call_centre_phone = findViewById(R.id.tv_call_centre_phone);
        lilay_call_center_section = findViewById(R.id.lilay_call_center_section);


    }

    @Override
    public void onClick(View view) {
        // Each tab case sets tabNumber, gives its own tab the selected background and white text
        // and marks the others as unselected, then redraws through upDateUI.
        switch (view.getId()) {
            // Back closes the screen with no result.
            case R.id.img_back:
                finish();
                break;
            case R.id.tab_sales_representative:
                tabNumber = 1;
                tab_sales_representative.setBackgroundResource(R.drawable.tab_selected_background);
                tab_office.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_callcentre.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_service.setBackgroundResource(R.drawable.tab_un_selected_background);
                tv_representative.setTextColor(getResources().getColor(R.color.white));
                tv_office.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_call_centre.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_service.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                // Tabs 1 and 2 hide the call-centre block here before redrawing; tabs 3 and 4
                // leave all visibility to upDateUI.
                lilay_call_center_section.setVisibility(View.GONE);
                rcv_sales_representative.setVisibility(View.VISIBLE);
                upDateUI(contactUsAPIResponse, tabNumber);
                break;
            case R.id.tab_office:
                tabNumber = 2;
                tab_sales_representative.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_office.setBackgroundResource(R.drawable.tab_selected_background);
                tab_callcentre.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_service.setBackgroundResource(R.drawable.tab_un_selected_background);
                tv_representative.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_office.setTextColor(getResources().getColor(R.color.white));
                tv_call_centre.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_service.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                lilay_call_center_section.setVisibility(View.GONE);
                rcv_sales_representative.setVisibility(View.VISIBLE);
                upDateUI(contactUsAPIResponse, tabNumber);
                break;
            case R.id.tab_callcentre:
                tabNumber = 3;
                tab_sales_representative.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_office.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_callcentre.setBackgroundResource(R.drawable.tab_selected_background);
                tab_service.setBackgroundResource(R.drawable.tab_un_selected_background);
                tv_representative.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_office.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_call_centre.setTextColor(getResources().getColor(R.color.white));
                tv_service.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                upDateUI(contactUsAPIResponse, tabNumber);
                break;
            case R.id.tab_service:
                tabNumber = 4;
                tab_sales_representative.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_office.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_callcentre.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_service.setBackgroundResource(R.drawable.tab_selected_background);
                tv_representative.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_office.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_call_centre.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                tv_service.setTextColor(getResources().getColor(R.color.white));
                upDateUI(contactUsAPIResponse, tabNumber);
                break;
        }
    }

    // Calling Contact Us API
    private void callContactUsAPI(int userId) {
        // The dialog is stopped first in both callbacks, so it closes whether the request succeeds
        // or fails.
        Progress.startProgress(this);

        T2API.GET_REQUEST("api/T2contactUs/getcontactus/" + userId, ContactUsActivity.this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                // Parsing and binding sit in one try block, so any exception is printed and the
                // screen is left as it was.
                Progress.stopDialog();
                if (response != null) {
                    try {
                        // The JSONObject is turned back into text so Gson can map it onto
                        // ContactUsAPIResponse.
                        String getContactUSDetailsResponse = response.toString();
                        contactUsAPIResponse = new ContactUsAPIResponse();
                        Gson gson = new Gson();
                        contactUsAPIResponse = gson.fromJson(getContactUSDetailsResponse, ContactUsAPIResponse.class);
                        // A null or empty list leaves the screen unchanged; a null list throws
                        // inside the try and ends in the catch below, with the same visible
                        // result.
                        if (contactUsAPIResponse != null && contactUsAPIResponse.getResponse().size() > 0) {
                            // Login state is read again here rather than inferred from userId,
                            // picking the call-centre-only layout for logged-out users and tab 1
                            // otherwise.
                            if (!SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, ContactUsActivity.this)) {
                                bindOnlyCallCenterIfNotLogin(contactUsAPIResponse);
                            } else {
                                upDateUI(contactUsAPIResponse, 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                // The handler's error text is shown as a toast and the screen keeps its empty
                // layout.
                Utility.fun_displayToast(ContactUsActivity.this, error.toString());
            }
        });
    }

    /**
     * Rebuilds the call-centre phone rows on every call, then fills the views for the chosen tab
     * from the first response entry. The parameter tabNumber shadows the field of the same name,
     * which is why the field is written as this.tabNumber further down. Does nothing when the
     * response is null or its list is empty.
     */
    private void upDateUI(ContactUsAPIResponse responce, int tabNumber) {
        if (responce != null && !responce.getResponse().isEmpty()) {
            // Clearing first stops phone rows from piling up each time a tab is tapped.
            container_callcenter.removeAllViews();

            // Several call center numbers arrive joined with '#'
            if (responce.getResponse().get(0).getCallcenterphone().contains("#")) {
                String dummyHashText = responce.getResponse().get(0).getCallcenterphone();
                // For example "111#222" splits into two rows, "111" and "222"; String.split drops
                // trailing empty pieces, so "111#" yields one row.
                String test[] = dummyHashText.split("#");
                TextView[] textViews = new TextView[test.length];
                for (int i = 0; i < test.length; i++) {
                    TextView textView = new TextView(this);
                    textView.setTextColor(getResources().getColor(R.color.heading_color_code));
                    textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_phone)
                            , null, null, null);
                    textView.setCompoundDrawablePadding(20);
                    textView.setText(test[i]);
                    textView.setTypeface(openSans_Regular);
                    container_callcenter.addView(textView);
                    // Rows after the first get a 20-pixel top margin. The layout params exist only
                    // after addView, which gives them the container's LinearLayout type, so this
                    // must follow addView.
                    if (i > 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        params.setMargins(0, 20, 0, 0);
                        textView.setLayoutParams(params);
                    }

                    textViews[i] = textView;
                }
            } else {
                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.heading_color_code));
                textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_phone)
                        , null, null, null);
                textView.setCompoundDrawablePadding(20);
                textView.setText(responce.getResponse().get(0).getCallcenterphone());
                textView.setTypeface(openSans_Regular);
                container_callcenter.addView(textView);
            }

            // Tab 1 shows the representative list through SalesRepresentativeAdapter, or the
            // server's own message text when the list is missing or empty.
            if (tabNumber == 1) {
                if (responce.getResponse().get(0).getSalesrepresentativeresponse() != null && responce.getResponse().get(0).getSalesrepresentativeresponse().size() > 0) {
                    // A new adapter and layout manager are set on every visit to the tab,
                    // replacing whatever the shared list showed before.
                    SalesRepresentativeAdapter salesRepresentativeAdapter = new SalesRepresentativeAdapter(responce.getResponse().get(0).getSalesrepresentativeresponse());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    rcv_sales_representative.setLayoutManager(linearLayoutManager);
                    rcv_sales_representative.setAdapter(salesRepresentativeAdapter);
                    layout_error.setVisibility(View.GONE);
                    lilay_call_center_section.setVisibility(View.GONE);
                    rcv_sales_representative.setVisibility(View.VISIBLE);
                } else {
                    layout_error.setVisibility(View.VISIBLE);
                    // Text for the error block comes from the server, in the field beside the list
                    // it replaces.
                    tv_error_message.setText(responce.getResponse().get(0).getSalesrepresentative());
                    tv_error_message.setTypeface(openSans_Regular);
                    rcv_sales_representative.setVisibility(View.GONE);

                }
                // For a logged-out user the representative section is hidden, the call-centre tab
                // is styled as selected and the field is set to 2. The later visibility calls in
                // this block override the earlier ones, and bindIfNotLogin runs last, so its
                // choice of list or message stands.
                if (!SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, this)) {
                    rela_sales_representative.setVisibility(View.GONE);
                    this.tabNumber = 2;
                    tab_sales_representative.setBackgroundResource(R.drawable.tab_un_selected_background);
                    tab_office.setBackgroundResource(R.drawable.tab_un_selected_background);
                    tab_callcentre.setBackgroundResource(R.drawable.tab_selected_background);
                    tab_service.setBackgroundResource(R.drawable.tab_un_selected_background);
                    tv_representative.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                    tv_office.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                    tv_call_centre.setTextColor(getResources().getColor(R.color.white));
                    tv_service.setTextColor(getResources().getColor(R.color.text_un_selected_color));
                    lilay_call_center_section.setVisibility(View.GONE);
                    rcv_sales_representative.setVisibility(View.VISIBLE);

                    layout_error.setVisibility(View.GONE);
                    lilay_call_center_section.setVisibility(View.VISIBLE);
                    rcv_sales_representative.setVisibility(View.GONE);
                    // In every call to upDateUI here the argument is the contactUsAPIResponse
                    // field, so bindIfNotLogin, which reads that field, sees the same non-empty
                    // response.
                    bindIfNotLogin();
                }
            } else if (tabNumber == 2) {


                // Tab 2 binds office contacts through ContactDetailsAdapter, falling back to the
                // message text from getAllcontactdetails.
                if (responce.getResponse().get(0).getAllcontactdetailsresponse() != null && responce.getResponse().get(0).getAllcontactdetailsresponse().size() > 0) {
                    ContactDetailsAdapter contactDetailsAdapter = new ContactDetailsAdapter(this, responce.getResponse().get(0).getAllcontactdetailsresponse());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    rcv_sales_representative.setLayoutManager(linearLayoutManager);
                    rcv_sales_representative.setAdapter(contactDetailsAdapter);
                    layout_error.setVisibility(View.GONE);
                    lilay_call_center_section.setVisibility(View.GONE);
                    rcv_sales_representative.setVisibility(View.VISIBLE);
                } else {
                    layout_error.setVisibility(View.VISIBLE);
                    tv_error_message.setText(responce.getResponse().get(0).getAllcontactdetails());
                    tv_error_message.setTypeface(openSans_Regular);
                    lilay_call_center_section.setVisibility(View.GONE);
                    rcv_sales_representative.setVisibility(View.GONE);

                }
            } else if (tabNumber == 4) {


                // Tab 4 follows the same pattern with service centres.
                if (responce.getResponse().get(0).getAllsevicecenterresponse() != null && responce.getResponse().get(0).getAllsevicecenterresponse().size() > 0) {
                    AllServiceCenterAdapter serviceCenterAdapter = new AllServiceCenterAdapter(responce.getResponse().get(0).getAllsevicecenterresponse());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    rcv_sales_representative.setLayoutManager(linearLayoutManager);
                    rcv_sales_representative.setAdapter(serviceCenterAdapter);
                    layout_error.setVisibility(View.GONE);
                    lilay_call_center_section.setVisibility(View.GONE);
                    rcv_sales_representative.setVisibility(View.VISIBLE);
                } else {
                    layout_error.setVisibility(View.VISIBLE);
                    tv_error_message.setText(responce.getResponse().get(0).getAllsevicecenter());
                    tv_error_message.setTypeface(openSans_Regular);
                    lilay_call_center_section.setVisibility(View.GONE);
                    rcv_sales_representative.setVisibility(View.GONE);

                }
            } else if (tabNumber == 3) {
                layout_error.setVisibility(View.GONE);
                lilay_call_center_section.setVisibility(View.VISIBLE);
                rcv_sales_representative.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Reads the contactUsAPIResponse field rather than a parameter, so it must run only after a
     * successful response has been stored. It shows the contact list when present; otherwise it
     * shows the message text and leaves the call-centre block visible, as upDateUI set it just
     * before calling.
     */
    private void bindIfNotLogin() {
        if (contactUsAPIResponse.getResponse().get(0).getAllcontactdetailsresponse() != null && contactUsAPIResponse.getResponse().get(0).getAllcontactdetailsresponse().size() > 0) {
            ContactDetailsAdapter contactDetailsAdapter = new ContactDetailsAdapter(this, contactUsAPIResponse.getResponse().get(0).getAllcontactdetailsresponse());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_sales_representative.setLayoutManager(linearLayoutManager);
            rcv_sales_representative.setAdapter(contactDetailsAdapter);
            layout_error.setVisibility(View.GONE);
            lilay_call_center_section.setVisibility(View.GONE);
            rcv_sales_representative.setVisibility(View.VISIBLE);
        } else {
            tv_error_message.setText(contactUsAPIResponse.getResponse().get(0).getAllcontactdetails());
            tv_error_message.setTypeface(openSans_Regular);
            layout_error.setVisibility(View.VISIBLE);
            rcv_sales_representative.setVisibility(View.GONE);
        }
    }

    /**
     * Layout for a logged-out user: hides every tab but the call centre, selects it, and rebuilds
     * the phone rows with the same '#' splitting and 20-pixel spacing as upDateUI. It returns
     * early, changing nothing, when the list is null or empty.
     */
    void bindOnlyCallCenterIfNotLogin(ContactUsAPIResponse responce) {
        if (responce.getResponse() == null || responce.getResponse().size() <= 0) {
            return;
        }
        // Only the visibility of the tabs changes; their click listeners stay attached.
        tab_service.setVisibility(View.GONE);
        tab_office.setVisibility(View.GONE);
        tab_sales_representative.setVisibility(View.GONE);
        tab_callcentre.setVisibility(View.VISIBLE);
        lilay_call_center_section.setVisibility(View.VISIBLE);
        tab_callcentre.setBackgroundResource(R.drawable.tab_selected_background);
        tv_call_centre.setTextColor(tv_call_centre.getResources().getColor(R.color.white));


        // Cleared before adding rows so a repeated call does not duplicate numbers.
        container_callcenter.removeAllViews();

        if (responce.getResponse().get(0).getCallcenterphone().contains("#")) {
            String dummyHashText = responce.getResponse().get(0).getCallcenterphone();
            String test[] = dummyHashText.split("#");
            TextView[] textViews = new TextView[test.length];
            for (int i = 0; i < test.length; i++) {
                TextView textView = new TextView(this);
                textView.setTextColor(getResources().getColor(R.color.heading_color_code));
                textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_phone)
                        , null, null, null);
                textView.setCompoundDrawablePadding(20);
                textView.setText(test[i]);
                textView.setTypeface(openSans_Regular);
                container_callcenter.addView(textView);
                if (i > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params.setMargins(0, 20, 0, 0);
                    textView.setLayoutParams(params);
                }

                textViews[i] = textView;
            }
        } else {
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.heading_color_code));
            textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_phone)
                    , null, null, null);
            textView.setCompoundDrawablePadding(20);
            textView.setText(responce.getResponse().get(0).getCallcenterphone());
            textView.setTypeface(openSans_Regular);
            container_callcenter.addView(textView);

        }


    }
}
