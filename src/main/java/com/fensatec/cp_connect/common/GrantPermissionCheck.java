/*
 * Checks one runtime permission and, when it is missing, asks the user for it.
 */
package com.fensatec.cp_connect.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class GrantPermissionCheck {

    private static final int MY_PERMISSIONS_REQUEST = 100;

    /**
     * Returns true only when the permission is already granted; otherwise it starts the request
     * with code 100 and returns false at once, so the user's answer arrives later through the
     * activity's permission result callback, not through this value.
     */
    public static boolean checkPermission(Activity activity, Context context,  String permission){
        boolean result = false;
        System.out.println("PERMISSION:"+permission);
        System.out.println("PERMISSION GRANTED:"+ContextCompat.checkSelfPermission(context,permission)+"!=0");
        if (ContextCompat.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED) {
            result = false;
            ActivityCompat.requestPermissions(activity, new String[]{permission}, MY_PERMISSIONS_REQUEST);
        } else {
            result = true;
        }

        return result;
    }

}
