/*
 * Shows the remark history of one shipping address as a vertical list. onCreate sets up the
 * toolbar, looks up the views and shows the address name passed in the intent. The toolbar title
 * joins a fixed heading with the shared MyApplication.addRemarksTitle on a second line. The list
 * is rebuilt on every onResume from the JSON array string in the shared field
 * MyApplication._ShippingAddressRemarksHistory, so it shows whatever that field holds each time
 * the screen returns to the foreground.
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
import com.fensatec.partnerportat2.adapters.AddressRemarksDetailsAdapter;
import com.fensatec.partnerportat2.model.AddressRemarksDetailsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressRemarksDetailsActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView mTitle;
    /**
     * Fixed first line of the toolbar title; setLeftMenu appends the shared subtitle after a
     * newline.
     */
    String _mainTitle = "Remark History";
    ImageButton right_icon;
    ImageButton left_icon;
    TextView tv_add_name;

    RecyclerView rcv_shipping_address_remarks;
    AddressRemarksDetailsAdapter addressRemarksDetailsAdapter;
    /**
     * Replaced with a new list on each bind, so rows do not pile up across repeated resumes.
     */
    ArrayList<AddressRemarksDetailsModel> addressRemarksDetailsModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_remarks_details_activity);

        setLeftMenu();
        getIds();
        // Must follow getIds, which assigns tv_add_name; the view field is still null before that
        // call.
        getIntentData();

        System.out.println("_subTitle---------->" + MyApplication.addRemarksTitle);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "key_add_name" extra yields null here.
            tv_add_name.setText(intent.getStringExtra("key_add_name"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here rather than in onCreate reloads the list each time the activity comes back,
        // which picks up any change to the shared history string made while it was hidden.
        fun_bindRemarksDetails();
    }

    private void setLeftMenu() {

        toolbar = findViewById(R.id.toolbar_main);
        mTitle = toolbar.findViewById(R.id.toolbar_title);

        mTitle.setText(_mainTitle + "\n" + MyApplication.addRemarksTitle);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom mTitle view in the toolbar carries the
        // text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);

        // The toolbar's side buttons have no role on this screen, so both are removed from the
        // layout.
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        rcv_shipping_address_remarks = findViewById(R.id.rcv_shipping_address_remarks);
        tv_add_name = findViewById(R.id.tv_add_name);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void fun_bindRemarksDetails() {
        System.out.println("Remarks details-->" + MyApplication._ShippingAddressRemarksHistory);
        // A null or empty history string skips binding entirely, so no adapter is set and the list
        // keeps whatever it showed before, which is blank on first display.
        if (MyApplication._ShippingAddressRemarksHistory != null && !MyApplication._ShippingAddressRemarksHistory.isEmpty()) {
            addressRemarksDetailsModelArrayList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(MyApplication._ShippingAddressRemarksHistory);
                for (int index = 0; index < jsonArray.length(); index++) {
                    AddressRemarksDetailsModel addressRemarksDetailsModel = new AddressRemarksDetailsModel();

                    JSONObject jsonObject = jsonArray.getJSONObject(index);

                    // optInt and optString fall back to 0 and an empty string for missing keys, so
                    // a record with absent fields still produces a row instead of aborting the
                    // loop.
                    int id = jsonObject.optInt("id");
                    String addressname = jsonObject.optString("addressname");
                    String statusname = jsonObject.optString("statusname");
                    String remark = jsonObject.optString("remark");
                    String createddatetime = jsonObject.optString("createddatetime");
                    int status = jsonObject.optInt("status");

                    addressRemarksDetailsModel.setRemarkId(id);
                    addressRemarksDetailsModel.setAddressname(addressname);
                    addressRemarksDetailsModel.setStatusname(statusname);
                    addressRemarksDetailsModel.setRemark(remark);
                    // The timestamp is converted to local time before it is stored, so the adapter
                    // receives display-ready text.
                    addressRemarksDetailsModel.setCreateddatetime(MyApplication.convertUTCToLocalTime(createddatetime));
                    addressRemarksDetailsModel.setStatusCode(status);

                    addressRemarksDetailsModelArrayList.add(addressRemarksDetailsModel);
                }

                // The adapter is attached only after the whole array parses, so an exception
                // part-way through leaves the previous list on screen.
                addressRemarksDetailsAdapter = new AddressRemarksDetailsAdapter(addressRemarksDetailsModelArrayList);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                rcv_shipping_address_remarks.setLayoutManager(layoutManager);
                rcv_shipping_address_remarks.setAdapter(addressRemarksDetailsAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
