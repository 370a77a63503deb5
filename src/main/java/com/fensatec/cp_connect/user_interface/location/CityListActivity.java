/*
 * Shows the cities of one state, fetched from the server, in a list the user can narrow by typing,
 * and passes the picked city on to the pin-code screen. onCreate binds the views, reads the
 * country and state from the launching intent, then requests the city list. The response callback
 * builds a CityListAdapter, which the search box's watcher then filters. A tapped row calls back
 * into fun_ItemClickEvent through the static cityListActivity handle, which SetPinCodeActivity
 * also reads to close this screen. The handle is set in onCreate and cleared in onDestroy.
 */
package com.fensatec.cp_connect.user_interface.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CityListActivity extends AppCompatActivity {


    TextView tv_country, tv_state_name, tv_change_country, tv_change_state;
    ImageButton img_btn_cancel_city;
    ImageView img_back;
    EditText edt_search_city;
    RecyclerView rcv_city_list;
    CityListAdapter cityListAdapter;
    String stateId, stateName;
    /**
     * Static handle to the live instance. CityListAdapter uses it to deliver row taps and
     * SetPinCodeActivity uses it to finish this screen from another one. It is null before
     * onCreate and after onDestroy, and SetPinCodeActivity checks for that before each use.
     */
    public static CityListActivity cityListActivity;
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- On Create Method ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        Utility.changeStatusBarColor(this);
        // Set before the list is fetched, so it is in place by the time any row can be tapped.
        cityListActivity = this;
        // Views must be bound first, because fun_getIntentData writes into the text views and the
        // request below needs the stateId read from the intent.
        GetId();
        fun_getIntentData();
        //--------- Function for hittings api function
        funCallCityListAPI();
        fun_ClickEvent();

        // Hide SoftKeyPad
        Utility.fun_hideSoftKeyPad(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points here, so destroying an older instance does
        // not wipe out a newer one that has already replaced it.
        if (cityListActivity == this) {
            cityListActivity = null;
        }
        super.onDestroy();
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- Get Id ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    void GetId() {
        tv_country = findViewById(R.id.tv_country);
        tv_state_name = findViewById(R.id.tv_state_name);
        tv_change_country = findViewById(R.id.tv_change_country);
        tv_change_state = findViewById(R.id.tv_change_state);
        img_btn_cancel_city = findViewById(R.id.img_btn_cancel_city);
        img_back = findViewById(R.id.img_back);
        edt_search_city = findViewById(R.id.edt_search_city);
        rcv_city_list = findViewById(R.id.rcv_city_list);

        // Each edit re-filters the list using the whole content of the box, not just the changed
        // characters.
        edt_search_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter exists only once the city request has succeeded, so anything typed
                // before then is ignored here.
                if (cityListAdapter != null) {
                    if (editable != null && !editable.toString().isEmpty()) {
                        cityListAdapter.getFilter().filter(editable);
                    } else {
                        // An empty or cleared box filters with an empty string, which makes the
                        // adapter show the full list again.
                        cityListAdapter.getFilter().filter("");
                    }
                }
            }
        });

    }



    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- Function to get Intent Data  ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    void fun_getIntentData() {
        Intent i = getIntent();
        if (i != null) {
            stateId = i.getStringExtra("key_state_id");
            stateName = i.getStringExtra("key_state_name");
            tv_country.setText("" + i.getStringExtra("key_country_name"));
            tv_state_name.setText("" + stateName);
        }
    }


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- call City api  ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    private void funCallCityListAPI() {
        Progress.startProgress(this);
        // The state id is appended to the path, so a state id of 12 requests
        // api/T2User/CityList/12.
        T2API.GET_REQUEST("api/T2User/CityList/" + stateId, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                // The progress dialog is stopped first on every outcome; a null result then leaves
                // the list empty and shows no message.
                Progress.stopDialog();
                if (result != null) {
                    try {
                        String objectResponse = result.toString();
                        CityListResponse objectResponseBean = new CityListResponse();
                        objectResponseBean =
                                new Gson().fromJson(objectResponse, CityListResponse.class);
                        // A response with no cities shows a no-records toast instead of building
                        // an adapter, leaving cityListAdapter null so searching does nothing.
                        if (objectResponseBean != null && objectResponseBean.getResponse().size() > 0) {
                            fun_inflateRecyclerView(objectResponseBean);
                        } else {
                            Utility.fun_displayToast
                                    (CityListActivity.this, getString(R.string.no_record_found));
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or binding, including a missing response
                        // list, is printed and the dialog is stopped again.
                        e.printStackTrace();
                        Progress.stopDialog();
                    }
                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                Utility.fun_displayToast(CityListActivity.this, error.toString());
            }
        });
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- inflate recycler view  ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    private void fun_inflateRecyclerView(CityListResponse objectResponseBean) {
        // The layout manager and adapter are set together here, so the list stays unrendered until
        // data arrives. Replacing the adapter also replaces what the search box filters.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rcv_city_list.setLayoutManager(layoutManager);
        cityListAdapter = new CityListAdapter(objectResponseBean.getResponse());
        rcv_city_list.setAdapter(cityListAdapter);
    }

    /**
     * Opens the pin-code screen with the country and state names taken from the header text views
     * and the tapped city name. The city id travels through ConstKey.signUpcityId, which the
     * adapter sets before calling here.
     */
    public void fun_ItemClickEvent(String city_name, String ciytId) {
        Intent i = new Intent(this, SetPinCodeActivity.class);
        i.putExtra("key_country_name", tv_country.getText().toString());
        i.putExtra("key_state_name", tv_state_name.getText().toString());
        i.putExtra("key_city_name", city_name);
        startActivity(i);
    }

    void fun_ClickEvent() {
        // Cancel and back both close this screen with a fade.
        img_btn_cancel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });

        // Change country and change state both only close this screen, returning to whichever
        // screen started it.
        tv_change_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_change_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }



}
