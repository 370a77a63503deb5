/*
 * Shows the app's terms-and-conditions web page under a toolbar with a back arrow. A WebView loads
 * the "termsandcondition" page under API.BASEURL_WEB_VIEW with JavaScript and DOM storage on,
 * after clearing its cache. Links the user follows load in the same WebView. A progress bar
 * appears when such a link is followed and hides when any page finishes. A custom chrome client
 * supplies a small blank bitmap as the default video poster.
 */
package com.fensatec.partnerportat2.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;

public class PrivacyPolicyActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        setLeftMenu();
        getIds();
    }

    private void getIds() {
        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        filter_badge_noti.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar1);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.setScrollbarFadingEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaces the default user agent, so the server sees the fixed string "AndroidWebView".
        webView.getSettings().setUserAgentString("AndroidWebView");
        // Passing true also clears the disk cache, so each opening fetches the page again.
        webView.clearCache(true);
        webView.getSettings().setDomStorageEnabled(true);

        WebChromeClient webChromeClient = new WebChromeClientCustomPoster();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new myWebClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(API.BASEURL_WEB_VIEW + "termsandcondition");
    }
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.trems_and_condition));
        setSupportActionBar(toolbar);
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

    /**
     * Returns a new 10x10 ARGB bitmap. New bitmaps start with all pixels zero, so the poster is
     * fully transparent.
     */
    public class WebChromeClientCustomPoster extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Loads every followed URL in this WebView and returns true to mark the navigation as
         * handled. The bar is turned on only here, so on the first load its visibility comes from
         * the layout.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;

        }

        /**
         * Hides the bar after every finished page, including the first one.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

        }

    }
}
