/*
 * Shows one of three web calculators in a WebView, chosen by the "key_calc_type" string extra that
 * ToolkitActivity sets to "1", "2" or "3". onCreate configures the WebView and shows a progress
 * dialog that is dismissed when a page finishes loading. getIntentData then builds the page URL
 * from ConstKey.BASE_URL_FOR_CALCULATER plus a path and sets the matching page title.
 */
package com.fensatec.cp_connect.user_interface.toolkit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.R;

public class CalculatorActivity extends AppCompatActivity {
    ImageView img_back;
    WebView web_view_calculator;
    TextView textviewPagetitle;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        Utility.changeStatusBarColor(this);
        handler = new Handler();
        // The progress dialog opened here is closed only in onPageFinished below, so it stays up
        // until a page load completes.
        Progress.startProgress(this);
        img_back=findViewById(R.id.img_back);
        textviewPagetitle=findViewById(R.id.textviewPagetitle);

        web_view_calculator = (WebView) findViewById(R.id.web_view_calculator);
        web_view_calculator.getSettings().setDomStorageEnabled(true);
        web_view_calculator.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view_calculator.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache, including disk files, makes the calculator pages load fresh from the
        // server on each visit.
        web_view_calculator.clearCache(true);
        web_view_calculator.getSettings().setDomStorageEnabled(true);
        web_view_calculator.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient also keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        web_view_calculator.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Progress.stopDialog();
            }});
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This runs last because getIntentData writes to web_view_calculator and
        // textviewPagetitle, which must already be looked up and configured.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String key_calc_type = intent.getStringExtra("key_calc_type");
            // The type maps "1" to capacity-calculator, "2" to bandwidth-calculator and "3" to
            // lens-calculator; the values exclude each other, so at most one branch loads a page,
            // and any other value loads nothing.
            if(key_calc_type.equalsIgnoreCase("1")){
                web_view_calculator.loadUrl(ConstKey.BASE_URL_FOR_CALCULATER+"capacity-calculator");
                textviewPagetitle.setText("Storage Calculator");
            }
            if(key_calc_type.equalsIgnoreCase("2")){
                web_view_calculator.loadUrl(ConstKey.BASE_URL_FOR_CALCULATER+"bandwidth-calculator");
                textviewPagetitle.setText("Bandwith Calculator");
            }
            if(key_calc_type.equalsIgnoreCase("3")){
                web_view_calculator.loadUrl(ConstKey.BASE_URL_FOR_CALCULATER+"lens-calculator");
                textviewPagetitle.setText("Lens Calculator");
            }

        }
    }

}
