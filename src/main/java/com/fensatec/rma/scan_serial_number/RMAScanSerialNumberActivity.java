/*
 * Turns the camera into a barcode scanner, hands the first decoded text to the screen that asked
 * for it, then closes. onCreate sets up the views, reads the "key_from" extra and builds the
 * scanner view inside the content frame. onResume registers this activity as the result handler
 * and starts the camera, and onPause stops it. The result goes to a static reference held by the
 * requesting activity, chosen by the "key_from" string; if that reference is null, the text is
 * dropped. The flash button keeps its own flag in step with the scanner's torch.
 */
package com.fensatec.rma.scan_serial_number;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.create_rma.NewRequestActivity;
import com.fensatec.rma.rma_filter.RMAFilterReportsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.apache.log4j.Logger;

public class RMAScanSerialNumberActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Set from the "key_from" extra. handleResult compares it with "New Request" and "Filter Scan
     * Serial No" to choose which screen gets the scanned text.
     */
    String pageRequestFrom;
    Logger log= Log4jHelper.getLogger("Scan serial no");
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<>();
    private ZXingScannerView mScannerView;
    ViewGroup contentFrame;
    ImageView imgFlash,back;
    /**
     * Tracks the torch state so each tap can flip it. It starts false to match setFlash(false) in
     * initScanner.
     */
    private boolean isFlash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_scan_serial_number_activity);
        Utility.changeStatusBarColorRMA(this);
        ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        log.info("scan serial no page open");
        // Order matters here: initViews must find content_frame before initScanner adds the
        // scanner view to it. The flash listener reads mScannerView only when tapped, by which
        // point initScanner has run.
        initViews();
        getIntentData();
        initScanner();
    }

    void getIntentData(){
        Intent mIntent=getIntent();
        if (mIntent!=null) {
            System.out.println("Request from--->" + mIntent.getStringExtra("key_from"));
            pageRequestFrom =mIntent.getStringExtra("key_from");
            log.info("scan serial no Request from--->" + mIntent.getStringExtra("key_from"));
        }
    }
    void initViews(){
        log.info("scan serial no init view");
        back=findViewById(R.id.back);
        imgFlash=findViewById(R.id.imgFlash);
        contentFrame = findViewById(R.id.content_frame);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and the torch together, so taps alternate on, off, on, starting
                // from off.
                if (isFlash==true){
                    isFlash=false;
                    mScannerView.setFlash(false);
                }else {
                    isFlash=true;
                    mScannerView.setFlash(true);
                }
            }
        });
    }
    void initScanner(){
        log.info("scan serial no initializing scanner");
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        mScannerView.setFlash(false);
        contentFrame.addView(mScannerView);                // Add the scanner view to the content frame
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume always follows onCreate, so mScannerView exists here. The handler is registered
        // again on each resume, together with the camera restart.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground; onResume starts it
        // again.
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        Log.v("ad", rawResult.getText()); // Prints scan results
        Log.v("ad", rawResult.getBarcodeFormat().toString());
        log.info("scan serial no text->" + rawResult.getText());
        log.info("scan serial no bar code format->" + rawResult.getBarcodeFormat().toString());
        System.out.println("Text--->"+rawResult.getText());
        System.out.println("Bar code formate string--->"+rawResult.getBarcodeFormat().toString());
        // The receivers are static instance fields on the other activities. The null check skips
        // delivery when that screen is not alive. The two keys differ, so at most one receiver is
        // called.
        if (pageRequestFrom.equals("New Request") && NewRequestActivity.newRequestActivity != null)
        {NewRequestActivity.newRequestActivity.setScannedSerialNumber(rawResult.getText());       }
        if (pageRequestFrom.equals("Filter Scan Serial No") && RMAFilterReportsActivity.rmaFilterReportsActivity != null)
        {RMAFilterReportsActivity.rmaFilterReportsActivity.setScannedSerialno(rawResult.getText());}

        // Closes after the first result whether or not any screen took the text.
        finish();
    }
}
