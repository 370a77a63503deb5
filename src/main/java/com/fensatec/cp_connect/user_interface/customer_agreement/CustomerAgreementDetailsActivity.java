/*
 * Shows one agreement page in a WebView. onCreate opens a progress dialog, sets up the WebView and
 * back button, then reads the intent: the title extra fills the header and the code "1" to "6"
 * picks a path appended to ConstKey.BASE_URL_FOR_CALCULATER. The dialog is dismissed when a page
 * finishes loading. Links tapped inside the page load in the same WebView, except mailto links,
 * which go to another app.
 */
package com.fensatec.cp_connect.user_interface.customer_agreement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.R;

public class CustomerAgreementDetailsActivity extends AppCompatActivity {
    WebView web_view_calculator;
    String webUrl,requstType;
    ImageView img_back;
    TextView tv_page_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_agreement_details);
        Utility.changeStatusBarColor(this);
        // The dialog opened here is dismissed by onPageFinished; funGetId must come before
        // getIntentData, which uses web_view_calculator and tv_page_title.
        Progress.startProgress(this);
        funGetId();
        getIntentData();
    }

    private void funGetId() {
        web_view_calculator = findViewById(R.id.web_view_calculator);
        img_back = findViewById(R.id.img_back);
        tv_page_title = findViewById(R.id.tv_page_title);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // JavaScript and DOM storage are switched on for the loaded pages, and clearCache(true)
        // also drops disk-cached files, so each visit fetches the page again.
        web_view_calculator.getSettings().setJavaScriptEnabled(true);
        web_view_calculator.clearCache(true);
        web_view_calculator.getSettings().setDomStorageEnabled(true);
        web_view_calculator.getSettings().setDomStorageEnabled(true);

        // The client is set here, before getIntentData calls loadUrl, so the first page load
        // already reports to onPageFinished.
        web_view_calculator.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                //When the page is done loading
                //Cancel the progress bar
                super.onPageFinished(view, url);
                // onPageFinished can fire again for each link followed inside the view, so
                // stopDialog may be called more than once.
                Progress.stopDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells the WebView the app has handled the navigation itself.
                return handleUrl(view, request.getUrl().toString());
            }

            private boolean handleUrl(WebView view, String url){
                // A mailto link is handed to whatever app handles ACTION_VIEW for that URI instead
                // of being loaded as a page.
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app can handle mailto links; the link is ignored.
                    }
                    return true;
                } else {
                    // Every other URL loads in this same WebView, so tapped links stay inside the
                    // screen.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null){
            tv_page_title.setText(intent.getStringExtra("page_title"));
            requstType = intent.getStringExtra("key_url_type");

            // The "key_url_type" extra must be present, since equalsIgnoreCase is called on it;
            // codes mirror CustomerAgreementActivity, e.g. "3" selects "t2privacypolicy".
            if (requstType.equalsIgnoreCase("1")){
                webUrl = "partnerprogramterms";
            } else if (requstType.equalsIgnoreCase("2")){
                webUrl = "redemptioninstructions";
            } else if (requstType.equalsIgnoreCase("3")){
                webUrl = "t2privacypolicy";
            } else if (requstType.equalsIgnoreCase("4")){
                webUrl = "termsofuse";
            }
            else if (requstType.equalsIgnoreCase("5")){
                webUrl = "scanningreminder";
            }
            else if (requstType.equalsIgnoreCase("6")){
                webUrl = "cpplusrmapolicy";
            }
            // The full address is the base string followed by the path, e.g. the base plus
            // "termsofuse" for code "4".
            web_view_calculator.loadUrl(ConstKey.BASE_URL_FOR_CALCULATER + webUrl);
        }
    }
}
