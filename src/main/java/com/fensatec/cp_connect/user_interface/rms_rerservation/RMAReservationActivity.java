/*
 * Shows a web page inside this screen: onCreate sets the layout and status bar colour, then
 * funGetId makes the back arrow close the screen and loads the "rma" path under ConstKey.BASE_URL
 * into a WebView with JavaScript and DOM storage enabled.
 */
package com.fensatec.cp_connect.user_interface.rms_rerservation;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.R;

public class RMAReservationActivity extends AppCompatActivity {

     ImageView img_back;
    WebView web_view_calculator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_reservation_activity_layout);
        Utility.changeStatusBarColor(this);
        funGetId();
    }

    private void funGetId() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        web_view_calculator = findViewById(R.id.web_view_calculator);
        WebSettings websettings = web_view_calculator.getSettings();
        websettings.setJavaScriptEnabled(true);

        websettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps links the page opens inside this WebView instead of handing
        // them to an external browser.
        web_view_calculator.setWebViewClient(new WebViewClient());
        web_view_calculator.loadUrl(ConstKey.BASE_URL + "rma");

    }
}
