/*
 * Shows a full-screen camera preview that decodes any barcode format. The first non-email code is
 * split into lines, published through static fields and passed to ScanManualActivity, while an
 * email code only shows its address in the title. The camera pipeline is released in onPause and
 * rebuilt in onResume. isNavigating keeps repeated frames from opening more than one
 * ScanManualActivity until the screen resumes. A static self reference, cleared in onDestroy, lets
 * other classes reach the live instance.
 */
package com.fensatec.cp_connect.user_interface.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.partnerportat2.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class ScannedBarcodeActivity extends AppCompatActivity {

    SurfaceView surfaceView;
    RelativeLayout rel_lay_manual, rel_lay_import;
    TextView tv_title;
    ImageView img_back;

    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    private static final int REQUEST_CAMERA_PERMISSION = 201;
    private static final String TAG = "FileChooserExampleActivity";
    String intentData = "";
    String serialnumber;
    boolean isEmail = false;
    /**
     * Set when a scan hands off to ScanManualActivity and cleared in onResume, so each visit hands
     * off only once.
     */
    boolean isNavigating = false;
    private static final int REQUEST_CODE = 6384;

    TextView txtBarcodeValue;
    Button btnAction;
    JSONObject jsonObject;

    /**
     * Lines of the last non-email scan, split on carriage returns; for example a display value
     * "A\rB" becomes {"A", "B"}.
     */
    public static String[] scanedBarCodeLine;
    /**
     * Set to 1 with each hand-off to ScanManualActivity.
     */
    public static int scanType;
    public static ScannedBarcodeActivity scannedBarcodeActivity;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_scan_barcode );
        Utility.changeStatusBarColor(this);
        // The shared ConstKey.isPostscanData flag is reset each time this screen is created.
        ConstKey.isPostscanData = false;
        scannedBarcodeActivity =ScannedBarcodeActivity.this;
        initViews ();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release discards the source rather than pausing it, which is why onResume builds a new
        // detector and camera source every time.
        if (cameraSource != null)
        cameraSource.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isNavigating = false;
        // This pairs with the release in onPause, and since onResume also follows onCreate, it is
        // the first build as well.
        initialiseDetectorsAndSources();
        // If the surface survived the pause (for example behind the permission dialog),
        // surfaceCreated will not fire again, so the camera is started here.
        if( surfaceView.getHolder().getSurface().isValid()
                && ActivityCompat.checkSelfPermission( this, Manifest.permission.CAMERA ) == PackageManager.PERMISSION_GRANTED ) {
            try {
                cameraSource.start( surfaceView.getHolder() );
            } catch( IOException e ) {
                e.printStackTrace ();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance.
        if( scannedBarcodeActivity == this ) {
            scannedBarcodeActivity = null;
        }
    }

    private void initViews() {

        img_back =findViewById(R.id.img_back_home);
        surfaceView = findViewById( R.id.surfaceView );
        tv_title = findViewById( R.id.tv_title );

        img_back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
    }

    private void initialiseDetectorsAndSources() {

        barcodeDetector = new BarcodeDetector.Builder( this )
                .setBarcodeFormats( Barcode.ALL_FORMATS )
                .build ();
        cameraSource = new CameraSource.Builder( this, barcodeDetector )
                .setRequestedPreviewSize( 1920, 1080 )
                .setAutoFocusEnabled( true )
                .build ();
        // If CAMERA is granted the camera starts here; otherwise it is requested with code 201,
        // and after a grant the camera is started by the check in onResume.
        surfaceView.getHolder().addCallback( new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated( SurfaceHolder surfaceHolder ) {
                try {
                    if( ActivityCompat.checkSelfPermission( ScannedBarcodeActivity.this, Manifest.permission.CAMERA ) == PackageManager.PERMISSION_GRANTED ) {
                        cameraSource.start( surfaceView.getHolder() );
                    } else
                    {
                        ActivityCompat.requestPermissions( ScannedBarcodeActivity.this,
                                new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA_PERMISSION );
                    }
                } catch( IOException e ) {
                    e.printStackTrace ();
                }
            }

            @Override
            public void surfaceChanged( SurfaceHolder surfaceHolder, int i, int i1, int i2 ) {

            }

            @Override
            public void surfaceDestroyed( SurfaceHolder surfaceHolder ) {
                // Stops the preview when the surface goes away; the source itself is released in
                // onPause.
                cameraSource.stop ();
            }
        } );

        barcodeDetector.setProcessor( new Detector.Processor <Barcode> () {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections( Detector.Detections <Barcode> detections ) {
                final SparseArray <Barcode> barcodes = detections.getDetectedItems();

                if( barcodes.size() != 0 ) {
                    // Posted to tv_title so view updates and navigation happen on the main thread;
                    // only the first detected code is read.
                    tv_title.post( new Runnable() {
                        public void run() {
                            intentData = barcodes.valueAt( 0 ).displayValue;
                            // An email code shows its address in the title and sets isEmail, and
                            // the screen stays open.
                            if( barcodes.valueAt( 0 ).email != null ) {
                                tv_title.removeCallbacks( null );
                                intentData = barcodes.valueAt( 0 ).email.address;
                                tv_title.setText( intentData );
                                System.out.println("Bar code value-->"+intentData);
                                isEmail = true;

                            } else {
                                // Frames keep arriving after startActivity, so this guard drops
                                // them until onResume clears the flag.
                                if( isNavigating ) {
                                    return;
                                }
                                isNavigating = true;
                                isEmail = false;
                                intentData = barcodes.valueAt( 0 ).displayValue;
                                scanedBarCodeLine = intentData.split( "\r" );

                                intentData.split( "\r" );
                                scanType = 1;
                                Intent I = new Intent( ScannedBarcodeActivity.this, ScanManualActivity.class );
                                // The whole text is passed as key_splited_data, and the split
                                // lines stay in scanedBarCodeLine.
                                I.putExtra( "key_splited_data", intentData );

                                startActivity( I );
                            }
                        }
                    } );
                }
            }
        } );
    }

    private void showChooser() {

        Intent intent = new Intent( Intent.ACTION_GET_CONTENT );
        intent.addCategory( Intent.CATEGORY_OPENABLE );
        intent.setType( "text/csv" );
        startActivityForResult( Intent.createChooser( intent, "Open CSV" ), REQUEST_CODE );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // On RESULT_OK the path of the returned URI is wrapped in a File and handed to
        // proImportCSV, which only prints it.
        if( resultCode == Activity.RESULT_OK ) {
            File file = new File( data.getData().getPath() );
            proImportCSV( file );
        }
    }

    private void proImportCSV( File file ) {

        try {
            System.out.println("test-----------"+file);
        } catch( Exception e ) {
            Log.e( "TAG", e.toString() );
        }
    }
}
