/*
 * Collects a shipping address and posts it, together with any contacts in the shared
 * MyApplication.localContactModelArrayList, to the create-address endpoint. Country, state and
 * city are chained. onCreate loads the countries. A country pick clears state and city and loads
 * that country's states. A state pick clears the city and loads its cities, and each list feeds a
 * dropdown dialog. On save the inputs are copied into fields, validated in a fixed order, turned
 * with the contacts into a JSON body and posted. The contact list is rebound on every resume
 * because AddNewContactActivity edits the same shared list.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.fensatec.partnerportat2.adapters.CommonDropDownModel;
import com.fensatec.partnerportat2.adapters.LocalContactAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.common.DialogCreater;
import com.fensatec.partnerportat2.common.drop_down_Responce_Handler;
import com.fensatec.partnerportat2.model.LocalContactListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick dispatches on the view id for the save button, the three
 * location fields and the two contact buttons.
 */
public class AddNewAddress extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the running instance, cleared in onDestroy, and used as the context for
     * the dropdown dialogs and the loader.
     */
    public static AddNewAddress addNewAddress;
    EditText edtName, edtMobile, edtAddress, edtPincode, edtGst_no;
    TextView tvCountry, tvState, tvCity, filter_badge_noti;
    Button save_add_address;
    /**
     * Filled from the inputs when save is tapped and read back by the 401 retry in
     * callApiAddNewAddress, so a retried request carries the same name, mobile, address, pincode
     * and GST as the first attempt.
     */
    String _name, _mobile, _address, _state, _city, _pinCode, _gstNo, _country;

    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    LinearLayout li_lay_no_contact_list;
    Button btn_add_new_contact, btn_view_all_list;
    LocalContactListModel contactListModel;
    LocalContactAdapter localContactAdapter;
    RecyclerView rcv_contact_list;

    /**
     * Backing lists for the three dropdown dialogs; each is cleared when its request is sent and
     * filled only with entries not marked isDeleted.
     */
    private ArrayList<CommonDropDownModel> countryList;
    private ArrayList<CommonDropDownModel> stateList;
    private ArrayList<CommonDropDownModel> cityList;
    /**
     * Characters that the input filter below drops when one of them is typed on its own.
     */
    private String blockCharacterSet = "~#^|$%&*!_";
    String newStr = "";
    /**
     * Contacts array from the current save, kept so the 401 retry resends the same array.
     */
    JSONArray jsonArray;
    /**
     * Id of the latest country whose states were requested; a states response for any other id is
     * discarded.
     */
    private int requestedCountryId;
    /**
     * Id of the latest state whose cities were requested, checked the same way by the city
     * response.
     */
    private int requestedStateId;

    // Rejects input that matches one of the blocked characters
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // source is the whole inserted chunk, so this is a substring test against the set.
            // Typing "#" gives "#", which the set contains, and returning "" drops it. Pasting
            // "a#" is not a substring of the set and is kept. Returning null accepts the input
            // unchanged.
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_address);
        // Published before any dialog or loader in this screen can use it as their context.
        addNewAddress = this;
        setLeftMenu();
        // getIds also fires the country request, so countries start loading as soon as the screen
        // is created.
        getIds();
    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon =  findViewById(R.id.right_icon);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);

        edtName = findViewById(R.id.edtName);
        edtMobile = findViewById(R.id.edtMobile);
        edtAddress = findViewById(R.id.edtAddress);
        edtPincode = findViewById(R.id.edtPincode);
        edtGst_no = findViewById(R.id.edtGst_no);
        tvCountry = findViewById(R.id.tvCountry);
        tvState = findViewById(R.id.tvState);
        tvCity = findViewById(R.id.tvCity);



        save_add_address = findViewById(R.id.save_add_address);

        li_lay_no_contact_list =  findViewById(R.id.li_lay_no_contact_list);
        rcv_contact_list =  findViewById(R.id.rcv_contact_list);
        btn_add_new_contact =  findViewById(R.id.btn_add_new_contact);
        btn_view_all_list =  findViewById(R.id.btn_view_all_list);

        save_add_address.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        btn_add_new_contact.setOnClickListener(this);
        btn_view_all_list.setOnClickListener(this);

        countryList = new ArrayList<CommonDropDownModel>();
        stateList = new ArrayList<CommonDropDownModel>();
        cityList = new ArrayList<CommonDropDownModel>();



        callCountryApi();
    }

    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Add Shipping Address");
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the title text is set on the toolbar's own TextView
        // above.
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
        // Rebinding here picks up contacts added or deleted in AddNewContactActivity, which edits
        // the same MyApplication list.
        fn_bindDataToRcv();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points to this instance, so an older instance
        // destroyed after a newer one's onCreate does not wipe the newer reference.
        if (addNewAddress == this) {
            addNewAddress = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_new_contact:
                startActivity(new Intent(AddNewAddress.this, AddNewContactActivity.class));
                break;
            case R.id.btn_view_all_list:
                // With no contacts the button is also hidden by fun_hideAndShow, so a tap on an
                // empty list does nothing.
                if (MyApplication.localContactModelArrayList.size() > 0) {
                    startActivity(new Intent(AddNewAddress.this, AddNewContactActivity.class));
                }
                break;
            case R.id.save_add_address:
                // The inputs are copied into fields before validating because the 401 retry in
                // callApiAddNewAddress reads them back from this instance.
                _name = MyApplication.getInstance().getEditTextString(edtName);
                _mobile = MyApplication.getInstance().getEditTextString(edtMobile);
                _address = MyApplication.getInstance().getEditTextString(edtAddress);
                _pinCode = MyApplication.getInstance().getEditTextString(edtPincode);
                _gstNo =MyApplication.getInstance().getEditTextString(edtGst_no);
                _country = MyApplication.getInstance().getTextViewString(tvCountry);
                _state = MyApplication.getInstance().getTextViewString(tvState);
                _city = MyApplication.getInstance().getTextViewString(tvCity);
                if (validateAllField()) {
                    fun_contactListJsonArray();
                }
                break;

            case R.id.tvCity:
                // City needs a state first. If cityList is still empty, because the city request
                // has not returned or the state has no cities, a toast is shown instead of the
                // dialog.
                if (tvState.getText().toString().trim().isEmpty()) {
                    MyApplication.showToast(getString(R.string.please_select_the_state));
                } else {
                    if (cityList.isEmpty()) {
                        new DialogCreater().showToast(addNewAddress, getString(R.string.city_not_found_for_the_selected_state));
                    } else {
                        new DialogCreater().showDialogCommonDropdownAdd(addNewAddress, cityList, "City", tvCity, new drop_down_Responce_Handler() {
                            public void responce(int cityId, boolean success) {
                                System.out.println("Selected cityId-->" + cityId);
                            }
                        });
                    }
                }
                break;
            case R.id.tvCountry:
                // The dialog is given countryList as it stands, so it holds whatever
                // callCountryApi has filled by the time of the tap.
                new DialogCreater().showDialogCommonDropdownAdd(addNewAddress, countryList, "Country", tvCountry, new drop_down_Responce_Handler() {
                    public void responce(int CountryIds, boolean success) {
                        // Only a successful pick resets the chain. The state and city text and
                        // tags are cleared so no id from the old country stays on them, cityList
                        // is emptied, and the new country's states are requested.
                        if (success) {
                            tvState.setText("");
                            tvState.setTag(null);
                            tvCity.setText("");
                            tvCity.setTag(null);
                            cityList.clear();
                            callStateApi(CountryIds);
                        }
                    }
                });
                break;

            case R.id.tvState:
                if (tvCountry.getText().toString().trim().isEmpty()) {
                    MyApplication.showToast(getString(R.string.please_select_the_country));
                } else {
                    // stateList is cleared when the states request is sent, so until that response
                    // arrives this toast appears even for a country that has states.
                    if (stateList.isEmpty()) {
                        MyApplication.showToast(getString(R.string.state_not_found_for_the_selected_country));
                    } else {
                        // A successful state pick clears the city and starts the city request for
                        // that state id.
                        new DialogCreater().showDialogCommonDropdownAdd(addNewAddress, stateList, "State", tvState, new drop_down_Responce_Handler() {
                            public void responce(int stateId, boolean success) {
                                if (success) {
                                    tvCity.setText("");
                                    tvCity.setTag(null);
                                    callCityApi(stateId);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    private void callCountryApi() {
        // Cleared first so that calling it again, as the 401 retry does, starts from an empty list
        // instead of appending a second copy.
        countryList.clear();
        API.GET("api/Country/GetAll", new Api_Responce_Handler() {
            public void success(JSONObject responce) {
                JSONArray parentArray = responce.optJSONArray("response");
                if (parentArray.length() > 0) {
                    CommonDropDownModel countryModel;
                    for (int i = 0; i < parentArray.length(); i++) {
                        JSONObject parentObj = parentArray.optJSONObject(i);
                        // optBoolean gives false when isDeleted is absent, so entries without the
                        // flag are listed.
                        if (!parentObj.optBoolean("isDeleted")) {
                            countryModel = new CommonDropDownModel(parentObj.optString("countryName"), parentObj.optInt("countryId"));
                            System.out.println("Country Name-->" + parentObj.optString("countryName"));
                            System.out.println("Country Id-->" + parentObj.optString("countryId"));
                            countryList.add(countryModel);
                        }
                    }

                }
            }

            public void failure(String errorCode) {
                System.out.println("Token expired error code-->" + errorCode);
                MyApplication.showToast(errorCode);
                // On 401 a successful token refresh repeats the request, otherwise the login flow
                // is started; any other code is only shown as a toast.
                if (errorCode.equalsIgnoreCase("401")) {
                    if (MyApplication.getInstance().callRefreshTokenApi()) {
                        callCountryApi();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }


    /**
     * The country id goes into the query string. The list is cleared right away and responses for
     * an earlier country are ignored, so its states never mix with the new ones.
     */
    public void callStateApi(final int countryId) {
        stateList.clear();
        requestedCountryId = countryId;
        API.GET("api/State/Statebycountry?Countryid=" + countryId, new Api_Responce_Handler() {
            public void success(JSONObject response) {
                // Example: picking country 5 and then 7 sets requestedCountryId to 7, so a late
                // response for 5 compares 5 with 7 and returns without touching stateList.
                if (countryId != requestedCountryId) {
                    return;
                }
                CommonDropDownModel stateModel;
                JSONArray parentArray = response.optJSONArray("response");
                if (parentArray.length() > 0) {
                    for (int i = 0; i < parentArray.length(); i++) {
                        JSONObject parentObj = parentArray.optJSONObject(i);
                        if (!parentObj.optBoolean("isDeleted")) {
                            stateModel = new CommonDropDownModel(parentObj.optString("stateName"), parentObj.optInt("stateId"));
                            stateList.add(stateModel);
                        }
                    }

                }
            }

            public void failure(String errorCode) {
                System.out.println("Token expred error code-->" + errorCode);
            }
        });
    }

    public void callCityApi(final int stateId) {
        cityList.clear();
        requestedStateId = stateId;
        API.GET("api/City/Citybystate?Stateid=" + stateId, new Api_Responce_Handler() {
            public void success(JSONObject response) {
                // Same guard as for states: after picking state 12 and then 30, a late response
                // for 12 is dropped because requestedStateId is 30.
                if (stateId != requestedStateId) {
                    return;
                }
                CommonDropDownModel cityModel;
                JSONArray parentArray = response.optJSONArray("response");
                if (parentArray.length() > 0) {
                    for (int i = 0; i < parentArray.length(); i++) {
                        JSONObject parentObj = parentArray.optJSONObject(i);
                        if (!parentObj.optBoolean("isDeleted")) {
                            cityModel = new CommonDropDownModel(parentObj.optString("cityName"), parentObj.optInt("cityId"));
                            cityList.add(cityModel);
                        }
                    }
                }

            }

            public void failure(String errorCode) {
                System.out.println("Token expired error code-->" + errorCode);
            }
        });

    }



    /**
     * Builds the create-address body and posts it. Name, mobile, address, pincode and GST come
     * from the parameters. The three location ids come from the tags on the country, state and
     * city views. The customer name and the ids come from MyApplication's saved values.
     */
    private void callApiAddNewAddress(String _name, String _mobile, String _address, String _pinCode, String _gstNo, String _country, String _state, String _city,JSONArray jsonArray) {
        // Stored so the 401 retry can pass the same array.
        this.jsonArray = jsonArray;
        MyApplication.showloader(addNewAddress,"Adding Address Please wait");
        JSONObject _jsonObject = new JSONObject();

        try {
            _jsonObject.put("addressname", _name);
            _jsonObject.put("addressmobile", _mobile);
            _jsonObject.put("addresscustomer", _address);
            _jsonObject.put("addresscountryid", tvCountry.getTag());
            _jsonObject.put("addressstateid", tvState.getTag());
            _jsonObject.put("addresscityid", tvCity.getTag());
            _jsonObject.put("addresspincode", _pinCode);
            _jsonObject.put("addressgstnumber",_gstNo);
            _jsonObject.put("customername", MyApplication.getSaveString("name",MyApplication.getInstance()));
            _jsonObject.put("customerid",MyApplication.getSaveInt("userId",MyApplication.getInstance()));
            _jsonObject.put("createdbyid",MyApplication.getSaveInt("userId",MyApplication.getInstance()));
            // contactdetails is sent as the array's text, a JSON string value rather than a nested
            // array. With no contacts the value is null, and org.json's put removes the key for a
            // null value, so the field is left out of the body.
            if (jsonArray != null ){
                _jsonObject.put("contactdetails", jsonArray.toString());
            }else {
                _jsonObject.put("contactdetails", (String) null);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        System.out.println("JSON DATA to Add new Address  " + _jsonObject.toString());

        API.POST_REQEST_WH("api/PurchaseOrder/CreateAddress", _jsonObject, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                MyApplication.hideLoader();

                MyApplication.showToast("Address has been added successfully");
                // Success closes the screen without reading the response body.
                finish();
            }

            @Override
            public void failure(String errorCode) {
                MyApplication.showToast(errorCode);
                // Only a 401 retries: a successful refresh calls this method again with the values
                // stored on this instance, otherwise the login flow is started.
                if (errorCode.equalsIgnoreCase("401")){
                    if (MyApplication.getInstance().callRefreshTokenApi()){
                        callApiAddNewAddress(AddNewAddress.this._name, AddNewAddress.this._mobile, AddNewAddress.this._address, AddNewAddress.this._pinCode, AddNewAddress.this._gstNo, AddNewAddress.this._country, AddNewAddress.this._state, AddNewAddress.this._city, AddNewAddress.this.jsonArray);
                    }else {
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. The name must
     * be at least 2 characters, so "A" is rejected. A GST number that trims to 14 characters
     * fails, while 15 or more passes.
     */
    private boolean validateAllField() {
        if (MyApplication.getInstance().getEditTextString(edtName).isEmpty()) {
            MyApplication.showToast("Please enter name");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(edtName).length() < 2) {
            MyApplication.showToast("Name should have 2 characters or more.");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(edtMobile).isEmpty()) {
            MyApplication.showToast("Please enter mobile no.");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(edtAddress).isEmpty()) {
            MyApplication.showToast("Please enter address");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(edtPincode).isEmpty()) {
            MyApplication.showToast("Please enter pincode");
            return false;
        } else if(MyApplication.getInstance().getEditTextString(edtGst_no).isEmpty()){
            MyApplication.showToast("Please enter Gst no.");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(edtGst_no).trim().length() < 15) {
            MyApplication.showToast("Gst no should be 15 character.");
            return false;
        } else if (MyApplication.getInstance().getTextViewString(tvCountry).isEmpty()) {
            MyApplication.showToast("Please select country");
            return false;
        } else if (MyApplication.getInstance().getTextViewString(tvState).isEmpty()) {
            MyApplication.showToast("Please select state");
            return false;
        } else if (MyApplication.getInstance().getTextViewString(tvCity).isEmpty()) {
            MyApplication.showToast("Please select city");
            return false;
        }
        return true;
    }

    private void fn_bindDataToRcv() {
        // A new adapter is built over the shared list on each call and fun_deleteContact then
        // attaches the delete listener to it. With an empty list the old adapter stays set but the
        // list view is hidden by fun_hideAndShow.
        if (MyApplication.localContactModelArrayList.size() > 0) {
            localContactAdapter = new LocalContactAdapter(MyApplication.localContactModelArrayList);
            LinearLayoutManager reLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_contact_list.setLayoutManager(reLayoutManager);
            rcv_contact_list.setAdapter(localContactAdapter);
            fun_deleteContact();
        }
        fun_hideAndShow();
    }

    private void fun_hideAndShow() {
        if (MyApplication.localContactModelArrayList.size() > 0) {
            li_lay_no_contact_list.setVisibility(View.GONE);
            rcv_contact_list.setVisibility(View.VISIBLE);
            btn_view_all_list.setVisibility(View.VISIBLE);
        } else {
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
            rcv_contact_list.setVisibility(View.GONE);
            btn_view_all_list.setVisibility(View.GONE);
        }
    }

    public void fun_deleteContact() {
        if (localContactAdapter != null) {
            localContactAdapter.setOnItemClickListener(new LocalContactAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int pos, LocalContactListModel contactListModel, int id) {
                    // pos indexes the shared list directly. The rebind that follows recreates the
                    // adapter with its listener and switches to the empty layout when the last
                    // contact is gone.
                    MyApplication.localContactModelArrayList.remove(pos);
                    localContactAdapter.notifyDataSetChanged();
                    MyApplication.showToast(getString(R.string.contact_deleted_successfully));
                    fn_bindDataToRcv();
                }
            });
        }
    }

    private void fun_contactListJsonArray() {
        // Each contact becomes an object with id 0, name and mobile, so two contacts give an array
        // of two such objects. With a null or empty list, null is passed instead.
        if (MyApplication.localContactModelArrayList != null && MyApplication.localContactModelArrayList.size() > 0) {
            JSONArray postdataarray = new JSONArray();
            for (int i = 0; i < MyApplication.localContactModelArrayList.size(); i++) {
                try {
                    JSONObject postobj = new JSONObject();
                    postobj.put("id",0);
                    postobj.put("name", MyApplication.localContactModelArrayList.get(i).get_name());
                    postobj.put("mobile", MyApplication.localContactModelArrayList.get(i).get_mobileNo());
                    postdataarray.put(postobj);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            System.out.println("posting json array-->"+postdataarray.toString());
            callApiAddNewAddress(_name, _mobile, _address, _pinCode, _gstNo, _country, _state, _city, postdataarray);
        } else {
            callApiAddNewAddress(_name, _mobile, _address, _pinCode, _gstNo, _country, _state, _city,null);
        }
    }

}
