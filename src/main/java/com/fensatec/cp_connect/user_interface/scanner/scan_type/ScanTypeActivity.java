/*
 * Screen that takes a scanned serial-number payload, shows it split into lines in a two-column
 * grid, and submits it as a JSON body to the scanmodelv1 endpoint. onCreate binds the views, reads
 * the app version and then parses the intent payload, in that order, because parsing writes to
 * views and copies the version into the request. A successful reply is stored in ConstKey static
 * fields before the success screen opens. A camera dialog can also decode a barcode, either into
 * the model-number field or as a new serial payload. Scanner screens reached earlier are closed
 * through their static instance handles.
 */
package com.fensatec.cp_connect.user_interface.scanner.scan_type;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.scanner.BarCodeReaderActivity;
import com.fensatec.cp_connect.user_interface.scanner.ScanManualActivity;
import com.fensatec.cp_connect.user_interface.scanner.ScanQrCodeBarCodeActivity;
import com.fensatec.cp_connect.user_interface.scanner.SuccessUploadSerialModelActivity;
import com.fensatec.cp_connect.user_interface.scanner.model.ManualScanModelAPIResponse;
import com.fensatec.partnerportat2.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScanTypeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final Logger log = Logger.getLogger(ScanTypeActivity.class);
    LinearLayout layout_linear_scaned_serial_section, layout_linear_scaned_modelno_section;
    RelativeLayout layout_scan_model_number, btn_scan_model_number, scan_serial_number, layout_scanner_enter_manually;
    RecyclerView rcvSerialnumber;
    GridLayoutManager layoutManager;
    /**
     * Set on submit from the model-number text field; the request body itself always carries "NA"
     * as the model.
     */
    public static String scannedModelNumber;
    TextView text_view_scanned_serial_no, tv_title;
    ImageView imageview_back;
    Button btn_submit, btn_enter_manual;
    /**
     * Request code sent with the camera permission request when the scanner surface is created
     * without permission.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    SurfaceView surfaceView;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    int userId;
    /**
     * Text of the most recently accepted barcode in the scanner dialog.
     */
    String intentData = "";
    public static ScanTypeActivity scanTypeActivity;
    AlertDialog dialogScanner;
    TextInputEditText text_input_model_number;
    /**
     * Request body built by parseDataInJsonFormat. It stays null until a payload parses, and both
     * submit and the 401 retry send whatever it holds at that moment.
     */
    JSONObject objectFinal;
    ArrayList<ScanSerailNumberModel> arrayListData;
    public static ManualScanModelAPIResponse manualScanModelAPIResponse;
    String token, currAppVersion;
    public static int totalPointScanned;
    ScanSerailNumberAdapter scanSerailNumberAdapter;
    int scanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scan_type_activity);

        //change status navigation color
        Utility.changeStatusBarColor(this);

        // Static handle to this screen. It keeps referring to this instance until another onCreate
        // replaces it or onDestroy clears it.
        scanTypeActivity = this;
        // The user id is read once here and embedded in every request body that
        // parseDataInJsonFormat builds afterwards.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        // Clears the model number shared through ConstKey, so only a successful reply in this
        // screen sets it again.
        ConstKey.scannedModelNumber = null;

        //get id view
        GetId();

        //get app version
        getAppVersion();

        //get intent data
        getIntentData();
    }

    /**
     * Runs after GetId and getAppVersion. If the "key_splited_data" extra is absent,
     * getStringExtra returns null and the TextView shows empty text. The split in
     * parseDataInJsonFormat then throws and is caught, leaving objectFinal null, and submit
     * answers with the "Please provide serial number" toast.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String getSplitedBarCode = intent.getStringExtra("key_splited_data");
            layout_linear_scaned_serial_section.setVisibility(View.VISIBLE);
            text_view_scanned_serial_no.setText(getSplitedBarCode);

            parseDataInJsonFormat(getSplitedBarCode);
        }

        // The scanner screens are finished through their static handles, so the back stack no
        // longer leads into a camera screen once a payload has arrived.
        if (ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity != null)
            ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity.finish();

        if (BarCodeReaderActivity.barCodeReaderActivity != null) {
            BarCodeReaderActivity.barCodeReaderActivity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the scanner screens below it are closed as well, so back
        // leaves the whole scan flow.
        super.onBackPressed();

        if (ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity != null)
            ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity.finish();

        if (BarCodeReaderActivity.barCodeReaderActivity != null) {
            BarCodeReaderActivity.barCodeReaderActivity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points to this instance, so destroying an older
        // instance does not wipe the handle of a newer one.
        if (scanTypeActivity == this) {
            scanTypeActivity = null;
        }
        super.onDestroy();
    }

    void GetId() {
        layout_linear_scaned_serial_section = findViewById(R.id.layout_linear_scaned_serial_section);
        layout_linear_scaned_modelno_section = findViewById(R.id.layout_linear_scaned_modelno_section);
        text_view_scanned_serial_no = findViewById(R.id.text_view_scanned_serial_no);
        layout_scan_model_number = findViewById(R.id.layout_scan_model_number);
        btn_scan_model_number = findViewById(R.id.btn_scan_model_number);
        btn_submit = findViewById(R.id.btn_submit);
        btn_enter_manual = findViewById(R.id.btn_enter_manual);
        imageview_back = findViewById(R.id.imageview_back);
        scan_serial_number = findViewById(R.id.scan_serial_number);
        text_input_model_number = findViewById(R.id.text_input_model_number);
        rcvSerialnumber = findViewById(R.id.rcvSerialnumber);
        // Two columns, so the serial numbers from one payload appear side by side.
        layoutManager = new GridLayoutManager(this, 2);
        rcvSerialnumber.setLayoutManager(layoutManager);

        btn_scan_model_number.setOnClickListener(this);
        layout_scan_model_number.setOnClickListener(this);
        layout_linear_scaned_serial_section.setOnClickListener(this);
        scan_serial_number.setOnClickListener(this);
        imageview_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_enter_manual.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing this screen returns to whatever activity started it.
            case R.id.scan_serial_number:
                finish();
                break;
            case R.id.btn_submit:
                // Validation looks only at the displayed serial text, not at whether objectFinal
                // was built.
                if (text_view_scanned_serial_no.getText().toString() == null ||
                        text_view_scanned_serial_no.getText().toString().isEmpty()) {
                    Utility.fun_displayToast(ScanTypeActivity.this, "Please provide serial number");
                } else {
                    // The body sent is the one already built from the serial payload; the typed
                    // model number goes only into the static field.
                    scannedModelNumber = text_input_model_number.getText().toString();
                    callScanmodelManualAPI(objectFinal);
                }
                break;
            case R.id.imageview_back:
                if (ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity != null)
                    ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity.finish();

                if (BarCodeReaderActivity.barCodeReaderActivity != null) {
                    BarCodeReaderActivity.barCodeReaderActivity.finish();
                }

                finish();
                break;
            // Opens manual entry while this screen stays on the back stack, unlike the dialog's
            // manual option, which finishes first.
            case R.id.btn_enter_manual:
                Intent intent = new Intent(ScanTypeActivity.this, ScanManualActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * pos 1 puts the decoded text into the model-number field, and pos 2 treats it as a new serial
     * payload; any other value only shows e-mail addresses. The camera starts only when the
     * dialog's surface exists and CAMERA permission is already granted. Otherwise the permission
     * is requested and the preview stays empty for this dialog.
     */
    void openScanner(int pos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ScanTypeActivity.this, 0);
        View view = getLayoutInflater().inflate(R.layout.activity_scan_barcode, null);
        builder.setView(view);
        dialogScanner = builder.create();
        dialogScanner.setCancelable(true);
        Window window = dialogScanner.getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible around the
        // preview.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        surfaceView = view.findViewById(R.id.surfaceView);
        tv_title = view.findViewById(R.id.tv_title);
        layout_scanner_enter_manually = view.findViewById(R.id.layout_scanner_enter_manually);
        // The camera is released and the dialog dismissed before this screen finishes, so the
        // manual screen replaces it rather than stacking on it.
        layout_scanner_enter_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraSource != null) {
                    cameraSource.release();
                }

                if (dialogScanner != null) {
                    if (dialogScanner.isShowing()) {
                        dialogScanner.dismiss();
                    }
                }
                finish();
                Intent intent = new Intent(ScanTypeActivity.this, ScanManualActivity.class);
                startActivity(intent);
            }
        });

        barcodeDetector = new BarcodeDetector.Builder(ScanTypeActivity.this)
                .setBarcodeFormats(Barcode.ALL_FORMATS).build();


        // Requests a 1920x1080 preview with autofocus; the detector receives every frame from this
        // source.
        cameraSource = new CameraSource.Builder(ScanTypeActivity.this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true)
                .build();

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (ActivityCompat.checkSelfPermission(ScanTypeActivity.this, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surfaceView.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(ScanTypeActivity.this, new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA_PERMISSION);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The source is stopped, not released, here; release happens on a successful scan
                // or when choosing manual entry.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Detections arrive off the main thread, so all view updates are posted through
                // tv_title to run on the UI thread. Only the first detected barcode, valueAt(0),
                // is used.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    tv_title.post(new Runnable() {
                        @Override
                        public void run() {
                            intentData = barcodes.valueAt(0).displayValue;
                            // E-mail barcodes only show the address in the title. The dialog stays
                            // open, no field is filled, and scanning continues.
                            if (barcodes.valueAt(0).email != null) {
                                tv_title.removeCallbacks(null);
                                intentData = barcodes.valueAt(0).email.address;
                                tv_title.setText(intentData);
                            } else {
                                intentData = barcodes.valueAt(0).displayValue;
                                intentData.split((char) 13 + "");
                                if (pos == 1) {
                                    if (dialogScanner != null) {
                                        if (dialogScanner.isShowing()) {
                                            dialogScanner.dismiss();
                                        }
                                    }
                                    if (cameraSource != null) {
                                        // The camera is released after the first accepted result,
                                        // so later frames produce no further detections.
                                        cameraSource.release();
                                    }
                                    text_input_model_number.setText(intentData);
                                    layout_scan_model_number.setVisibility(View.GONE);
                                    layout_linear_scaned_modelno_section.setVisibility(View.VISIBLE);
                                } else if (pos == 2) {

                                    if (dialogScanner != null) {
                                        if (dialogScanner.isShowing()) {
                                            dialogScanner.dismiss();
                                        }
                                    }
                                    if (cameraSource != null) {
                                        cameraSource.release();
                                    }
                                    layout_linear_scaned_serial_section.setVisibility(View.VISIBLE);
                                    text_view_scanned_serial_no.setText(intentData);
                                    // The decoded text replaces the grid and the request body,
                                    // exactly as an intent payload would.
                                    parseDataInJsonFormat(intentData);
                                }
                            }
                        }
                    });
                }
            }
        });
        dialogScanner.show();
    }


    /**
     * Splits on character code 13 (carriage return) and wraps every part as a serial entry. For
     * example, "A1\rB2" gives
     * {"userid":id,"devicetype":…,"deviceversion":…,"modelwithserail":[{"model":"NA","serail":[{"seialnumber":"A1"},{"seialnumber":"B2"}]}]}.
     * The key spellings are sent exactly as written. An empty string yields one entry with an
     * empty serial. Exceptions are only printed, so objectFinal keeps its previous value when the
     * input is null.
     */
    public void parseDataInJsonFormat(String intentData) {
        try {
            String[] totalSerialNumberData = intentData.split((char) 13 + "");
            bindSerialNumberToRecyclerView(totalSerialNumberData);

            JSONArray arrJsonSerialNumbers = new JSONArray();
            for (int i = 0; i < totalSerialNumberData.length; i++) {
                JSONObject objSerialNumber = new JSONObject();
                objSerialNumber.put("seialnumber", totalSerialNumberData[i]);
                arrJsonSerialNumbers.put(i, objSerialNumber);
            }

            JSONObject objModel = new JSONObject();
            objModel.put("model", "NA");
            objModel.put("serail", arrJsonSerialNumbers);

            JSONArray arrJsonModels = new JSONArray();
            arrJsonModels.put(0, objModel);

            objectFinal = new JSONObject();
            objectFinal.put("userid", userId);
            objectFinal.put("devicetype", ConstKey.DEVICE_TYPE);
            // If getAppVersion failed, currAppVersion is null, and org.json's put with a null
            // value removes the key, so "deviceversion" is left out.
            objectFinal.put("deviceversion", currAppVersion);
            objectFinal.put("modelwithserail", arrJsonModels);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /*
     * Here I am calling scanmodelv1 API
     * */
    private void callScanmodelManualAPI(JSONObject obj) {
        // The token is reread from the session on every call, so the retry after a token refresh
        // sends the new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, this);
        Progress.startProgress(ScanTypeActivity.this);
        T2API.POST_REQEST_WH("api/T2Pointmall/scanmodelv1", token, obj, this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                if (response != null) {
                    try {
                        Progress.stopDialog();
                        // Only a true "success" flag leads to Gson parsing; any other value shows
                        // the server's "errorMessage".
                        boolean success = response.optBoolean("success");
                        if (success) {
                            String finalResponse = response.toString();
                            ConstKey.manualScanModelAPIResponse = new ManualScanModelAPIResponse();
                            Gson gson = new Gson();
                            ConstKey.manualScanModelAPIResponse = gson.fromJson(finalResponse, ManualScanModelAPIResponse.class);

                            // The first response entry supplies the total points, and its first
                            // result supplies the model, both stored in ConstKey for the next
                            // screen. If the response list is empty, this screen stays open with
                            // no message.
                            if (ConstKey.manualScanModelAPIResponse.isSuccess() && ConstKey.manualScanModelAPIResponse.getResponse() != null && !ConstKey.manualScanModelAPIResponse.getResponse().isEmpty()) {
                                ConstKey.totalPointScanned = ConstKey.manualScanModelAPIResponse.getResponse().get(0).getTotalpointscaned();
                                if (!ConstKey.manualScanModelAPIResponse.getResponse().get(0).getResult().isEmpty()) {
                                    ConstKey.scannedModelNumber = ConstKey.manualScanModelAPIResponse.getResponse().get(0).getResult().get(0).getModel();
                                }
                                Intent intent = new Intent(ScanTypeActivity.this, SuccessUploadSerialModelActivity.class);
                                startActivity(intent);
                                // Finishing after starting the success screen means back from it
                                // does not return to this form.
                                finish();
                            }
                        } else {
                            if (ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity != null) {
                                ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity.finish();
                            }

                            Utility.fun_displayToast(ScanTypeActivity.this, response.optString("errorMessage"));
                        }
                    } catch (Exception e) {
                        // Parsing exceptions are logged only; no toast is shown.
                        log.error("api/T2Pointmall/scanmodelv1 api response parsing exception-->" + e.getMessage());
                    }
                } else {
                    log.error("api/T2Pointmall/scanmodelv1 api response is null");
                }
            }

            @Override
            public void failure(String response) {
                Progress.stopDialog();
                Utility.fun_displayToast(ScanTypeActivity.this, getString(R.string.something_went_wrong));
                // The failure text is expected as "text-code", e.g. "error-401" → split gives
                // ["error","401"] → 401. A string without "-" yields a one-element array, so index
                // 1 throws.
                int statusCode = Integer.parseInt(response.split("-")[1]);
                String RefreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, ScanTypeActivity.this);
                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, ScanTypeActivity.this);
                if (statusCode == 401) {
                    // On 401 the token refresh is awaited as a boolean; if it succeeds, the same
                    // objectFinal is sent again, and a further 401 repeats this cycle.
                    boolean isNewToken = T2API.callRefreshTokenApi(token, RefreshToken, ScanTypeActivity.this);
                    if (isNewToken) {
                        callScanmodelManualAPI(objectFinal);
                    }
                }
            }
        });
    }

    /*
     * Here I am getting the app version
     * */
    void getAppVersion() {
        // versionName becomes currAppVersion. On NameNotFoundException it stays null, and the
        // version is then missing from the request body.
        Context context = getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        String version = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
            currAppVersion = version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
     * Here I am binding the serial number data coming from scanner
     * */
    private void bindSerialNumberToRecyclerView(String[] totalSerialNumberData) {
        // The guard matters because a payload made only of carriage returns, such as "\r", splits
        // into an empty array; the grid then keeps its previous list. Trailing separators are
        // dropped, so "A1\r" gives one row.
        if (totalSerialNumberData.length > 0) {
            arrayListData = new ArrayList<>();
            for (String data : totalSerialNumberData) {
                ScanSerailNumberModel scanSerailNumberModel = new ScanSerailNumberModel();
                scanSerailNumberModel.setSerialNumber(data);
                arrayListData.add(scanSerailNumberModel);
            }
            // A new adapter is created on each parse, so the grid shows only the latest payload
            // rather than appending to it.
            scanSerailNumberAdapter = new ScanSerailNumberAdapter(arrayListData);
            rcvSerialnumber.setAdapter(scanSerailNumberAdapter);
        }
    }
}
