/*
 * Scans barcodes with the camera and passes the digits of a serial number to ScanTypeActivity once
 * their first four digits read as a plausible two-digit year and month. onCreate requests the
 * snvalidate rules, works out the current two-digit year and month, binds the views, and builds
 * the detector and camera source before initBarCodeScanner attaches callbacks to them. The camera
 * starts when the preview surface exists and the permission is held; otherwise it starts from the
 * permission result. Detections are posted to the main thread, validated there, and the first
 * accepted one stops the camera, finishes this screen and opens the next.
 */
package com.fensatec.cp_connect.user_interface.scanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.T2Pop_Up_Responce_Handler;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.scanner.scan_type.ScanTypeActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class BarCodeReaderActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate so that other classes can reach the running scanner instance.
     */
    public static BarCodeReaderActivity barCodeReaderActivity;
    private BarcodeDetector barcodeDetector;
    ImageView img_back_home,btn_help;
    TextView tv_title,tv_bar_code_scan;
    SurfaceView surface_bar_code;
    private CameraSource cameraSource;
    /**
     * Request code that onRequestPermissionsResult matches to tell the camera grant apart from
     * other permission results.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    String intentData = "";
    RelativeLayout tab_qr_code;
    int scan_type = 2;
    TextRecognizer textRecognizer;
    String testData ="\"`||~||@||#||$||%";

    /**
     * Filled from the snreplace and snprefix fields of the snvalidate response, and null until
     * that request succeeds, which replaceSpecialCharacter and removePrefixed check for.
     */
    String[] SnReplace;
    String[] SNPreFix;
    String token;
    int userId;

    int height,width;


    /**
     * Set in onCreate; currentyear is the upper bound that a scanned two-digit year is checked
     * against.
     */
    String  currentmonth;
    String currentyear;

    SimpleDateFormat simpleDateFormat;
    Date date;
    RelativeLayout layout_manually;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_barcoder_reader);
        Utility.changeStatusBarColor(this);
        barCodeReaderActivity = this;

        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // Shows a progress dialog and fetches the serial-number rules; the response only fills
        // SnReplace and SNPreFix.
        SnvalidateAPI();

        date = Calendar.getInstance().getTime();
        simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault());
        String strDate = simpleDateFormat.format(date);
        System.out.println("current Date-->"+strDate);
        // Splitting on '/' yields year, month and day; the substring keeps the last two year
        // digits so they compare with a scanned two-digit year, and the month stays zero-padded
        // from MM.
        String a[] = strDate.split("/");
        String year = a[0];
        String month = a[1];
        currentyear  = year.substring(Math.max(year.length() - 2, 0));
        currentmonth  = month;

        System.out.println("current year-->"+currentyear);
        System.out.println("current month-->"+currentmonth);

        GetID();


        // ALL_FORMATS lets the detector report any barcode type, and the camera source feeds it
        // 1920x1080 preview frames with autofocus; both must exist before initBarCodeScanner uses
        // them.
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        cameraSource = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();
        initBarCodeScanner();

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop() in surfaceDestroyed leaves the source reusable, while release() here frees it for
        // good once the screen is gone.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted camera request starts the preview; a denial leaves the surface blank,
        // with no retry here.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                // The surface already exists here, because the permission request is made from
                // surfaceCreated.
                cameraSource.start(surface_bar_code.getHolder());
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    void GetID()
    {
        surface_bar_code = findViewById(R.id.surface_bar_code);
        img_back_home = findViewById(R.id.img_back_home);
        tv_title = findViewById(R.id.tv_title);
        tv_bar_code_scan =  findViewById(R.id.tv_bar_code_scan);
        tab_qr_code = findViewById(R.id.tab_qr_code);
        btn_help = findViewById(R.id.btn_help);
        layout_manually = findViewById(R.id.layout_manually);

        // Closes only this screen and returns to the one beneath it.
        tab_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The other scanner screen is also closed through its static reference when it is
                // set, so going home leaves neither scanner on the stack.
                if(ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity!=null){
                    ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity.finish();
                }
                finish();
            }
        });

        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHelpDialog();
            }
        });

        layout_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both scanner screens are closed after manual entry opens, so going back from
                // manual entry skips them.
                Intent intent = new Intent(BarCodeReaderActivity.this, ScanManualActivity.class);
                startActivity(intent);
                if(ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity!=null){
                    ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity.finish();
                }
                finish();
            }
        });
    }

    void initBarCodeScanner()
    {

        //Surface view creation and retrieving scanned data here

        surface_bar_code.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The camera can only start once the surface exists; without permission it is
                    // requested, and onRequestPermissionsResult starts the camera after the grant.
                    if (ActivityCompat.checkSelfPermission(BarCodeReaderActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(surface_bar_code.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(BarCodeReaderActivity.this, new
                                String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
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
                // Stopped when the surface goes away; surfaceCreated starts it again when the
                // surface returns.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {

                // The detector calls this off the main thread, so view updates and finishing are
                // posted to the main thread through tv_title.post.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();

                if (barcodes.size() != 0 ) {
                    tv_title.post(new Runnable() {
                        @Override
                        public void run() {

                            // Several frames can post before finish() takes effect; isFinishing
                            // drops the later ones, so ScanTypeActivity is started only once.
                            if (isFinishing()) {
                                return;
                            }
                            // Only the first detected barcode is used, and barcodes carrying an
                            // email payload are ignored.
                            intentData = barcodes.valueAt(0).displayValue;

                            if (barcodes.valueAt(0).email == null) {
                                intentData = barcodes.valueAt(0).displayValue;
                                tv_bar_code_scan.setText(intentData);

                                // Removes every non-digit, so "SN-2112/A34" becomes "211234"; the
                                // match check below then fails only when no digits remain.
                                String output = intentData.replaceAll("[^0-9]","");

                                if (output.matches("[0-9]+")) {

                                    // Fewer than four digits cannot hold a year and a month, so
                                    // the frame is ignored and scanning continues.
                                    if (output.length() < 4) {
                                        return;
                                    }

                                    // the first four digits hold a two-digit year and month
                                    String test_str= output.substring(0, 4);

                                    // For "211234", test_str is "2112", which gives year "21" and
                                    // month "12".
                                    String year= test_str.substring(0,2);
                                    String month= test_str.substring(Math.max(test_str.length() - 2, 0));

                                    // Accepts a year from 20 up to currentyear inclusive and a
                                    // month from 1 to 12; "1912" fails on the year and "2113"
                                    // fails on the month, and either way scanning continues.
                                    if (Integer.valueOf( year) >= 20 && Integer.valueOf(year) <= Integer.valueOf(currentyear) && Integer.parseInt (month) >0 && Integer.parseInt (month) <=12) {
                                        // Stopping the camera and finishing before the hand-off
                                        // ends detection; ScanTypeActivity receives the whole
                                        // digit string, not only the first four digits.
                                        cameraSource.stop();
                                        finish();
                                        Intent intent = new Intent(BarCodeReaderActivity.this, ScanTypeActivity.class);
                                        intent.putExtra("key_splited_data", output);
                                        startActivity(intent);
                                    }


                                } else {
                                    System.out.println("doses not contains digit") ;
                                }

                            }
                        }
                    });
                }
            }
        });
    }

    private void openHelpDialog() {
        // The help popup's callback ignores the result, so closing the popup changes nothing here.
        Utility utility = new Utility();
        utility.scannerHelp_Popup(BarCodeReaderActivity.this, new T2Pop_Up_Responce_Handler() {
            @Override
            public void responce(boolean success) {
            }
        });
    }


    void SnvalidateAPI()
    {
        Progress.startProgress(this);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID,this);
        String API = "api/T2Pointmall/snvalidate";
        // The saved token goes in the request header; a 401 failure takes the refresh path below.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN,this);

        T2API.GET_WITH_HEADER(API, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject data) {
                Progress.stopDialog();
                System.out.println("snvalidate response-->"+data);
                try {
                    JSONObject jsonObject = data.getJSONObject("response");

                    String str1,str2;
                    str1   =jsonObject.optString("snreplace");
                    str2   =jsonObject.optString("snprefix");

                    // Each field is a list joined by the literal "!@!", so "a!@!b" splits into the
                    // two entries "a" and "b".
                    SnReplace = new String[str1.split("!@!").length];
                    SnReplace = str1.split("!@!");
                    SNPreFix = new String[str2.split("!@!").length];
                    SNPreFix = str2.split("!@!");

                    // showdata only logs the two lists.
                    showdata();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {
                Progress.stopDialog();


                // The status code is read from the part after the first '-', so a message
                // "error-401" gives 401.
                String[] separated = message.split("-");
                int status = Integer.parseInt(separated[1]);
                String refresh_token = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, BarCodeReaderActivity.this);
                String auth_token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, BarCodeReaderActivity.this);


                // On 401 the token is refreshed, and when that succeeds SnvalidateAPI runs again
                // and re-reads the stored token; other statuses only close the progress dialog.
                if(status == 401){
                    boolean  isNewToken =  T2API.callRefreshTokenApi(auth_token, refresh_token, BarCodeReaderActivity.this);
                    if(isNewToken) SnvalidateAPI();
                }
            }
        });
    }


    /**
     * Each entry found in current_value is removed from the original input, and only the last such
     * result is kept. With entries "-" and "/", the input "A-B/C" gives "A-BC". The input comes
     * back unchanged when no entry matches or the list is missing.
     */
    String replaceSpecialCharacter (String current_value) {
        String message = new String();

        int pass = 0;
        if(SnReplace!=null && SnReplace.length>0){
            for(int i=0;i<SnReplace.length;i++){
                if(current_value.contains(SnReplace[i])==true){
                    pass++;

                    String id = current_value.replace(SnReplace[i],"");
                    message= id;
                }
            }
        }
        if(pass>0){
            return message;
        }else{
            return current_value;
        }
    }

    /**
     * Strips a matching prefix, and the last matching entry in list order decides the result:
     * prefixes "S","SN" turn "SN123" into "123", while "SN","S" give "N123". A null or unmatched
     * value is returned as it was.
     */
    String removePrefixed(String value){
        String message = new String();

        int pass = 0;
        if(SNPreFix!=null && SNPreFix.length>0){
            for(int i=0;i<SNPreFix.length;i++){
                if(value!=null && value.startsWith(SNPreFix[i])==true){
                    pass++;
                    message = value.substring(SNPreFix[i].length());
                }
            }
        }
        if(pass > 0){
            return message;
        }else{
            return value;
        }
    }

    /**
     * Prints both lists and their lengths to standard output and changes no state.
     */
    void showdata()
    {
        if(SnReplace!=null && SnReplace.length>0){
            System.out.println("Replace--- length-"+SnReplace.length);
            for(int i=0;i<SnReplace.length;i++){
                System.out.println("Replace---"+SnReplace[i]);
            }
        }

        if(SNPreFix!=null && SNPreFix.length>0){
            System.out.println("Prefix--- length-"+SNPreFix.length);
            for(int i=0;i<SNPreFix.length;i++){
                System.out.println("Prefix----"+SNPreFix[i]);
            }
        }
    }

}
