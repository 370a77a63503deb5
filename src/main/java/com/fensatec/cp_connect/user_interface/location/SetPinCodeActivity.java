/*
 * Last step of the location picker: it shows the chosen country, state and city, takes a pin code,
 * and on acceptance writes the full selection into ConstKey and closes the whole picker. The names
 * arrive as intent extras from CityListActivity. The country and city ids were stored in ConstKey
 * by their list adapters when their rows were tapped. The change links and the done button close
 * earlier picker screens through their static handles, each checked for null first. This lets the
 * user land on the chosen step or leave the picker entirely.
 */
package com.fensatec.cp_connect.user_interface.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.R;

public class SetPinCodeActivity extends AppCompatActivity {

    TextView tv_country, tv_state_name, tv_city_name, tv_change_country,
            tv_change_state, tv_change_city;
    Button btn_done;
    EditText edt_pincode;
    ImageView img_back;
    ImageButton img_btn_cancel_pincode;
    /**
     * Holds the last text read by the done button.
     */
    String pinCode;

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- On Create Method ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pin_code_activity);
        Utility.changeStatusBarColor(this);
        // Views must be bound before fun_getIntentData fills them and fun_ClickEvent attaches
        // listeners.
        GetId();
        fun_getIntentData();
        fun_ClickEvent();
        // Hide SoftKeyPad
        Utility.fun_hideSoftKeyPad(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- Get Id ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    void GetId() {
        tv_country = findViewById(R.id.tv_country);
        tv_state_name = findViewById(R.id.tv_state_name);
        tv_city_name = findViewById(R.id.tv_city_name);
        tv_change_country = findViewById(R.id.tv_change_country);
        tv_change_state = findViewById(R.id.tv_change_state);
        tv_change_city = findViewById(R.id.tv_change_city);
        edt_pincode = findViewById(R.id.edt_pincode);
        btn_done = findViewById(R.id.btn_done);
        img_back = findViewById(R.id.img_back);
        img_btn_cancel_pincode = findViewById(R.id.img_btn_cancel_pincode);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------
    //----------------------------- Function to get Intent Data  ---------------------------------
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------

    private void fun_getIntentData() {
        Intent i = getIntent();
        if (i != null) {
            // Only names are passed here; the ids are read from ConstKey when the pin code is
            // accepted.
            tv_country.setText(i.getStringExtra("key_country_name"));
            tv_state_name.setText(i.getStringExtra("key_state_name"));
            tv_city_name.setText(i.getStringExtra("key_city_name"));
        }
    }

    private void fun_ClickEvent() {
        // Changing the city closes only this screen, uncovering the city list beneath it.
        tv_change_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        // Changing the state also closes the city list, so the state list is shown next.
        tv_change_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (CityListActivity.cityListActivity != null) {
                    CityListActivity.cityListActivity.finish();
                }
            }
        });
        // Changing country closes this screen, the city list and the state list, so the country
        // list is shown next.
        tv_change_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (CityListActivity.cityListActivity != null) {
                    CityListActivity.cityListActivity.finish();
                }
                if (StateListActivity.stateListActivity != null) {
                    StateListActivity.stateListActivity.finish();
                }
            }
        });
        img_btn_cancel_pincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinCode = edt_pincode.getText().toString();
                // Checks run in order, and the first one that fails picks the toast. For example,
                // 012345 fails the leading-zero check even though it has six characters, 56001
                // passes that check and fails the length check, and 560001 is accepted.
                if (pinCode == null || pinCode.isEmpty()) {
                    Utility.fun_displayToast(SetPinCodeActivity.this,
                            getString(R.string.please_enter_pin_code));
                } else if (pinCode.startsWith("0")) {
                    Utility.fun_displayToast(SetPinCodeActivity.this,
                            getString(R.string.please_enter_valid_pin_code));
                } else if (pinCode.length() != 6) {
                    Utility.fun_displayToast(SetPinCodeActivity.this,
                            getString(R.string.please_enter_six_digit_pin_code));
                } else {
                    // The pin code must be stored before the summary string below is built from
                    // ConstKey.
                    ConstKey.signUpPinCode = edt_pincode.getText().toString();
                    // All three earlier picker screens are closed if still alive, so finishing
                    // this one returns to the screen that opened the location picker.
                    if (LocationActivity.locationActivity != null) {
                        LocationActivity.locationActivity.finish();
                    }
                    if (StateListActivity.stateListActivity != null) {
                        StateListActivity.stateListActivity.finish();
                    }
                    if (CityListActivity.cityListActivity != null) {
                        CityListActivity.cityListActivity.finish();
                    }


                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    System.out.println("Country id-->" + ConstKey.signUpcountryId);
                    System.out.println("State id-->" + ConstKey.signUpstateId);
                    System.out.println("City id-->" + ConstKey.signUpcityId);
                    System.out.println("Pin id-->" + pinCode);
                    // Joins the names and pin with a comma and space, giving for example India,
                    // Kerala, Kochi, 682001.
                    ConstKey.signUpSelctedLocation =
                            ConstKey.signUpcountryName +", "+
                                    ConstKey.signUpstatename + ", "+
                                    ConstKey.signUpcityName + ", "
                                    + ConstKey.signUpPinCode;
                    // This screen is finished last, after every shared value has been written.
                    finish();
                }
            }
        });
    }

}
