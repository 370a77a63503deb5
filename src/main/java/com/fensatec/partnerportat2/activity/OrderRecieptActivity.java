/*
 * Shows the result of placing an order: an intent extra selects either a success view with the
 * order details or a failure view with the last order-creation error message. Back or up finishes
 * the purchase and account screens through their static instance references, then opens a new
 * product main screen. Helpers can also capture the window as a bitmap, save it as a PNG on
 * external storage and share that file. They must run in that order, because sharing reads the
 * file path that saving records.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;

public class OrderRecieptActivity extends AppCompatActivity {
    /**
     * Prefix added to each message written through the Log4j logger below.
     */
    private static final String TAG = "T1 Order receipt Activity ";
    ImageButton left_icon, right_icon, logo;
    TextView header_text, sub_text, tvOrderDateTime, tvOrderNumber, tvAmount, tvOwnerName, tvOwnerMobile, tvOwnerEmail, filter_badge_noti;
    LinearLayout liLaySuccessSection;
    Toolbar toolbar;

    Logger log = Log4jHelper.getLogger("Order receipt");

    /**
     * Set by saveBitmap and read by shareIt; stays null until saveBitmap has run.
     */
    File imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_reciept_activity);
        log.info(TAG + "Open");
        setLeftMenu();
        getIds();
        // Runs after getIds because it writes into the views that getIds looks up.
        getIntentData();
    }
    private void getIds() {
        left_icon = (ImageButton) findViewById(R.id.left_icon);
        right_icon = (ImageButton) findViewById(R.id.right_icon);

        left_icon.setVisibility(View.GONE);

        right_icon.setVisibility(View.VISIBLE);
        right_icon.setImageResource(R.drawable.ic_baseline_share_24);
        right_icon.setVisibility(View.GONE);


        tvOrderDateTime = (TextView) findViewById(R.id.tvOrderDateTime);
        tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvOwnerName = (TextView) findViewById(R.id.tvOwnerName);
        tvOwnerMobile = (TextView) findViewById(R.id.tvOwnerMobile);
        tvOwnerEmail = (TextView) findViewById(R.id.tvOwnerEmail);
        header_text = (TextView) findViewById(R.id.header_text);
        sub_text = (TextView) findViewById(R.id.sub_text);
        logo = (ImageButton) findViewById(R.id.logo);
        right_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        liLaySuccessSection = (LinearLayout) findViewById(R.id.liLaySuccessSection);
    }
    private void setLeftMenu() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView _txt_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        _txt_title.setText("Receipt");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up action does exactly what back does.
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each static reference is finished only when it is non-null, so screens that hold no
        // instance are skipped.
        if (ProductCartActivity.productCartActivity != null) {
            ProductCartActivity.productCartActivity.finish();
        }
        if (OrderSummaryActivity.orderSummaryActivity != null) {
            OrderSummaryActivity.orderSummaryActivity.finish();
        }
        if (ProductDetail.productDetail != null) {
            ProductDetail.productDetail.finish();
        }
        // ProductMain is finished here too, and a new instance is started below, so the user lands
        // on a freshly created product main screen.
        if (ProductMain.productMain != null) {
            ProductMain.productMain.finish();
        }
        if (MyAccount.myAccount != null) {
            MyAccount.myAccount.finish();
        }
        if (MyOrder.myOrder != null) {
            MyOrder.myOrder.finish();
        }
        if (MyOrderDetails.myOrder != null) {
            MyOrderDetails.myOrder.finish();
        }
        if (MyInvoice.myOrder != null) {
            MyInvoice.myOrder.finish();
        }
        if (MyInvoiceDetails.myOrder != null) {
            MyInvoiceDetails.myOrder.finish();
        }
        if (SchemeDetail.schemeDetail != null) {
            SchemeDetail.schemeDetail.finish();
        }
        finish();
        Intent intent = new Intent(OrderRecieptActivity.this, ProductMain.class);
        startActivity(intent);
    }
    private void getIntentData() {
        Intent it = getIntent();
        if (it != null) {
            // Only the exact, case-sensitive values "success" and "failed" change the layout;
            // null, empty or any other value leaves the screen as inflated.
            String orderSuccess = it.getStringExtra("key_success");
            if (orderSuccess != null && !orderSuccess.isEmpty()) {
                if (orderSuccess.equals("success")) {
                    log.info(TAG + "Order create success");
                    logo.setImageResource(R.mipmap.ic_success);
                    tvOrderDateTime.setText(it.getStringExtra("key_order_date_time"));
                    tvOrderNumber.setText(it.getStringExtra("key_order_number"));
                    // The amount extra must be a numeric string. It is parsed to a double,
                    // reformatted by MyApplication.getFormatedAmount and prefixed with a rupee
                    // sign, and a non-numeric value makes parseDouble throw.
                    tvAmount.setText("₹ " + MyApplication.getFormatedAmount(Double.parseDouble(it.getStringExtra("key_order_amount"))));
                    tvOwnerName.setText(it.getStringExtra("key_owner_name"));
                    tvOwnerMobile.setText(it.getStringExtra("key_owner_mobile"));
                    tvOwnerEmail.setText(it.getStringExtra("key_owner_email"));
                } else if (orderSuccess.equals("failed")) {
                    logo.setImageResource(R.mipmap.ic_failed);
                    liLaySuccessSection.setVisibility(View.GONE);
                    header_text.setText(getString(R.string.falure_order_header_text));
                    // The sub text is read from the static error message held on
                    // OrderSummaryActivity rather than from an intent extra.
                    sub_text.setText(OrderSummaryActivity.orderCreateErrorMsg);
                    header_text.setTextColor(Color.parseColor("#ed3237"));
                    log.info(TAG + "Order create failed");
                }
            }
        }
    }

    /**
     * Turns on the root view's drawing cache and returns its cached bitmap of the whole window,
     * toolbar included.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }
    private void saveBitmap(Bitmap bitmap) {
        // Writes to the root of external storage under a fixed name, so each save replaces the
        // previous screenshot file.
        imagePath = new File(Environment.getExternalStorageDirectory() + "/scrnshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // PNG is lossless; the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Failures are logged and not rethrown; imagePath has already been assigned by this
            // point.
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }
    private void shareIt() {
        // Builds a file Uri from the saved path, so saveBitmap must have set imagePath first.
        Uri uri = Uri.fromFile(imagePath);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String shareBody = "My highest score with screen shot";
        sharingIntent.setType("image/*");
        String shareSub = "My Catch score";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Wraps the send intent in a chooser titled "Share via", so the user picks the receiving
        // app on each share.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
