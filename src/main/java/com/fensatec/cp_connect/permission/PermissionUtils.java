/*
 * check_permission records the request code and rationale text, then either reports
 * PermissionGranted at once when nothing is missing or asks the system for only the missing
 * permissions. The host activity has to pass its onRequestPermissionsResult arguments to this
 * object's method of the same name, which sorts the answers and picks one callback. Only the
 * latest request code is kept, so calling check_permission again with another code before the
 * first answer arrives makes that first answer be ignored.
 */
package com.fensatec.cp_connect.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Requests a list of runtime permissions and reports the outcome through PermissionResultCallback.
 */
public class PermissionUtils {

    private final Activity currentActivity;
    private final PermissionResultCallback permissionResultCallback;
    private int reqCode;
    private String rationale;

    public PermissionUtils(Context context, PermissionResultCallback callback) {
        // The context must be an Activity; any other type fails this cast.
        this.currentActivity = (Activity) context;
        this.permissionResultCallback = callback;
    }

    public void check_permission(ArrayList<String> permissions, String dialogContent, int requestCode) {
        this.reqCode = requestCode;
        this.rationale = dialogContent;
        ArrayList<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            permissionResultCallback.PermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(currentActivity, needed.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != reqCode) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // Walks both arrays up to the shorter length. For A granted and B denied, with B still
        // showing a rationale, the result is PartialPermissionGranted with [A].
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (granted.isEmpty() && denied.isEmpty()) {
            // Empty arrays mean the request was cancelled, e.g. asked again while one is still
            // pending; the pending request's own result follows.
            return;
        }
        if (denied.isEmpty()) {
            permissionResultCallback.PermissionGranted(requestCode);
            return;
        }
        // True when any denied permission still allows the rationale prompt; when none does,
        // NeverAskAgain wins even if some permissions were granted.
        boolean canAskAgain = false;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permission)) {
                canAskAgain = true;
            }
        }
        if (!canAskAgain) {
            permissionResultCallback.NeverAskAgain(requestCode);
        } else if (!granted.isEmpty()) {
            permissionResultCallback.PartialPermissionGranted(requestCode, granted);
        } else {
            // The rationale toast appears only when every answered permission was denied and
            // asking again is still possible.
            Toast.makeText(currentActivity, rationale, Toast.LENGTH_SHORT).show();
            permissionResultCallback.PermissionDenied(requestCode);
        }
    }

    public interface PermissionResultCallback {
        void PermissionGranted(int request_code);

        void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

        void PermissionDenied(int request_code);

        void NeverAskAgain(int request_code);
    }
}
