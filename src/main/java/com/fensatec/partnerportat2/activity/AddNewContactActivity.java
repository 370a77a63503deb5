/*
 * Collects name and mobile pairs into the shared MyApplication.localContactModelArrayList, which
 * AddNewAddress shows and posts with the address. Tapping add validates both fields, refuses a
 * mobile number already in the list, appends the contact and rebinds the list, which also clears
 * the inputs. Tapping a row's delete removes that entry and rebinds again.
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
import com.fensatec.partnerportat2.adapters.LocalContactAdapter;
import com.fensatec.partnerportat2.model.LocalContactListModel;

public class AddNewContactActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance.
     */
    public static AddNewContactActivity addNewContactActivity;
    RecyclerView rcv_contact_list;
    EditText edt_name,edt_mobile;
    Button btn_add_contact;
    String _name,_mobile;
    LocalContactListModel contactListModel;
    LocalContactAdapter localContactAdapter;
    LinearLayout li_lay_no_contact_list;
    Toolbar toolbar;
    ImageButton left_icon, right_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_contact_activity);
        addNewContactActivity = this;
        setLeftMenu();
        getIds();

    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon =  findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        rcv_contact_list = findViewById(R.id.rcv_contact_list);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        btn_add_contact = findViewById(R.id.btn_add_contact);
        li_lay_no_contact_list = findViewById(R.id.li_lay_no_contact_list);
        btn_add_contact.setOnClickListener(this);

    }

    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Add New Contact List");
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
    public void onClick(View view) {
        // Only the add button has this activity as its click listener, so any other id falls
        // through.
        if (view.getId() == R.id.btn_add_contact){
            _name = MyApplication.getInstance().getEditTextString(edt_name);
            _mobile = MyApplication.getInstance().getEditTextString(edt_mobile);
            if (validateField()){
                // Duplicates are judged by mobile number alone, so two contacts may share a name.
                if (!isAvailableMobileNo(_mobile)){
                    contactListModel = new LocalContactListModel();
                    contactListModel.set_name(_name);
                    contactListModel.set_mobileNo(_mobile);
                    MyApplication.localContactModelArrayList.add(contactListModel);
                    fn_bindDataToRcv();

                }else MyApplication.showToast("This mobile number is already addedd");
            }
        }
    }

    private boolean validateField() {
        if (MyApplication.getInstance().getEditTextString(edt_name).isEmpty()) {
            MyApplication.showToast("Please enter name");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(edt_mobile).isEmpty()) {
            MyApplication.showToast("Please enter mobile no.");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.localContactModelArrayList.size() > 0) {
            li_lay_no_contact_list.setVisibility(View.GONE);
        } else {
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
        }
        // Rebinding on resume shows any removals made from AddNewAddress, which works on the same
        // list.
        fn_bindDataToRcv();
    }

    @Override
    protected void onDestroy() {
        if (addNewContactActivity == this) {
            addNewContactActivity = null;
        }
        super.onDestroy();
    }

    private void fn_bindDataToRcv(){
        // A fresh adapter is built each time. The inputs are cleared only when the list is
        // non-empty, which it always is right after a successful add, so each add leaves the
        // fields blank for the next entry.
        if(MyApplication.localContactModelArrayList.size()>0){
            localContactAdapter = new LocalContactAdapter(MyApplication.localContactModelArrayList);
            LinearLayoutManager reLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_contact_list.setLayoutManager(reLayoutManager);
            rcv_contact_list.setAdapter(localContactAdapter);
            edt_name.setText(null);
            edt_mobile.setText(null);
            fun_deleteContact();
        }
        fun_hideAndShow();
    }
    private void fun_hideAndShow(){
        if (MyApplication.localContactModelArrayList.size() > 0) {
            li_lay_no_contact_list.setVisibility(View.GONE);
            rcv_contact_list.setVisibility(View.VISIBLE);
        } else {
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
            rcv_contact_list.setVisibility(View.GONE);
        }
    }
    /**
     * Has no null check on localContactAdapter, so it relies on being called right after
     * fn_bindDataToRcv has built the adapter.
     */
    public void fun_deleteContact() {
        localContactAdapter.setOnItemClickListener(new LocalContactAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, LocalContactListModel contactListModel, int id) {
                // pos indexes the shared list. The rebind then rebuilds the adapter with its
                // listener, or switches to the empty layout when the last contact is removed.
                MyApplication.localContactModelArrayList.remove(pos);
                MyApplication.showToast(getString(R.string.contact_deleted_successfully));
                localContactAdapter.notifyDataSetChanged();
                fn_bindDataToRcv();
            }
        });
    }

    /**
     * Compares case-insensitively against every stored mobile, and the scan does not stop at the
     * first match. With "98765" stored, "98765" returns true. Null or empty input returns false
     * without scanning.
     */
    private boolean isAvailableMobileNo(String mobNo){
        boolean isAvailable = false;
        if (mobNo != null && !mobNo.isEmpty()){
            for (int i=0;i<MyApplication.localContactModelArrayList.size();i++){
                if (mobNo.equalsIgnoreCase(MyApplication.localContactModelArrayList.get(i).get_mobileNo()))
                    isAvailable = true;
            }
        }
        return isAvailable;
    }
}
