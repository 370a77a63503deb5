/*
 * Runs a camera preview that decodes any barcode format and, on the first non-email code, hands
 * the decoded text to ScanTypeActivity and closes itself. onCreate binds the views, stores a
 * two-digit year and month from the device date, builds the detector and camera source, and calls
 * initQrCodeScanner. initQrCodeScanner ties the camera to the surface lifecycle and attaches the
 * processor that routes each detection. The camera starts either from the surface callback or from
 * the permission result. A static self reference, set here and cleared in onDestroy, lets the
 * success screen finish this one.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fensatec.cp_connect.common.T2Pop_Up_Responce_Handler;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.scanner.scan_type.ScanTypeActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScanQrCodeBarCodeActivity extends AppCompatActivity {

    TextView lbl_qr_code, lbl_bar_code;
    RelativeLayout tab_qr_code, tab_barcode;
    LinearLayout lilay_bar_code, lilay_qrcode;
    SurfaceView surface_qrcode,surface_bar_code;
    /**
     * Chooses how receiveDetections handles a decoded value: 2 requires a date-like four-character
     * prefix before navigating, and any other value navigates at once; the QR tab resets it to 1.
     */
    int scan_type=1;
    ImageView img_back_home, btn_help;
    TextView tv_bar_code_scan,tv_title;
    RelativeLayout layout_manually;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 201;

    String intentData = "";
    /**
     * currentyear and currentmonth are strings taken from the device date in onCreate; currentyear
     * is the upper bound of the prefix check in receiveDetections.
     */
    String barcodeData = "",currentmonth,currentyear;
    Date date;
    SimpleDateFormat simpleDateFormat;
    /**
     * Set in onCreate and cleared in onDestroy so SuccessUploadSerialModelActivity can finish this
     * screen from outside.
     */
    public static ScanQrCodeBarCodeActivity scanQrCodeBarCodeActivity;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.layout_scan_qrcode_barcode_activity );
        Utility.changeStatusBarColor( this );

        date = Calendar.getInstance().getTime();
        // The fixed yyyy/MM/dd pattern makes the split below give year, month and day at indexes
        // 0, 1 and 2, and MM is always two digits.
        simpleDateFormat = new SimpleDateFormat( "yyyy/MM/dd", Locale.getDefault() );
        String strDate = simpleDateFormat.format(date);
        System.out.println("current Date-->"+strDate);
        String[] dates = strDate.split("/");
        String year = dates[0];
        String month = dates[1];
        // Keeps the last two characters of the year, so a four-digit year gives its final two
        // digits; Math.max keeps a year shorter than two characters whole instead of passing a
        // negative index.
        String yearval = year.substring(Math.max(year.length() - 2, 0));

        currentyear = yearval;
        currentmonth = month;
        GetID();
        buttonClickEvent();
        scanQrCodeBarCodeActivity = this;

        // The detector must exist before the CameraSource that feeds it, and initQrCodeScanner
        // then attaches its processor; ALL_FORMATS accepts QR codes and linear barcodes alike.
        barcodeDetector = new BarcodeDetector.Builder( this )
                .setBarcodeFormats( Barcode.ALL_FORMATS )
                .build ();
        // Only requests a 1920x1080 preview with autofocus; nothing is captured until start is
        // called from surfaceCreated or the permission callback.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize( 1920, 1080 )
                .setAutoFocusEnabled( true )
                .build ();

        initQrCodeScanner ();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies a fade transition each time the screen comes back to the foreground.
        overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out );
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only while it still points here, so a newer instance
        // that already replaced it stays reachable.
        if( scanQrCodeBarCodeActivity == this ) {
            scanQrCodeBarCodeActivity = null;
        }
        if( cameraSource != null ) {
            // Frees the camera held by the source built in onCreate.
            cameraSource.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // Only the first result is checked because CAMERA is the only permission requested; a
        // denial leaves the preview blank and does not prompt again.
        if( requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            try {
                // The QR surface already exists at this point, since the request was made from
                // surfaceCreated; SecurityException is caught as well because start needs the
                // granted permission.
                cameraSource.start( surface_qrcode.getHolder() );
            } catch( IOException | SecurityException e ) {
                e.printStackTrace ();
            }
        }
    }

    /**
     * Must run after setContentView and before buttonClickEvent, which dereferences these fields.
     */
    void GetID() {

        tv_bar_code_scan = findViewById(R.id.tv_bar_code_scan);
        tab_barcode = findViewById( R.id.tab_barcode );
        tab_qr_code = findViewById( R.id.tab_qr_code );
        lbl_qr_code = findViewById( R.id.lbl_qr_code );
        lbl_bar_code = findViewById( R.id.lbl_bar_code );
        surface_qrcode = findViewById( R.id.surface_qrcode );
        surface_bar_code = findViewById( R.id.surface_bar_code );
        img_back_home = findViewById( R.id.img_back_home );
        lilay_qrcode = findViewById( R.id.lilay_qrcode );
        lilay_bar_code = findViewById( R.id.lilay_bar_code );
        tv_title = findViewById( R.id.tv_title );
        layout_manually = findViewById( R.id.layout_manually );
        btn_help = findViewById(R.id.btn_help);

    }

    private void buttonClickEvent() {

        img_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        });

        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                openHelpDialog();
            }
        });

        layout_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
            }

        });

        // Sets scan_type back to 1, restyles both tabs, shows the QR section, builds a fresh
        // detector and calls initQrCodeScanner to attach the processor and surface callback again.
        tab_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                scan_type =1;
                System.out.println("Scan_type-->"+scan_type);
                barcodeDetector = new BarcodeDetector.Builder( ScanQrCodeBarCodeActivity.this )
                        .setBarcodeFormats( Barcode.ALL_FORMATS )
                        .build ();
                tab_qr_code.setBackgroundResource( R.drawable.tab_selected_background );
                tab_barcode.setBackgroundResource( R.drawable.tab_un_selected_background );
                lbl_qr_code.setTextColor( getResources().getColor( R.color.white ) );
                lbl_bar_code.setTextColor( getResources().getColor( R.color.black ) );
                lilay_qrcode.setVisibility( View.VISIBLE );
                lilay_bar_code.setVisibility( View.GONE );
                initQrCodeScanner();
            }
        });

        tab_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Opens the separate reader screen while this screen stays running underneath.
                Intent bar_code_sacn_activity = new Intent( ScanQrCodeBarCodeActivity.this , BarCodeReaderActivity.class);
                startActivity( bar_code_sacn_activity );
            }
        });

    }

    /**
     * The camera starts from surfaceCreated when CAMERA permission is already granted. Otherwise
     * permission is requested with code 201, and onRequestPermissionsResult starts it once granted.
     */
    void initQrCodeScanner() {
        // Starts the camera when the surface exists and stops it when the surface goes away.
        surface_qrcode.getHolder().addCallback( new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated( SurfaceHolder surfaceHolder ) {
                try {
                    if( ActivityCompat.checkSelfPermission( ScanQrCodeBarCodeActivity.this ,
                            Manifest.permission.CAMERA ) == PackageManager.PERMISSION_GRANTED ) {
                        cameraSource.start( surface_qrcode.getHolder() );
                    } else {
                        ActivityCompat.requestPermissions( ScanQrCodeBarCodeActivity.this ,
                                new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION );
                    }
                } catch( IOException e ) {
                    e.printStackTrace ();
                }
            }

            @Override
            public void surfaceChanged( SurfaceHolder surfaceHolder, int a, int b, int c ) {
            }

            @Override
            public void surfaceDestroyed( SurfaceHolder surfaceHolder ) {
                cameraSource.stop ();
            }
        } );

        // Results for each frame arrive here; an empty result is skipped, and the work is posted
        // to tv_title so view updates and navigation run on the main thread.
        barcodeDetector.setProcessor( new Detector.Processor <Barcode> () {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections( Detector.Detections <Barcode> detections ) {
                final SparseArray <Barcode> barcodes = detections.getDetectedItems();
                if( barcodes.size() != 0 ) {
                    tv_title.post( new Runnable() {
                        public void run() {
                                // Frames queued before the screen finished must not start it again.
                                if( isFinishing() ) return;
                                // Only the first detected item is used when a frame holds several
                                // codes.
                                intentData = barcodes.valueAt( 0 ).displayValue;
                                // Email-type codes are ignored; any other code is shown in
                                // tv_bar_code_scan before it is routed.
                                if( barcodes.valueAt( 0 ).email == null){

                                    intentData = barcodes.valueAt( 0 ).displayValue;
                                    System.out.println("Scan data-->"+intentData);
                                    tv_bar_code_scan.setText( intentData );

                                    // With scan_type 2 the first two characters must lie between
                                    // 20 and currentyear and the next two between 1 and 12; a
                                    // value failing this leaves the scanner running for the next
                                    // frame.
                                    if(scan_type ==2) {
                                        // the first four characters are expected to be a YYMM date prefix
                                        String firstFourChars = intentData.substring(0, 4);
                                        System.out.println("firstFourChars"+firstFourChars);
                                        // A colon or dash among the first four characters skips
                                        // the value without parsing it.
                                        if( !firstFourChars.contains(":") && !firstFourChars.contains("-")){

                                            String firstTwoChars = firstFourChars.substring(0, 2);
                                            // yearval here holds the third and fourth characters
                                            // of the scan, the part range-checked as 1 to 12.
                                            String yearval = firstFourChars.substring(Math.max(firstFourChars.length() - 2, 0));

                                            if( (Integer.valueOf(firstTwoChars) >= 20) &&
                                                    (Integer.valueOf(firstTwoChars) <= Integer.valueOf(currentyear) ) &&
                                                    (Integer.parseInt(yearval) > 0) &&
                                                    (Integer.parseInt(yearval) <= 12) ){

                                                // The camera is stopped before leaving, so the next
                                                // screen does not compete for it.
                                                if( cameraSource != null ) {
                                                    cameraSource.stop();
                                                }
                                                // finish comes before startActivity, so frames that
                                                // were already queued meet the isFinishing guard
                                                // instead of navigating a second time.
                                                finish();
                                                Intent I = new Intent( ScanQrCodeBarCodeActivity.this, ScanTypeActivity.class );
                                                // The raw decoded text goes to ScanTypeActivity
                                                // under key_splited_data.
                                                I.putExtra( "key_splited_data", intentData );
                                                startActivity( I );
                                            }
                                        }
                                    }else {

                                        // Any scan_type other than 2 navigates on the first
                                        // non-email code without checking its content.
                                        cameraSource.stop();
                                        finish();
                                        Intent I = new Intent( ScanQrCodeBarCodeActivity.this, ScanTypeActivity.class );
                                        I.putExtra( "key_splited_data", intentData );

                                        startActivity( I );
                                    }

                                }

                        }
                    } );
                }
            }
        } );
    }

    /**
     * Shows the scanner help popup, and its response is ignored.
     */
    void openHelpDialog() {
        new Utility().scannerHelp_Popup( this, new T2Pop_Up_Responce_Handler() {
            @Override
            public void responce( boolean isDelete ) {
            }
        } );
    }

}
