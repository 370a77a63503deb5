/*
 * Edits one saved shipping address taken from MyApplication.shippingAddressModelArrayList at
 * MyApplication.EditAdressPos. setData fills the form from that model, and the country, state and
 * city dropdowns are loaded from the server, with a choice at one level reloading the list for the
 * next. The address's contacts live in the shared MyApplication.addressContactListModelArrayList:
 * onCreate resets it, setData fills it from the model's JSON contact string, and onResume rebinds
 * it when MyApplication.IsAddNewAddressFromEdit is set. Saving validates the form, turns the
 * contacts back into JSON and sends the whole address in a PUT. Deleting asks for confirmation and
 * sends a GET delete request, and success on either closes the screen.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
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
import com.fensatec.partnerportat2.adapters.CommonDropDownModel;
import com.fensatec.partnerportat2.adapters.EditAddressContactListAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.common.DialogCreater;
import com.fensatec.partnerportat2.common.Pop_Up_Responce_Handler;
import com.fensatec.partnerportat2.common.drop_down_Responce_Handler;
import com.fensatec.partnerportat2.model.AddressContactListModel;
import com.fensatec.partnerportat2.model.ShippingAddressModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditShippingAddress extends AppCompatActivity {
    /**
     * Holds the latest created instance. Each onCreate overwrites it, and onDestroy of that
     * instance clears it. The listeners, dialogs and
     * loaders below use it as their Context.
     */
    public static EditShippingAddress editShippingAddress;
    /**
     * Each of these shows the chosen name as its text and holds the matching numeric id as its
     * tag; setData sets both from the model, and apiCall sends the tag as the id field.
     */
    private TextView country, state, city;
    private EditText name, mobile, address, pincode, gst_no_edit;
    /**
     * Options for the three dropdowns as name/id pairs; stateList and cityList get a new instance
     * on each callStateApi or callCityApi call.
     */
    private ArrayList<CommonDropDownModel> countryList, stateList, cityList;
    private Button save_edit_address;
    /**
     * The address being edited; fields that are not on the form, such as addressid, sapcode,
     * approval status and remark, are copied from it into the update body unchanged.
     */
    ShippingAddressModel data;
    /**
     * Reused for each row while parsing; every new instance is appended to the shared list, so
     * after parsing this field points at the last contact.
     */
    AddressContactListModel contactListModel;
    /**
     * Wraps the shared contact list; fun_delContact notifies it, so it must exist before any
     * contact is deleted.
     */
    EditAddressContactListAdapter editAddressContactListAdapter;
    LinearLayout li_lay_no_contact_list;
    RecyclerView rcv_edit_contact_list;
    Button btn_add_new_contact, btn_view_all_list;
    Toolbar toolbar;
    TextView filter_badge_noti;
    ImageButton left_icon, right_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_my_address);
        editShippingAddress = this;
        // Reset so that the first onResume after creation does not rebind the contacts; setData
        // binds them instead.
        MyApplication.IsAddNewAddressFromEdit = false;
        // A fresh list for each screen keeps contacts of an earlier address out of this one, since
        // fun_BindContactList appends to it.
        MyApplication.addressContactListModelArrayList = new ArrayList<AddressContactListModel>();
        setLeftMenu();
        getIds();
    }

    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);
        // The left toolbar icon becomes the delete button for this address; the right icon is not
        // used on this screen.
        left_icon.setImageResource(R.drawable.delete);
        right_icon.setVisibility(View.GONE);
        filter_badge_noti = (TextView) findViewById(R.id.filter_badge_noti);
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().common_popup(editShippingAddress, "Are you sure?",
                        "You want to delete this address .", R.drawable.logout_popup, new Pop_Up_Responce_Handler() {
                            @Override
                            public void responce(boolean value) {
                                // Only a confirmed choice deletes; a false response leaves the
                                // screen as it is.
                                if (value) {
                                    int addid = data.getAddressid();
                                    // The stored userId serves as both the owner id and the
                                    // creator id of the delete request.
                                    int customerid = MyApplication.getSaveInt("userId", MyApplication.getInstance());
                                    String completeURL = "api/MyAddress/Delete?id=" + addid + "&customerid=" + customerid + "&isdelete=true&createdbyid=" + customerid;
                                    System.out.println("Complete url-->" + completeURL);
                                    callApiDeleteAddress(addid, customerid);
                                }

                            }
                        });
            }
        });
        country = (TextView) findViewById(R.id.country);
        state = (TextView) findViewById(R.id.state);
        city = (TextView) findViewById(R.id.city);
        name = (EditText) findViewById(R.id.name);
        mobile = (EditText) findViewById(R.id.mobile);
        address = (EditText) findViewById(R.id.address);
        pincode = (EditText) findViewById(R.id.pincode);
        gst_no_edit = (EditText) findViewById(R.id.gst_no_edit);
        save_edit_address = (Button) findViewById(R.id.save_edit_address);
        btn_view_all_list = (Button) findViewById(R.id.btn_view_all_list);
        btn_add_new_contact = (Button) findViewById(R.id.btn_add_new_contact);
        li_lay_no_contact_list = (LinearLayout) findViewById(R.id.li_lay_no_contact_list);
        rcv_edit_contact_list = (RecyclerView) findViewById(R.id.rcv_edit_contact_list);

        save_edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every field passes validate and the device has a
                // connection; the request body is built in fun_contactListJson and apiCall.
                if (validate()) {
                    if (MyApplication.isConnectingToInternet(getApplicationContext()))
                        fun_contactListJson();
                    else
                        MyApplication.showToast(getResources().getString(R.string.no_internet_sub));
                }
            }
        });

        // The three lists exist before setData(); its callStateApi and callCityApi then give
        // the state and city lists new instances.
        countryList = new ArrayList<>();
        stateList = new ArrayList<>();
        cityList = new ArrayList<>();
        // setData needs every view above already looked up, since it writes the saved values into
        // them.
        setData();
        country.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new country makes the current state, city and pincode text stale, so they are
                // cleared before the dialog opens, and they stay cleared even if the dialog is
                // closed without a choice.
                state.setText("");
                city.setText("");
                pincode.setText("");

                DialogCreater dialogCreater = new DialogCreater();
                dialogCreater.showDialogCommonDropdownAdd(editShippingAddress, countryList, "Country", country,
                        new drop_down_Responce_Handler() {
                            @Override
                            public void responce(int value, boolean isSelected) {
                                if (isSelected) {
                                    // value is the chosen country id; the state list is reloaded
                                    // for it, while the city list keeps the previous state's
                                    // cities until a state is picked.
                                    callStateApi(value);
                                }
                            }
                        });
            }
        });

        state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state dropdown needs a country, and the check reads only the visible text.
                if (country.getText().toString().trim().isEmpty()) {
                    MyApplication.showToast("Please select the country");
                } else {
                    city.setText("");
                    // callStateApi empties the list at once, so a tap here before its response
                    // arrives, or for a country with no states, gives this toast.
                    if (stateList.isEmpty()) {
                        MyApplication.showToast("State not found for the selected country");
                    } else {
                        DialogCreater dialogCreater = new DialogCreater();
                        dialogCreater.showDialogCommonDropdownAdd(editShippingAddress, stateList, "State", state,
                                new drop_down_Responce_Handler() {
                                    @Override
                                    public void responce(int value, boolean isSelected) {
                                        if (isSelected) {
                                            // value is the chosen state id, and the city list is
                                            // reloaded for it.
                                            callCityApi(value);
                                        }
                                    }
                                });
                    }
                }
            }
        });

        city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (state.getText().toString().trim().isEmpty()) {
                    MyApplication.showToast("Please select the state");
                } else {
                    // Same rule as for states: the list is empty while callCityApi is in flight or
                    // when the state has no cities.
                    if (cityList.isEmpty()) {
                        DialogCreater dialogCreater = new DialogCreater();
                        dialogCreater.showToast(editShippingAddress, "City not found for the selected state");
                    } else {
                        DialogCreater dialogCreater = new DialogCreater();
                        // City is the last level, so its selection handler requests nothing
                        // further.
                        dialogCreater.showDialogCommonDropdownAdd(editShippingAddress, cityList, "City", city,
                                new drop_down_Responce_Handler() {
                                    @Override
                                    public void responce(int value, boolean isSelected) {

                                    }
                                });
                    }
                }
            }
        });

        // The country list is requested after setData, so the saved country is already shown
        // before the list arrives.
        callCountryApi();
        btn_add_new_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditShippingAddress.this, EditAddressAddNewContactActivity.class);
                startActivity(intent);
            }
        });

        // Opens the same contact screen as btn_add_new_contact.
        btn_view_all_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditShippingAddress.this, EditAddressAddNewContactActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Checks the fields in form order and stops at the first empty one, showing its message; for
     * example, with name filled and mobile empty, only "Please enter mobile no" appears and false
     * is returned. Every field is required, the GST number included.
     */
    public boolean validate() {
        if (MyApplication.getInstance().getEditTextString(name).isEmpty()) {
            MyApplication.showToast("Please enter name");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(mobile).isEmpty()) {
            MyApplication.showToast("Please enter mobile no");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(address).isEmpty()) {
            MyApplication.showToast("Please enter address");
            return false;
        } else if (MyApplication.getInstance().getTextViewString(country).isEmpty()) {
            MyApplication.showToast("Please select country");
            return false;
        } else if (MyApplication.getInstance().getTextViewString(state).isEmpty()) {
            MyApplication.showToast("Please select state");
            return false;
        } else if (MyApplication.getInstance().getTextViewString(city).isEmpty()) {
            MyApplication.showToast("Please select city");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(pincode).isEmpty()) {
            MyApplication.showToast("Please enter pincode");
            return false;
        } else if (MyApplication.getInstance().getEditTextString(gst_no_edit).isEmpty()) {
            MyApplication.showToast("Please enter gst no");
            return false;
        }
        return true;
    }

    /**
     * Reads the model at MyApplication.EditAdressPos, so that index must be valid in the shared
     * list before this screen starts. Each location name goes into the text and its id into the
     * tag, and then the state and city lists are requested for the saved ids, so those dropdowns
     * work without choosing the country again.
     */
    private void setData() {
        data = MyApplication.shippingAddressModelArrayList.get(MyApplication.EditAdressPos);
        country.setText(data.getAddresscountry());
        country.setTag(data.getAddresscountryid());
        state.setText(data.getAddressstate());
        state.setTag(data.getAddressstateid());
        city.setText(data.getAddresscity());
        city.setTag(data.getAddresscityid());
        name.setText(data.getAddressname());
        mobile.setText(data.getAddressmobile());
        address.setText(data.getAddresscustomer());
        pincode.setText(data.getAddresspincode());
        gst_no_edit.setText(data.getAddressgstnumber());
        callStateApi(data.getAddresscountryid());
        callCityApi(data.getAddressstateid());
        // Contact details arrive as a JSON string; when it is null or empty, the empty layout is
        // shown and the view-all button is hidden instead of parsing.
        if (data.getContactDetails() != null && !data.getContactDetails().isEmpty()) {
            fun_BindContactList(data);
            rcv_edit_contact_list.setVisibility(View.VISIBLE);
            li_lay_no_contact_list.setVisibility(View.GONE);
            btn_view_all_list.setVisibility(View.VISIBLE);
        } else {
            rcv_edit_contact_list.setVisibility(View.GONE);
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
            btn_view_all_list.setVisibility(View.GONE);
            System.out.println("Contact List----> not Vaailable");
        }
    }

    /**
     * Installs the custom toolbar as the action bar, hides the built-in title in favour of the
     * toolbar_title text, and shows the back icon, which onSupportNavigateUp handles.
     */
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView toolbar_title = ((TextView) toolbar.findViewById(R.id.toolbar_title));
        toolbar_title.setText("Edit Address");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset only in onCreate, so once it is set, every later resume rebinds the
        // list with a new adapter.
        if (MyApplication.IsAddNewAddressFromEdit) {
            fun_BindContactList();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if no newer instance has replaced it, so a screen
        // created after this one keeps its reference.
        if (editShippingAddress == this) {
            editShippingAddress = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sends the whole address in one PUT: form values for the editable fields, the tags as
     * location ids, values copied from data for the rest, and the stored userId as customer,
     * creator and updater. The loader shown here is hidden in both callbacks.
     */
    private void apiCall(JSONArray contactListArray) {
        MyApplication.showloader(editShippingAddress, "Updating Address Please wait");
        JSONObject body = new JSONObject();
        try {
            body.put("addressid", data.getAddressid());
            body.put("addressname", MyApplication.getInstance().getEditTextString(name));
            body.put("addressmobile", MyApplication.getInstance().getEditTextString(mobile));
            body.put("addresscustomer", MyApplication.getInstance().getEditTextString(address));
            body.put("addresscountryid", country.getTag());
            body.put("addresscountry", MyApplication.getInstance().getTextViewString(country));
            body.put("addressstateid", state.getTag());
            body.put("addressstate", MyApplication.getInstance().getTextViewString(state));
            body.put("addresscityid", city.getTag());
            body.put("addresscity", MyApplication.getInstance().getTextViewString(city));
            body.put("addresspincode", MyApplication.getInstance().getEditTextString(pincode));
            body.put("isdefaultaddress", data.isdefaultaddress);
            body.put("addresssapcode", data.getAddresssapcode());
            body.put("addressgstnumber", MyApplication.getInstance().getEditTextString(gst_no_edit));
            body.put("approvestatus", data.getApprovestatus());
            body.put("remark", data.getRemark());
            body.put("customername", data.getCustomername());
            body.put("approvestatusname", data.getApprovestatusname());
            body.put("useraddressemail", data.getUseraddressemail());
            body.put("customerid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            body.put("isdeleted", false);
            body.put("createdbyid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            // JSONObject.NULL keeps these keys in the body with a JSON null value.
            body.put("createddatetime", JSONObject.NULL);
            body.put("updatedbyid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            body.put("updateddatetime", JSONObject.NULL);
            body.put("message", JSONObject.NULL);
            // The contacts go as a string holding the array's JSON text, the same form setData
            // parses from getContactDetails. Putting a plain null removes the key, so with no
            // contacts the body has no contactdetails entry at all.
            if (contactListArray != null) {
                body.put("contactdetails", contactListArray.toString());
            } else {
                body.put("contactdetails", null);
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with the fields put so
            // far.
            e.printStackTrace();
        }
        System.out.println("JSON DATA to update Address  " + body.toString());
        API.PUT_REQEST_WH("api/MyAddress/Update", body, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                MyApplication.hideLoader();
                JSONArray responce_array = result.optJSONArray("response");
                // Only a non-empty response array counts as success; an empty array hides the
                // loader and leaves the screen open with no message.
                if (responce_array.length() > 0) {
                    MyApplication.showToast("Your address Updated successfully!");
                    finish();
                }
            }

            @Override
            public void failure(String error_code) {
                MyApplication.hideLoader();
                // The error code is shown as it is, and no token refresh is tried for this
                // request.
                MyApplication.showToast(error_code);
                System.out.println("Token expred error code-->" + error_code);
            }
        });
    }

    /**
     * The list is emptied at once and refilled in the callback, so it is empty while the request
     * is in flight. Rows with isDeleted true are skipped. On failure the error code is shown, and a
     * 401 refreshes the token and retries or goes to login.
     */
    public void callCountryApi() {
        countryList.clear();
        API.GET("api/Country/GetAll", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                JSONArray responce_array = result.optJSONArray("response");
                if (responce_array.length() > 0) {
                    for (int i = 0; i < responce_array.length(); i++) {
                        JSONObject obj = responce_array.optJSONObject(i);
                        // optBoolean returns false when isDeleted is missing, so such rows are
                        // kept.
                        if (!obj.optBoolean("isDeleted")) {
                            CommonDropDownModel commonDropDownModel = new CommonDropDownModel(obj.optString("countryName"), obj.optInt("countryId"));
                            countryList.add(commonDropDownModel);
                        }
                    }
                }
            }

            @Override
            public void failure(String error_code) {
                System.out.println("Token expred error code-->" + error_code);
                MyApplication.showToast(error_code);
                if (error_code.equalsIgnoreCase("401")) {
                    // After a successful refresh the method calls itself, which clears the list
                    // again and repeats the request.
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
     * Same pattern as callCountryApi, keyed by countryId, but a failure is only logged. A missing
     * stateId in a row becomes 0 through optInt.
     */
    public void callStateApi(int countryId) {
        // Each request gets its own new list, captured in requestStateList, so a response fills
        // only the list of the request that made it; an older response that arrives late fills a
        // list that stateList no longer points to.
        stateList = new ArrayList<>();
        final ArrayList<CommonDropDownModel> requestStateList = stateList;
        API.GET("api/State/Statebycountry?Countryid=" + countryId, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                JSONArray responce_array = result.optJSONArray("response");
                if (responce_array.length() > 0) {
                    for (int i = 0; i < responce_array.length(); i++) {
                        JSONObject obj = responce_array.optJSONObject(i);
                        if (!obj.optBoolean("isDeleted")) {
                            CommonDropDownModel commonDropDownModel = new CommonDropDownModel(obj.optString("stateName"), obj.optInt("stateId"));
                            requestStateList.add(commonDropDownModel);
                        }
                    }
                }
            }

            @Override
            public void failure(String error_code) {
                System.out.println("Token expred error code-->" + error_code);
            }
        });
    }

    /**
     * Loads the cities of one state the same way callStateApi loads states: the list is replaced
     * at once, filled on success from rows not marked isDeleted, and left empty when a failure is
     * only logged.
     */
    public void callCityApi(int stateId) {
        cityList = new ArrayList<>();
        final ArrayList<CommonDropDownModel> requestCityList = cityList;
        API.GET("api/City/Citybystate?Stateid=" + stateId, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                JSONArray responce_array = result.optJSONArray("response");
                if (responce_array.length() > 0) {
                    for (int i = 0; i < responce_array.length(); i++) {
                        JSONObject obj = responce_array.optJSONObject(i);
                        if (!obj.optBoolean("isDeleted")) {
                            CommonDropDownModel commonDropDownModel = new CommonDropDownModel(obj.optString("cityName"), obj.optInt("cityId"));
                            requestCityList.add(commonDropDownModel);
                        }
                    }
                }
            }

            @Override
            public void failure(String error_code) {
                System.out.println("Token expred error code-->" + error_code);
            }
        });
    }

    /**
     * Deletes through a GET whose query sets isdelete=true, with customerid as both owner and
     * creator. Any success response closes the screen without reading the body. A 401 failure
     * hides the loader and shows no toast, while other codes are shown.
     */
    private void callApiDeleteAddress(int addid, int customerid) {
        MyApplication.showloader(editShippingAddress, "Deleting Address Please wait");
        API.GET("api/MyAddress/Delete?id=" + addid + "&customerid=" + customerid + "&isdelete=true&createdbyid=" + customerid, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                MyApplication.hideLoader();
                MyApplication.showToast("Your address Deleted successfully!");
                finish();
            }

            @Override
            public void failure(String error_code) {
                MyApplication.hideLoader();
                if (!error_code.equalsIgnoreCase("401")) {
                    MyApplication.showToast(error_code);
                }
            }
        });
    }

    /**
     * Parses the contact JSON of the model at EditAdressPos, appends one AddressContactListModel
     * per element to the shared list, and binds a new adapter on that list. A missing id becomes
     * 0, and a missing name or mobile becomes an empty string, through the opt calls. A parse
     * error or an element that is not an object stops the loop and is only logged; rows added
     * before it stay in the list, but no adapter is set.
     */
    private void fun_BindContactList(ShippingAddressModel data) {
        ShippingAddressModel shippingAddressModelArrayList = MyApplication.shippingAddressModelArrayList.get(MyApplication.EditAdressPos);
        if (shippingAddressModelArrayList.getContactDetails() != null && !shippingAddressModelArrayList.getContactDetails().isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(shippingAddressModelArrayList.getContactDetails());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    contactListModel = new AddressContactListModel();
                    contactListModel.set_id(jsonObject.optInt("id"));
                    contactListModel.set_name(jsonObject.optString("name"));
                    contactListModel.set_mobileNo(jsonObject.optString("mobile"));
                    MyApplication.addressContactListModelArrayList.add(contactListModel);
                }
                editAddressContactListAdapter = new EditAddressContactListAdapter(MyApplication.addressContactListModelArrayList);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                rcv_edit_contact_list.setLayoutManager(mLayoutManager);
                rcv_edit_contact_list.setAdapter(editAddressContactListAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rebinds the shared list with a new adapter only when it has rows; with an empty list the old
     * adapter stays and fun_hideAndShow shows the empty layout. The visibility of the view-all
     * button is not changed here.
     */
    private void fun_BindContactList() {
        if (MyApplication.addressContactListModelArrayList.size() > 0) {
            editAddressContactListAdapter = new EditAddressContactListAdapter(MyApplication.addressContactListModelArrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_edit_contact_list.setLayoutManager(mLayoutManager);
            rcv_edit_contact_list.setAdapter(editAddressContactListAdapter);
        }
        fun_hideAndShow();
    }

    /**
     * Chooses between the list and the empty layout by the shared list's size alone.
     */
    private void fun_hideAndShow() {
        if (MyApplication.addressContactListModelArrayList.size() > 0) {
            li_lay_no_contact_list.setVisibility(View.GONE);
            rcv_edit_contact_list.setVisibility(View.VISIBLE);
        } else {
            li_lay_no_contact_list.setVisibility(View.VISIBLE);
            rcv_edit_contact_list.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the contact at position from the shared list and refreshes the adapter, so position
     * must be a valid index and the adapter must already exist. After the last contact is removed,
     * the empty layout is shown. The change reaches the server when the address is next saved.
     */
    public void fun_delContact(int position) {
        MyApplication.addressContactListModelArrayList.remove(position);
        editAddressContactListAdapter.notifyDataSetChanged();
        MyApplication.showToast(getString(R.string.contact_deleted_successfully));
        fun_hideAndShow();
    }

    /**
     * Turns the shared list into objects with the same id, name and mobile keys that
     * fun_BindContactList reads, then calls apiCall. For example, two contacts give a two-element
     * array, and no contacts gives apiCall(null). A row that fails to serialise is logged and left
     * out.
     */
    private void fun_contactListJson() {
        if (MyApplication.addressContactListModelArrayList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < MyApplication.addressContactListModelArrayList.size(); i++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", MyApplication.addressContactListModelArrayList.get(i).get_id());
                    jsonObject.put("name", MyApplication.addressContactListModelArrayList.get(i).get_name());
                    jsonObject.put("mobile", MyApplication.addressContactListModelArrayList.get(i).get_mobileNo());
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("posting json array-->" + jsonArray.toString());
            apiCall(jsonArray);
        } else {
            apiCall(null);
        }
    }
}
