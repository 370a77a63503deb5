/*
 * First screen of the location picker: it fetches all countries, lists them with a search box, and
 * starts the state list for the tapped country. onCreate only sets the layout and the static
 * locationActivity handle. View binding and the country request run in onResume, so they repeat
 * every time the screen comes back to the front. The request callback creates the
 * CountryListAdapter that the search watcher filters, and the adapter reports taps back through
 * the static handle. SetPinCodeActivity uses the same handle to close this screen once a pin code
 * is accepted.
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

public class LocationActivity extends AppCompatActivity {


    ImageButton cancel;
    RecyclerView rcvCountry;
    LinearLayoutManager mLayoutManager;
    EditText edt_serch_country;
    CountryListAdapter countryListAdapter;
    ImageView img_back;
    /**
     * Static handle to the live instance, read by CountryListAdapter for taps and by
     * SetPinCodeActivity to finish this screen. It is null outside the span from onCreate to
     * onDestroy.
     */
    public static LocationActivity locationActivity;
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- On Create Method ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        Utility.changeStatusBarColor(this);
        // Set in onCreate rather than onResume, so it is assigned once per instance even if the
        // screen is resumed many times.
        locationActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still names this instance, so an older instance being destroyed
        // leaves a newer one's handle intact.
        if (locationActivity == this) {
            locationActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Because binding and fetching happen here, returning from the state list reloads the
        // countries and replaces the adapter.
        GetId();
        //--------- Function for hittings api function
        funCallCountryAPI();
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- Get Id ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    void GetId() {
        cancel = findViewById(R.id.img_btn_cancel_loacation);
        img_back = findViewById(R.id.img_back);
        rcvCountry = findViewById(R.id.rcv_country_list);
        edt_serch_country = findViewById(R.id.edt_serch_country);
        // The layout manager is attached before any data arrives; fun_inflateRecyclerView adds the
        // adapter later.
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rcvCountry.setLayoutManager(mLayoutManager);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edt_serch_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is null until the first successful country response, so typing
                // before then has no effect.
                if (countryListAdapter != null) {
                    if (editable != null && !editable.toString().isEmpty()) {
                        countryListAdapter.getFilter().filter(editable);
                    } else {
                        // Empty text filters with an empty string, which returns the full list.
                        countryListAdapter.getFilter().filter("");
                    }
                }
            }
        });
    }



    /**
     * Starts the state list with the country id and name as extras. This screen stays on the back
     * stack underneath it.
     */
    public void itemClickEvent(String country_id, String countryName) {
        Intent i = new Intent(this, StateListActivity.class);
        i.putExtra("key_country_id", country_id);
        i.putExtra("key_country_name", countryName);
        startActivity(i);

    }


    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- get Country List Api in JSOn  ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    void funCallCountryAPI() {
        Progress.startProgress(this);
        // Fixed path with no parameters; the response is parsed with Gson into
        // CountryListResponse.
        T2API.GET_REQUEST("api/T2User/CountryList", this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject result) {
                Progress.stopDialog();
                if (result != null) {
                    try {
                        String objectResponse = result.toString();
                        CountryListResponse objectResponseBean = new CountryListResponse();
                        objectResponseBean =
                                new Gson().fromJson(objectResponse, CountryListResponse.class);
                        // An empty list shows a no-records toast and leaves any earlier adapter in
                        // place.
                        if (objectResponseBean != null && objectResponseBean.getResponse().size() > 0) {
                            fun_inflateRecyclerView(objectResponseBean);
                        } else {
                            Utility.fun_displayToast
                                    (LocationActivity.this, getString(R.string.no_record_found));
                        }
                    } catch (Exception e) {
                        // Parsing or binding errors are only printed; the dialog was already
                        // stopped above.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String error) {
                // On failure only the dialog is stopped, and the list stays as it was.
                Progress.stopDialog();
            }
        });
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- inflate recycler view  ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    private void fun_inflateRecyclerView(CountryListResponse objectResponseBean) {
        // A new adapter over the full response replaces the old one. Any text already in the
        // search box is not reapplied until it changes.
        countryListAdapter = new CountryListAdapter(this, objectResponseBean.getResponse());
        rcvCountry.setAdapter(countryListAdapter);
    }


}
