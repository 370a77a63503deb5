/*
 * Shows the contacts of one shipping address as a list. onCreate inflates the layout, sets up the
 * toolbar and looks up the views. Every onResume then takes the address at
 * MyApplication.EditAdressPos in the shared MyApplication.shippingAddressModelArrayList, parses
 * its contact details JSON array into AddressContactListModel entries and attaches a fresh
 * AddressContactListAdapter. Because parsing runs on each resume, a change to that shared address
 * made while this screen is paused shows when the user returns.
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
import com.fensatec.partnerportat2.adapters.AddressContactListAdapter;
import com.fensatec.partnerportat2.model.AddressContactListModel;
import com.fensatec.partnerportat2.model.ShippingAddressModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactListActivity extends AppCompatActivity {

    AddressContactListAdapter addressContactListAdapter;
    Toolbar toolbar;
    ImageButton left_icon, right_icon;

    ArrayList<AddressContactListModel> addressContactListModelArrayList;
    AddressContactListModel contactListModel;
    ShippingAddressModel contactModel;
    RecyclerView rcv_address_contact_list;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        // Created once here and reused, since fun_ContactList clears and refills this same list on
        // every resume.
        addressContactListModelArrayList = new ArrayList<>();
        setLeftMenu();
        getIds();

    }

    private void getIds() {

        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);

        // The toolbar layout carries two side buttons that this screen does not use, so both are
        // removed from the layout.
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        rcv_address_contact_list = (RecyclerView) findViewById(R.id.rcv_address_contact_list);

    }

    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText("Address Contact");
        setSupportActionBar(toolbar);
        // The built-in title is turned off so only the custom toolbar_title text shows, and the up
        // arrow leads to onSupportNavigateUp, which acts like the back key.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }
    @Override
    protected void onResume() {
        super.onResume();
        fun_ContactList();

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void fun_ContactList() {
        // EditAdressPos must be a valid index into the shared list. This call sits outside the try
        // block, so a bad index throws and is not caught here. When the details string is null or
        // empty the method does nothing and any list already shown stays.
        contactModel = MyApplication.shippingAddressModelArrayList.get(MyApplication.EditAdressPos);
        if(contactModel.getContactDetails() != null && !contactModel.getContactDetails().isEmpty()){
            System.out.println("Contact List---->" + contactModel.getContactDetails());
            try {
                JSONArray jsonArray = new JSONArray(contactModel.getContactDetails());

                // rebuilt on every resume, so drop the previous entries first
                addressContactListModelArrayList.clear();
                String name = "";
                String mobile = "";
                int id = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    contactListModel = new AddressContactListModel();
                    // optInt and optString return 0 and an empty string for a missing key, so an
                    // entry such as {"name":"A"} still yields a contact with id 0 and an empty
                    // mobile. For [{"id":5,"name":"A","mobile":"123"}] one row with id 5 is built.
                    id = jsonObject.optInt("id");
                    name = jsonObject.optString("name");
                    mobile = jsonObject.optString("mobile");
                    contactListModel.set_id(id);
                    contactListModel.set_name(name);
                    contactListModel.set_mobileNo(mobile);
                    addressContactListModelArrayList.add(contactListModel);


                }
                // A new adapter and layout manager are set on each pass instead of notifying the
                // old adapter.
                addressContactListAdapter = new AddressContactListAdapter(addressContactListModelArrayList);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                rcv_address_contact_list.setLayoutManager(layoutManager);
                rcv_address_contact_list.setAdapter(addressContactListAdapter);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
