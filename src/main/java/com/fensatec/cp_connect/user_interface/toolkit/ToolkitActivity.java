/*
 * Shows a menu of three calculator buttons; each one opens CalculatorActivity with the
 * "key_calc_type" extra set to "1", "2" or "3". Views are looked up and click listeners attached
 * in onResume, so this happens again each time the screen returns to the foreground, and each pass
 * replaces the previous listeners.
 */
package com.fensatec.cp_connect.user_interface.toolkit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.partnerportat2.R;

public class ToolkitActivity extends AppCompatActivity {
    ImageView img_back;
    LinearLayout btnStorageCalc, btnBandwidthCalc, btnLensCalc;
    /**
     * Holds the type chosen by the last click; it is only copied into the launching intent.
     */
    String calcuatorType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolkit);
        Utility.changeStatusBarColor(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // GetId must run before HandleClickEvent, because the listeners are attached to the fields
        // GetId fills and would otherwise be null.
        GetId();
        HandleClickEvent();
    }

    void GetId() {
        img_back = findViewById(R.id.img_back);
        btnStorageCalc = findViewById(R.id.li_lay_storage_calculator);
        btnBandwidthCalc = findViewById(R.id.li_lay_bandwidth_calculator);
        btnLensCalc = findViewById(R.id.li_lay_lens_calculator);
    }

    void HandleClickEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        btnStorageCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" selects the capacity-calculator page, titled Storage Calculator, in
                // CalculatorActivity.
                calcuatorType = "1";
                Intent intent = new Intent(ToolkitActivity.this, CalculatorActivity.class);
                intent.putExtra("key_calc_type", calcuatorType);
                startActivity(intent);

            }
        });

        btnBandwidthCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" selects the bandwidth-calculator page in CalculatorActivity.
                calcuatorType = "2";
                Intent intent = new Intent(ToolkitActivity.this, CalculatorActivity.class);
                intent.putExtra("key_calc_type", calcuatorType);
                startActivity(intent);

            }
        });

        btnLensCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "3" selects the lens-calculator page in CalculatorActivity.
                calcuatorType = "3";
                Intent intent = new Intent(ToolkitActivity.this, CalculatorActivity.class);
                intent.putExtra("key_calc_type", calcuatorType);
                startActivity(intent);

            }
        });
    }
}
