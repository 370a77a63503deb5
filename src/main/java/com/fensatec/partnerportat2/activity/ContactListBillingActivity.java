/*
 * Shows the contacts of a billing address in a list, reusing the shipping contact list layout and
 * its title. The data comes from the JSON array string held in
 * MyApplication._billingAddressContactList. Each onResume parses it into
 * BillingAddressContactListModel entries and binds a new BillingAddressContactListAdapter, so the
 * list reflects that string whenever the screen returns to the foreground. onCreate must run
 * first, since it creates the list and finds the RecyclerView that onResume fills.
 */
package com.fensatec.partnerportat2.activity;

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
import com.fensatec.partnerportat2.adapters.BillingAddressContactListAdapter;
import com.fensatec.partnerportat2.model.BillingAddressContactListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactListBillingActivity extends AppCompatActivity {
    BillingAddressContactListAdapter billingAddressContactListAdapter;
    Toolbar toolbar;
    ImageButton left_icon, right_icon;

    ArrayList<BillingAddressContactListModel> arrayListbillingAddressContactModels;
    RecyclerView rcv_address_contact_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        // Kept for the life of the activity and cleared at the start of each parse in onResume.
        arrayListbillingAddressContactModels = new ArrayList<>();
        setLeftMenu();
        getIds();
    }

    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        // Both toolbar side buttons are unused on this screen and are removed from the layout.
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        rcv_address_contact_list = (RecyclerView) findViewById(R.id.rcv_address_contact_list);
    }
    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText("Address Contact");
        setSupportActionBar(toolbar);
        // Hiding the built-in title leaves only the custom toolbar_title, and the up arrow calls
        // onSupportNavigateUp, which forwards to the back action.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty string skips parsing entirely, leaving any previously bound list on
        // screen.
        if(MyApplication._billingAddressContactList != null && !MyApplication._billingAddressContactList.isEmpty()){
            System.out.println("Contact List---->" + MyApplication._billingAddressContactList);
            try {
                JSONArray jsonArray = new JSONArray(MyApplication._billingAddressContactList);
                // rebuilt on every resume, so drop the previous entries first
                arrayListbillingAddressContactModels.clear();
                String name = "";
                String mobile = "";
                for (int i = 0; i < jsonArray.length(); i++) {

                    BillingAddressContactListModel contactListModel = new BillingAddressContactListModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Only name and mobile are read, so unlike the shipping list no id is kept. A
                    // missing key gives an empty string, so {"mobile":"555"} becomes a row with an
                    // empty name.
                    name = jsonObject.optString("name");
                    mobile = jsonObject.optString("mobile");
                    contactListModel.set_name(name);
                    contactListModel.set_mobileNo(mobile);
                    arrayListbillingAddressContactModels.add(contactListModel);
                }
                // Each resume installs a new adapter and layout manager on the RecyclerView.
                billingAddressContactListAdapter = new BillingAddressContactListAdapter(arrayListbillingAddressContactModels);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                rcv_address_contact_list.setLayoutManager(layoutManager);
                rcv_address_contact_list.setAdapter(billingAddressContactListAdapter);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
