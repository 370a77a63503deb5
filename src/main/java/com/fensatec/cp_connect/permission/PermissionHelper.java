/*
 * Links PermissionUtils to the splash screen. The caller builds this helper with its activity and
 * a permission list, calls checkpermission to start the request, and passes the system result on
 * through onRequestPermissionsResult. PermissionUtils then reports back through the callback
 * methods below. A full or partial grant tells the SplashActivity to carry on, a denial asks
 * again, and never-ask-again only logs.
 */
package com.fensatec.cp_connect.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.fensatec.partnerportat2.activity.SplashActivity;

import java.util.ArrayList;

public class PermissionHelper implements PermissionUtils.PermissionResultCallback {

    private boolean isPermissionGranted;
    private Context context;
    private Activity current_activity;
    private ArrayList<String> permissions = new ArrayList<>();
    private PermissionUtils permissionUtils;

    /*Permission Request Code
     * */
    private static final int PLAY_SERVICES_REQUEST = 1000;
    private static final int REQUEST_CHECK_SETTINGS = 2000;

    public PermissionHelper(Context context, ArrayList<String> permissions) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException. The callbacks
        // also cast it to SplashActivity, so in practice only that screen can use this helper.
        current_activity = (Activity) context;
        permissionUtils = new PermissionUtils(context, this);
        this.permissions = permissions;
    }

    public void checkpermission() {
        permissionUtils.check_permission(permissions, "ALL Permissions are required", 1);
    }

    public boolean isPermissionGranted() {
        return isPermissionGranted;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, results);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void PermissionGranted(int request_code) {
        Log.i("PERMISSION", "GRANTED");
        // The flag is set only on a full grant. A partial grant leaves it false even though the
        // splash is still told to continue.
        isPermissionGranted = true;
        ((SplashActivity) context).callBackPermission(true);
    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
        Log.i("PERMISSION PARTIALLY", "GRANTED");
        ((SplashActivity) context).callBackPermission(true);
    }

    @Override
    public void PermissionDenied(int request_code) {
        Log.i("PERMISSION", "DENIED");
        // A denial re-runs the same request with the same list and request code 1. The prompt
        // keeps coming back until the user grants or picks never-ask-again.
        checkpermission();
    }

    @Override
    public void NeverAskAgain(int request_code) {
        // The splash gets no callback here, so it is never told to proceed.
        Log.i("PERMISSION", "NEVER ASK AGAIN");
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


}
