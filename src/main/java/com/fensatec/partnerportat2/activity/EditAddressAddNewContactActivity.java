/*
 * Lets the user build up the contact list of an address being edited. Contacts live in the shared
 * MyApplication.addressContactListModelArrayList, and this screen only changes that list and
 * redraws it. onResume and each successful add bind a new EditAddressAddContactListAdapter, and
 * deleteContact, reached through the static instance field, removes an entry by position.
 * toggleContactViews then fades in either the RecyclerView or the empty-list placeholder,
 * depending on whether the shared list has entries.
 */
package com.fensatec.partnerportat2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.EditAddressAddContactListAdapter;
import com.fensatec.partnerportat2.model.AddressContactListModel;

public class EditAddressAddNewContactActivity extends AppCompatActivity implements View.OnClickListener {

    public static EditAddressAddNewContactActivity editAddressAddNewContactActivity;
    Button btn_add_contact;
    EditAddressAddContactListAdapter editAddressAddContactListAdapter;
    Toolbar toolbar;
    ImageButton left_icon, right_icon;

    AddressContactListModel contactListModel;
    RecyclerView rcv_contact_list;
    EditText edt_name, edt_mobile;
    String _name, _mobile;
    LinearLayout li_lay_no_contact_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_address_add_new_contact_activity);
        // Static reference so other classes can reach deleteContact. It points at the most
        // recently created instance until that instance is destroyed.
        editAddressAddNewContactActivity = this;
        setLeftMenu();
        getIds();
    }

    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        rcv_contact_list = (RecyclerView) findViewById(R.id.rcv_contact_list);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        btn_add_contact = (Button) findViewById(R.id.btn_add_contact);
        li_lay_no_contact_list = (LinearLayout) findViewById(R.id.li_lay_no_contact_list);
        // The activity itself is the click listener, and onClick filters clicks by view id.
        btn_add_contact.setOnClickListener(this);

    }

    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = toolbar.findViewById(R.id.toolbar_title);
        tv_title.setText("Add New Contact List");
        setSupportActionBar(toolbar);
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

        // Placeholder visibility is set here from the shared list, then fn_bindDataToRcv and
        // toggleContactViews set it again with a fade.
        if (!MyApplication.addressContactListModelArrayList.isEmpty()) {

            li_lay_no_contact_list.setVisibility(View.GONE);
        } else {
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
        }
        fn_bindDataToRcv();

    }
    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points at this instance, so destroying an older
        // instance after a newer one was created does not wipe the newer reference.
        if (editAddressAddNewContactActivity == this) {
            editAddressAddNewContactActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_contact) {
            _name = MyApplication.getInstance().getEditTextString(edt_name);
            _mobile = MyApplication.getInstance().getEditTextString(edt_mobile);
            // Only the name is required, and an empty mobile is accepted. A valid entry is
            // appended to the shared list, and IsAddNewAddressFromEdit is set to true in
            // MyApplication state.
            if (validateField()) {
                contactListModel = new AddressContactListModel();
                // New contacts get id 0, whereas entries parsed from an existing address's JSON in
                // ContactListActivity carry their stored id.
                contactListModel.set_id(0);
                contactListModel.set_name(_name);
                contactListModel.set_mobileNo(_mobile);
                MyApplication.addressContactListModelArrayList.add(contactListModel);
                MyApplication.IsAddNewAddressFromEdit = true;
                fn_bindDataToRcv();

            }

        }
    }

    private void fn_bindDataToRcv() {
        if (MyApplication.addressContactListModelArrayList != null && !MyApplication.addressContactListModelArrayList.isEmpty()) {
            // A fresh adapter wraps the shared list on every bind instead of notifying the
            // existing one.
            editAddressAddContactListAdapter = new EditAddressAddContactListAdapter(MyApplication.addressContactListModelArrayList);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_contact_list.setLayoutManager(layoutManager);
            rcv_contact_list.setAdapter(editAddressAddContactListAdapter);

            // The inputs are cleared only in the non-empty branch. After a successful add that
            // branch is always taken, which readies the fields for the next contact.
            edt_name.setText(null);
            edt_mobile.setText(null);
        } else {
            rcv_contact_list.setVisibility(View.GONE);
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
        }
        toggleContactViews();
    }

    private void toggleContactViews() {
        if (!MyApplication.addressContactListModelArrayList.isEmpty()) {
            li_lay_no_contact_list.setVisibility(View.GONE);
            // Alpha is reset to 0 before the view becomes visible, so the animation fades it from
            // transparent to opaque. For example, the first add switches from the placeholder to a
            // list that fades in over 300 ms.
            rcv_contact_list.setAlpha(0f);
            rcv_contact_list.setVisibility(View.VISIBLE);
            rcv_contact_list.animate().alpha(1f).setDuration(300).start();
        } else {
            rcv_contact_list.setVisibility(View.GONE);
            li_lay_no_contact_list.setAlpha(0f);
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
            li_lay_no_contact_list.animate().alpha(1f).setDuration(300).start();
        }
    }

    private boolean validateField() {
        // Reads the field again instead of using _name, and both hold the same text at this point
        // in onClick.
        if (MyApplication.getInstance().getEditTextString(edt_name).isEmpty()) {
            MyApplication.showToast(getString(R.string.please_enter_name));
            return false;
        }
        return true;
    }

    /**
     * position must lie between 0 and size-1 of the shared list, otherwise remove throws. If the
     * list was never bound, the entry is still removed but no refresh, toast or view toggle
     * happens.
     */
    public void deleteContact(int position) {
        MyApplication.addressContactListModelArrayList.remove(position);
        if (editAddressAddContactListAdapter == null) {
            return;
        }
        // Full refresh of all rows after the removal. Deleting the last contact then lets
        // toggleContactViews fade in the placeholder.
        editAddressAddContactListAdapter.notifyDataSetChanged();

        MyApplication.showToast(getString(R.string.contact_deleted_successfully));
        toggleContactViews();
    }
}
