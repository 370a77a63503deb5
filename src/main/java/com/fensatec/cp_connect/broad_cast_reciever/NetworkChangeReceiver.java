/*
 * On each broadcast, checks connectivity through InternetConnection and either opens
 * NoInternetConnectionActivity or finishes the instance held in that activity's static field.
 */
package com.fensatec.cp_connect.broad_cast_reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensatec.cp_connect.common.InternetConnection;
import com.fensatec.cp_connect.no_internet_connection.NoInternetConnectionActivity;

/**
 * Opens the no-internet screen when connectivity is lost and closes it when the connection is
 * back.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!InternetConnection.hasInternetConnection(context)) {
            Intent noInternet = new Intent(context, NoInternetConnectionActivity.class);
            // NEW_TASK lets a receiver's non-activity context start an activity; SINGLE_TOP reuses
            // the screen when it is already on top, so repeated offline broadcasts do not stack
            // copies.
            noInternet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(noInternet);
        } else if (NoInternetConnectionActivity.noInternetConnectionActivity != null) {
            NoInternetConnectionActivity.noInternetConnectionActivity.finish();
            // Clearing the field stops a later online broadcast from finishing the same activity
            // twice.
            NoInternetConnectionActivity.noInternetConnectionActivity = null;
        }
    }
}
