/*
 * Shows the privacy policy page in a WebView and reports acceptance to the calling activity.
 * getViewID keeps Accept disabled until enableAcceptIfAtBottom finds that the page cannot scroll
 * further down; that check runs after each page load and on every scroll. performClick then wires
 * Accept to return RESULT_OK, while the other two buttons just close the screen.
 */
package com.fensatec.cp_connect.user_interface.consent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.R;

public class ConsentActivity extends AppCompatActivity {
    TextView backButton, btnAccept, btnNotNow;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        Utility.changeStatusBarColor(ConsentActivity.this);

        getViewID();
        performClick();

    }


    private void getViewID() {
        btnAccept = findViewById(R.id.btnAccept);
        btnNotNow = findViewById(R.id.btnNotNow);
        backButton = findViewById(R.id.backButton);
        webView = findViewById(R.id.webView);
        // Accept starts out both disabled and unclickable. The scroll listener and the page-load
        // check below are the only places that turn it back on.
        btnAccept.setClickable(false);
        btnAccept.setEnabled(false);

        webView.loadUrl(ConstKey.BASE_URL_FOR_CALCULATER + "privacypolicy");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posting defers the check until after the current layout pass, so a short page
                // that already fits on screen unlocks Accept without any scrolling.
                view.post(() -> enableAcceptIfAtBottom());
            }
        });

        // Accept becomes available only once the policy has been scrolled to the bottom
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> enableAcceptIfAtBottom());

    }

    private void enableAcceptIfAtBottom() {
        // canScrollVertically(1) is false once no more content lies below; nothing here disables
        // the button again after this.
        if (!webView.canScrollVertically(1)) {
            btnAccept.setClickable(true);
            btnAccept.setEnabled(true);
            btnAccept.setBackgroundResource(R.drawable.button);
            btnAccept.setTextColor(Color.WHITE);
        }
    }

    private void performClick() {

        btnAccept.setOnClickListener(v -> {

            // Only this path sets a result; closing any other way leaves the default
            // RESULT_CANCELED.
            setResult(RESULT_OK, new Intent());
            finish();
        });
        btnNotNow.setOnClickListener(v -> finish());

        backButton.setOnClickListener(v -> finish());
    }
}
