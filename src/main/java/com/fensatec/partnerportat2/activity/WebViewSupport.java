/*
 * Shows the support page in a WebView. The URL is API.BASEURL_WEB_VIEW plus "support/" plus the
 * saved userId, loaded with JavaScript and DOM storage enabled after the cache is cleared.
 * myWebClient sends tel: links to the dialer and mailto: links to a mail app, hides the progress
 * bar, and cancels loads that hit SSL errors. onResume checks connectivity and, when offline,
 * replaces the whole layout with a no-internet screen whose button relaunches this activity.
 * apiCall requests dashboard figures and stores them in MyApplication.dashboardCount.
 */
package com.fensatec.partnerportat2.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.DashboardCount;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewSupport extends AppCompatActivity {

    Toolbar toolbar;
    private ImageView ivPreview, back_arrow_play, full_view;
    private ProgressBar progressBar;
    ImageButton left_icon, right_icon;
    TextView filter_badge_noti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        // Fades between this screen and the previous one instead of using the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setLeftMenu();
        getIds();
    }

    private void getIds() {

        left_icon = findViewById(R.id.left_icon);
        right_icon = findViewById(R.id.right_icon);
        filter_badge_noti = findViewById(R.id.filter_badge_noti);
        left_icon.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);



        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The WebView is held only in this local variable; the clients keep working through the
        // view passed to their callbacks.
        WebView mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Replaces the whole default user agent with a fixed string, which the server sees on
        // every request from this view.
        mWebView.getSettings().setUserAgentString("AndroidWebView");
        // Passing true also removes cached files on disk, so each opening fetches the support page
        // from the network.
        mWebView.clearCache(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        WebChromeClientCustomPoster webChromeClient = new WebChromeClientCustomPoster();
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(new myWebClient());
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(new myWebClient());
        System.out.println("Support url-->" + API.BASEURL_WEB_VIEW + "support/" + MyApplication.getSaveInt("userId", MyApplication.getInstance()));
        // With a saved userId of 42, the request goes to BASEURL_WEB_VIEW followed by
        // "support/42".
        mWebView.loadUrl(API.BASEURL_WEB_VIEW + "support/" + MyApplication.getSaveInt("userId", MyApplication.getInstance()));
    }

    public class WebChromeClientCustomPoster extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A transparent 10x10 bitmap is returned as the poster for video elements, in place of
            // the WebView's default poster.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }


    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is required.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.toString().startsWith("mailto:")) {
                try {
                    // ACTION_SENDTO with a mailto URI targets only apps that handle sending mail.
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No installed app can handle mailto links; the link is ignored.
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancelling the handler stops the load, so a page with a certificate error is never
            // shown.
            handler.cancel();
        }
    }


    private void setLeftMenu() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Support");
        setSupportActionBar(toolbar);
        //set back button
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The check runs on every resume, not only at creation. When offline, setContentView
        // discards the WebView layout, so toolbar is looked up again in the new layout.
        if (!MyApplication.isConnectingToInternet(getApplicationContext())) {
            setContentView(R.layout.no_data_internet);
            TextView header_text = findViewById(R.id.header_text);
            TextView sub_text = findViewById(R.id.sub_text);
            TextView button_no = findViewById(R.id.button_no);
            ImageButton image = findViewById(R.id.image);
            header_text.setText(R.string.no_internet_head);
            sub_text.setText(R.string.no_internet_sub);
            button_no.setText(R.string.no_internet_btn);
            image.setBackgroundResource(R.mipmap.no_internet);
            toolbar = findViewById(R.id.toolbar_main);
            TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText("N/A");
            button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calling finish and then starting the same Intent relaunches the screen, so
                    // onCreate rebuilds the WebView layout and onResume checks connectivity again.
                    finish();
                    startActivity(getIntent());
                }
            });


        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Requests dashboard totals. When the response array has at least one entry, a DashboardCount
     * is built from the first object, with opt defaults for any missing keys.
     */
    private void apiCall() {
        MyApplication.showloader(this, "Please Wait...");
        API.GET("api/Home/Get/2", new Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                JSONArray dealArray = response.optJSONArray("response");
                JSONObject dealObj;
                if (dealArray.length() > 0) {
                    dealObj = dealArray.optJSONObject(0);
                    MyApplication.dashboardCount = new DashboardCount(dealObj.optDouble("walletBalance"),
                            dealObj.optDouble("creditLimit"),
                            dealObj.optDouble("cdcPercentage"),
                            dealObj.optString("paymentTerm"),
                            dealObj.optInt("customerid"),
                            dealObj.optDouble("totalMyWallet"),
                            dealObj.optDouble("totalMyOutstanding"),
                            dealObj.optDouble("totalOverdueAmount"),
                            dealObj.optInt("totalMyFavourite"),
                            dealObj.optInt("totalMyOrderinReview"),
                            dealObj.optInt("totalMyOrderPartialDelivered"),
                            dealObj.optInt("totalMyOrderrejected"),
                            dealObj.optString("customersapcode"),
                            dealObj.optString("customeroutstandingdate"));
                }
            }

            @Override
            public void failure(String response) {
                // On failure the response string is only printed; MyApplication.dashboardCount
                // keeps its previous value.
                System.out.println("Token expred error code-->" + response);
            }
        });
    }
}
