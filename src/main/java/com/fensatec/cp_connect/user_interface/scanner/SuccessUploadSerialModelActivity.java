/*
 * Shows the outcome of an upload: the points added and the model number from ConstKey, plus a list
 * built from the results of the first entry in ConstKey.manualScanModelAPIResponse. On creation it
 * finishes the QR scanner screen through that screen's static reference. Leaving by the back icon
 * or by system back also finishes ScanManualActivity and ScanTypeActivity through their static
 * references, so the user returns past the whole scan flow.
 */
package com.fensatec.cp_connect.user_interface.scanner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.user_interface.scanner.adapter.ScannedSuccessAdapter;
import com.fensatec.cp_connect.user_interface.scanner.model.ManualScanModelAPIResponse;
import com.fensatec.cp_connect.user_interface.scanner.scan_type.ScanTypeActivity;
import com.fensatec.partnerportat2.R;

import org.apache.log4j.Logger;

public class SuccessUploadSerialModelActivity extends AppCompatActivity {
    private static final Logger log = Logger.getLogger(SuccessUploadSerialModelActivity.class);
    RecyclerView rcv_scanned_serialnumber;
    LinearLayout layout_heading_section;
    RelativeLayout layout_model_section;
    ScannedSuccessAdapter scannedSuccessAdapter;
    TextView textview_scanned_points;
    TextView textview_scanned_model_number;
    ImageView imageview_back;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.layout_success_upload_serial_model_activity );

        Utility.changeStatusBarColor(this);

        // The null check covers a scanner that is already destroyed, because its onDestroy clears
        // this field.
        if( ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity != null ) {
            ScanQrCodeBarCodeActivity.scanQrCodeBarCodeActivity.finish(); // close the QR code scanner screen
        }
        layout_heading_section = findViewById( R.id.layout_heading_section );
        layout_model_section = findViewById( R.id.layout_model_section );

        rcv_scanned_serialnumber = findViewById( R.id.rcv_scanned_serialnumber );
        LinearLayoutManager layoutManager = new LinearLayoutManager( getApplicationContext( ) );
        rcv_scanned_serialnumber.setLayoutManager( layoutManager );
        try{
            // Reads the result list of the first response entry; a null response or an empty
            // response list throws into the catch, leaving the list empty while the headings stay
            // visible.
            if( !ConstKey.manualScanModelAPIResponse.getResponse().get(0).getResult().isEmpty()){
                scannedSuccessAdapter = new ScannedSuccessAdapter( ConstKey.manualScanModelAPIResponse.getResponse().get(0).getResult( ) );
                rcv_scanned_serialnumber.setAdapter( scannedSuccessAdapter );

            }else {
                // An empty result list hides both heading sections.
                layout_heading_section.setVisibility(View.GONE);
                layout_model_section.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.getMessage();
            log.error("Generating exception in oncreate method on SuccessUploadSerialModelActivity"+e.getMessage());
        }


        textview_scanned_points = findViewById( R.id.textview_scanned_points );
        textview_scanned_model_number = findViewById( R.id.textview_scanned_model_number );
        // These lines run after the try block, so the points and model number are shown even when
        // building the list failed.
        textview_scanned_points.setText(ConstKey.totalPointScanned + " Point(s) added successfully");
        textview_scanned_model_number.setText("Model Number:"+"("+ConstKey.scannedModelNumber+")");

        imageview_back = findViewById( R.id.imageview_back );
        imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The earlier scan screens are finished along with this one, so back leads past
                // the whole scan flow.
                if(ScanManualActivity.scanManualActivity != null ){
                    ScanManualActivity.scanManualActivity.finish();
                }
                if(ScanTypeActivity.scanTypeActivity != null ){
                    ScanTypeActivity.scanTypeActivity.finish();
                }
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, and the other two are then finished
        // through their static references when those are still set.
        super.onBackPressed();
        if(ScanManualActivity.scanManualActivity != null ){
            ScanManualActivity.scanManualActivity.finish();
        }
        if(ScanTypeActivity.scanTypeActivity != null ){
            ScanTypeActivity.scanTypeActivity.finish();
        }
    }
}
