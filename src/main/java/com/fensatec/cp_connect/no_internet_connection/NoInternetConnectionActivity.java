/*
 * Full-screen blocker shown while the device is offline. It checks connectivity each time it
 * resumes and closes itself once a connection is back. It also keeps its live instance in a static
 * field so other code can reach it.
 */
package com.fensatec.cp_connect.no_internet_connection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.partnerportat2.R;

public class NoInternetConnectionActivity extends AppCompatActivity {

    public  static NoInternetConnectionActivity noInternetConnectionActivity;
    boolean shouldAllowBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_no_internet_connection);
        Utility.changeStatusBarColor(this);
        noInternetConnectionActivity=this;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return to the foreground, so the check
        // repeats until it passes.
        if (InternetConnection.hasInternetConnection(NoInternetConnectionActivity.this) ) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points to this instance, so a newer blocker that
        // was already stored is not wiped.
        if (noInternetConnectionActivity == this) {
            noInternetConnectionActivity = null;
        }
    }

    // Back navigation is blocked until the connection returns.
    @Override
    public void onBackPressed() {
    }
}
