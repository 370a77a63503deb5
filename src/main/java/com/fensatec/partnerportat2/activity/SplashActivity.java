/*
 * Shows the splash layout, asks for camera and storage permissions through PermissionHelper, then
 * opens a start screen. The activity forwards both permission results and activity results to the
 * helper. callBackPermission takes the grant outcome. When permission is granted it reads the
 * saved login flag and login type, opens Dashboard for "t1", T2DashboardActivity for "t2" or
 * LoginActivity otherwise, and closes itself.
 */
package com.fensatec.partnerportat2.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.permission.PermissionHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate, before either result callback can arrive, so the forwarding methods
     * below always find it set.
     */
    private PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp_splash);
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionHelper = new PermissionHelper(this, permissions);
        permissionHelper.checkpermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper sees the user's answer to its permission request.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded as well, so the helper can also react to results from screens it started.
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void callBackPermission(boolean granted) {
        // When not granted, nothing is started and the splash stays on screen.
        if (!granted) {
            return;
        }
        boolean isLogin = SessionManager.getSaveBool("isLogin", this);
        String loginType = MyApplication.getSaveString("logintype", this);
        Class<?> next;
        // Both checks need isLogin true; the type compare ignores case, so "T2" also matches. A
        // logged-in session with any other type falls through to LoginActivity.
        if (isLogin && "t1".equalsIgnoreCase(loginType)) {
            next = Dashboard.class;
        } else if (isLogin && "t2".equalsIgnoreCase(loginType)) {
            next = T2DashboardActivity.class;
        } else {
            next = LoginActivity.class;
        }
        startActivity(new Intent(this, next));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
