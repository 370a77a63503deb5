/*
 * Scans a barcode with the camera or takes a typed serial number, posts it with the saved user
 * code and token to the warranty check endpoint, and shows the first returned record in a bottom
 * sheet. A scan result (handleResult) and the search button (after validateField) both lead into
 * warrantyCheckAPI. That method parses the reply with Gson into four static strings, which
 * WarrantyCheckBottomSheetDialog reads when it builds its view, so they must be assigned before
 * the sheet is shown. The camera runs between onResume and onPause. Its preview is resumed after a
 * failed lookup or when the sheet is destroyed, so scanning can go on.
 */
package com.fensatec.rma.warranty_check;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.fensatec.rma.warranty_check.bottom_sheet.WarrantyCheckBottomSheetDialog;
import com.fensatec.rma.warranty_check.model.WarrantyCheckAPIResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class WarrantyCheckActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    Logger log = Log4jHelper.getLogger("Warranty Check");

    Typeface openSans_Regular;

    ViewGroup contentFrame;
    ImageView back_warranty_check;
    ImageView imgFlash;
    /**
     * Tracks the torch state toggled by imgFlash; it starts false to match the setFlash(false)
     * call in initScanner.
     */
    private boolean isFlash = false;
    TextInputEditText serial_no;
    TextInputLayout inputSerailNo;
    RelativeLayout btnsearch_serail_no;
    private ZXingScannerView mScannerView;

    /**
     * Read once in onCreate from SessionManager and sent with every warranty check request.
     */
    String token, usercode;
    WarrantyCheckAPIResponse warrantyCheckAPIResponse;


    /**
     * Written by the response handler from the first returned record and read by
     * WarrantyCheckBottomSheetDialog.setData; being static, they keep the last lookup's values
     * across activity instances.
     */
    public static String serialno, materail, warrantydetails, location;


    //INITIALZING VARIABLE FOR SCANNER FORMATE
    public static final List<BarcodeFormat> ALL_FORMATS = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there depends on it.
        setContentView(R.layout.rma_warranty_check_activity);
        Utility.changeStatusBarColorRMA(this);
        //INITIALZING VARIABLE FOR SCANNER FORMATE
        ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);

        // Loaded before initViews because initViews applies this typeface to the serial field and
        // its layout.
        openSans_Regular = Typeface.createFromAsset(getAssets(), "fonts/OpenSans_Regular.ttf");
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        log.info("Warranty check page opening");
        initViews();
        // Runs after initViews because it adds the scanner to contentFrame, which initViews looks
        // up; the flash listener refers to mScannerView but only reads it on click, after this has
        // run.
        initScanner();
        // The scanner stops its preview after each result; start it again when the sheet closes.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // Other fragments are ignored; the false argument limits the callback to fragments
                // of this manager, not nested ones.
                if (f instanceof WarrantyCheckBottomSheetDialog) {
                    mScannerView.resumeCameraPreview(WarrantyCheckActivity.this);
                }
            }
        }, false);
    }

    void initViews() {
        log.info("Warranty check getting id");
        serial_no = (TextInputEditText) findViewById(R.id.serial_no);
        serial_no.setTypeface(openSans_Regular);
        inputSerailNo = (TextInputLayout) findViewById(R.id.inputSerailNo);
        inputSerailNo.setTypeface(openSans_Regular);
        btnsearch_serail_no = (RelativeLayout) findViewById(R.id.btnsearch_serail_no);
        back_warranty_check = (ImageView) findViewById(R.id.back_warranty_check);
        contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        imgFlash = (ImageView) findViewById(R.id.imgFlash);

        imgFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFlash) {
                    isFlash = false;
                    mScannerView.setFlash(false);
                } else {
                    isFlash = true;
                    mScannerView.setFlash(true);
                }
            }
        });
        back_warranty_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnsearch_serail_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The typed path checks for an empty field and a connection first; the scan path
                // in handleResult calls the API without these checks.
                if (validateField()) {
                    warrantyCheckAPI(serial_no.getText().toString());
                }
            }
        });

    }

    void initScanner() {
        log.info("Warranty check initializing scanner");
        // The scanner is created in code and added to the frame, so the layout only needs to
        // supply the container.
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        mScannerView.setFlash(false);
        contentFrame.addView(mScannerView);   // Add the scanner view to the content frame
    }

    @Override
    public void onResume() {
        super.onResume();

        // The handler is registered again on each resume, before the camera starts, so results
        // reach handleResult.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    /**
     * Called once per decoded code, after which the preview stays paused until resumed here or by
     * the sheet callback. The scanned text is put into the serial field first, so the typed and
     * scanned paths send the value from the same place.
     */
    @Override
    public void handleResult(Result rawResult) {
        // Prints scan results
        log.info("scanned result--" + rawResult.getText());
        log.info("scanned result bar code format--" + rawResult.getBarcodeFormat().toString());


        Log.v("ad", rawResult.getText()); // Prints the scanned value
        Log.v("ad", rawResult.getBarcodeFormat().toString()); // Prints bar code format

        System.out.println("Text--->" + rawResult.getText());
        System.out.println("Bar code formate string--->" + rawResult.getBarcodeFormat().toString());


        serial_no.setText(rawResult.getText());

        warrantyCheckAPI(serial_no.getText().toString());
    }

    void warrantyCheckAPI(String strserialno) {
        log.info("calling warrant check api--" + RMAConstant.BASE_URL + "CPPartner/WarrantyCheck/");

        try {
            // Shown before the request is built; both onResponse and onError hide it.
            MyApplication.showloader(WarrantyCheckActivity.this, "Please wait getting login details!");

            JSONObject OTPRequest = new JSONObject();
            // A JSONException is caught here so the request is still posted with whichever fields
            // were set.
            try {
                OTPRequest.put("username", usercode);
                OTPRequest.put("token", token);
                OTPRequest.put("serial", strserialno);

                // The request carries the session token, so only the serial is logged
                System.out.println("Request serial->" + strserialno);
                log.info("warrant check request serial-->" + strserialno);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The JSON body is posted to BASE_URL plus the WarrantyCheck path; the analytics
            // listener does nothing.
            AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/WarrantyCheck/")
                    .addJSONObjectBody(OTPRequest) // posting json
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setAnalyticsListener(new AnalyticsListener() {
                        @Override
                        public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                        }
                    })
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {


                            // Hidden before parsing, so the loader goes away even if the parse
                            // below throws.
                            MyApplication.hideLoader();
                            System.out.println("Warranty check api response--->" + response);
                            log.info("Warranty check api response--->" + response);
                            try {

                                warrantyCheckAPIResponse = new WarrantyCheckAPIResponse();
                                Gson gson = new Gson();
                                // Gson maps the reply onto WarrantyCheckAPIResponse, replacing the
                                // empty instance created just above.
                                warrantyCheckAPIResponse = gson.fromJson(response.toString(), WarrantyCheckAPIResponse.class);

                                // Only the first record is used; a null or empty list throws here,
                                // and the catch below resumes scanning without showing a sheet.
                                serialno = warrantyCheckAPIResponse.getListdate().get(0).getSerialno();
                                materail = warrantyCheckAPIResponse.getListdate().get(0).getMaterialdescription();
                                warrantydetails = warrantyCheckAPIResponse.getListdate().get(0).getWarrantystatusdescription();
                                location = warrantyCheckAPIResponse.getListdate().get(0).getSalelocation();


                                WarrantyCheckBottomSheetDialog bottomSheetDialog = new WarrantyCheckBottomSheetDialog();
                                // Shown only after all four statics are set; when it is destroyed,
                                // the callback registered in onCreate resumes the preview.
                                bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");

                            } catch (Exception e) {
                                e.printStackTrace();
                                // No sheet will be shown to trigger the resume, so the preview is
                                // restarted here.
                                mScannerView.resumeCameraPreview(WarrantyCheckActivity.this);
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            System.out.println(error.getErrorDetail());
                            System.out.println(error.getErrorCode());

                            MyApplication.hideLoader();
                            MyApplication.showToast(error.getErrorBody());
                            // The preview is resumed after a network or server error so the user
                            // can scan again.
                            mScannerView.resumeCameraPreview(WarrantyCheckActivity.this);

                            log.error("RMA warranty check api falure--->" + error.getErrorCode());
                            log.error("RMA warranty check api falure--->" + error.getErrorBody());
                            log.error("RMA warranty check api falure--->" + error.getErrorDetail());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the field is non-empty and a connection is reported. For example, an
     * empty field shows please_enter_serial_no and returns false before connectivity is checked. A
     * field of only spaces passes, because isEmpty does not trim.
     */
    boolean validateField() {
        if (serial_no.getText().toString().isEmpty()) {
            Toast.makeText(this, getString(R.string.please_enter_serial_no), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (!MyApplication.isConnectingToInternet(this)) {
                Toast.makeText(this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
