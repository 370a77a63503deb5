/*
 * Lists the schemes attached to one product and opens the detail screen for a tapped scheme.
 * onCreate wires the toolbar badges and icons, then reads the product id from the launching intent
 * and requests that product with the saved user id. The success callback takes the first product's
 * bindschemes text and parses it as a JSON array into the schemeArray field.
 * bindSchemeToRecyclerView then turns each entry into a model and sets the adapter. Badge counts
 * come from the shared MyApplication lists and are read only once, when the views are looked up.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.SchemeProductWiseAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.SchemeProductWiseModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchemeProductWiseActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView schemeRecyclerView;
    ArrayList<SchemeProductWiseModel> schemeProductWiseModelArrayList;
    SchemeProductWiseAdapter schemeProductWiseAdapter;
    String _productId;
    /**
     * Stays null when the response array is empty, bindschemes is the text null, or its text does
     * not parse; the binder then shows nothing.
     */
    JSONArray schemeArray;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti, cart_badge_count;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.scheme_product_wise);
    // getId must run before getIntentData because the request's success callback binds into
    // schemeRecyclerView, which getId looks up.
    getId();
    setLeftMenu();
    getIntentData();
}

    private void getId() {
        schemeRecyclerView=findViewById(R.id.schemeRecyclerView);
        left_icon=findViewById(R.id.left_icon);
        right_icon=findViewById(R.id.right_icon);
        filter_badge_noti=findViewById(R.id.filter_badge_noti);
        cart_badge_count=findViewById(R.id.cart_badge_count);
        // The badge is only ever made visible here; with an empty list it keeps whatever
        // visibility the layout gives it.
        if (MyApplication.notificationModelArrayList.size() > 0) {
            filter_badge_noti.setVisibility(View.VISIBLE);
            filter_badge_noti.setText("" + MyApplication.notificationModelArrayList.size());
        } if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            // Sets the cart badge text to the number of entries in the shared cart list, for
            // example 3 entries gives 3.
            getQuanityCount();
        }
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared list is checked when the icon is tapped, not when the badge was set,
                // so a list emptied since creation leads to the toast.
                if (MyApplication.notificationModelArrayList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Notification.class);
                    startActivity(intent);
                } else {
                    MyApplication.showToast("No Notification Found");
                }

            }
        });
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty local cart opens a separate empty-cart screen instead of the cart.
                if (MyApplication.globalCartModelArrayList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ProductCartActivity.class);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getApplicationContext(), EmptyCartActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        final TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("View Scheme");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    // focus on back Navigation
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves like Back, so it returns to whatever screen is below rather than to
        // a fixed parent; returning true marks the event as handled.
        onBackPressed();
        return true;
    }
    private void getIntentData(){
    Intent intent=getIntent();
        if(intent!=null){
            // A missing extra gives null, which the string concatenation in callSchemeListApi
            // writes into the query as the text null.
            _productId=intent.getStringExtra("KEY_PRODID");
            schemeProductWiseModelArrayList=new ArrayList<>();
            callSchemeListApi(_productId);
        }
    }

    private void callSchemeListApi(String productId){
        MyApplication.showloader(this,"Please Wait...");
        API.GET("api/PartnerProduct/GetProductById?productid=" + productId + "&customerid=" + MyApplication.getSaveInt("userId", MyApplication.getInstance()), new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                MyApplication.hideLoader();
                JSONArray arrayList = response.optJSONArray("response");
                // Only the first product in the response is used; any further entries are ignored.
                if (arrayList.length() > 0) {
                    JSONObject jsonObject=arrayList.optJSONObject(0);
                    if (!(jsonObject.optString("bindschemes").equalsIgnoreCase("null"))) {
                        // bindschemes holds a JSON array written as text, so it is parsed a second
                        // time; a parse error is only printed and leaves schemeArray as it was.
                        String bindScheme=jsonObject.optString("bindschemes");
                        try{
                            schemeArray=new JSONArray(bindScheme);

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                }
                // Runs even when nothing was parsed and relies on the null and length check in
                // bindSchemeToRecyclerView.
                bindSchemeToRecyclerView(schemeArray);

            }
            @Override
            public void failure(String statusCode) {
                MyApplication.hideLoader();
                // On 401 the token is refreshed and, if that reports success, the same product is
                // requested again; otherwise the login flow starts. Other failure codes only hide
                // the loader.
                if (statusCode.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callSchemeListApi(_productId);
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });

    }

    private void bindSchemeToRecyclerView(JSONArray schemeArray) {
        try {
            // For a null or empty array nothing is bound, so the RecyclerView gets no adapter and
            // stays blank.
            if (schemeArray != null && schemeArray.length() > 0) {
                for (int i = 0; i < schemeArray.length(); i++) {
                    SchemeProductWiseModel agentCustomerListModel = new SchemeProductWiseModel();
                    JSONObject jsonObject = schemeArray.getJSONObject(i);
                    // Missing fields fall back to org.json defaults: 0 for schemeid and an empty
                    // string for the text fields.
                    int id = jsonObject.optInt("schemeid");
                    String name = jsonObject.optString("schemename");
                    String type = jsonObject.optString("schemetype");
                    String period = jsonObject.optString("timeperiod");
                    String title = jsonObject.optString("title");
                    agentCustomerListModel.set_schemeId(id);
                    agentCustomerListModel.set_schemeName(name);
                    agentCustomerListModel.set_schemeType(type);
                    agentCustomerListModel.set_schemeTimePeriod(period);
                    agentCustomerListModel.set_schemeTitle(title);
                    schemeProductWiseModelArrayList.add(agentCustomerListModel);
                }
                // A new adapter is created on each bind and the click listener is attached to that
                // instance, so these steps have to stay together.
                schemeProductWiseAdapter=new SchemeProductWiseAdapter(schemeProductWiseModelArrayList);
                schemeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                schemeRecyclerView.setAdapter(schemeProductWiseAdapter);
                manageClickEvent(schemeProductWiseAdapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void manageClickEvent(SchemeProductWiseAdapter schemeProductWiseAdapter) {
        if (schemeProductWiseAdapter != null) {
            schemeProductWiseAdapter.setOnItemClickListener(new SchemeProductWiseAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int pos, SchemeProductWiseModel schemeProductListModel, int action) {

                    // Only the view action is handled; other action codes from the adapter are
                    // ignored.
                    if (action == MyApplication.ACTION_VIEW_SCHEME) {
                        // The chosen scheme id travels through the shared MyApplication.SchemeID
                        // field; the intent itself carries no extras.
                        MyApplication.SchemeID=schemeProductListModel.get_schemeId();
                        Intent intent=new Intent(SchemeProductWiseActivity.this,SchemeDetail.class);
                        startActivity(intent);

                    }
                }
            });

        }
    }

    private void getQuanityCount(){
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            cart_badge_count.setVisibility(View.VISIBLE);
            cart_badge_count.setText("" + MyApplication.globalCartModelArrayList.size());
            System.out.println(0 + 0);

        } else {
            cart_badge_count.setVisibility(View.GONE);
        }
    }
}
