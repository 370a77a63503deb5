/*
 * Android service whose real work happens only when the user swipes the app's task away:
 * onTaskRemoved saves the shared cart list under key_cart_item and then stops itself. Starting it
 * only logs, and START_NOT_STICKY means the system does not restart it after killing it.
 */
package com.fensatec.partnerportat2.background_services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.fensatec.partnerportat2.MyApplication;

public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ClearFromRecentService", "Service Started");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("ClearFromRecentService", "END");
        // Persist the cart before the task goes away
        if (MyApplication.globalCartModelArrayList.size() > 0) {
            // The stored entry is cleared before the list is saved again; an empty cart skips both
            // calls, so an earlier saved list is left as it was.
            MyApplication.getInstance().clearDataPref("key_cart_item");
            MyApplication.getInstance().saveArrayList(MyApplication.globalCartModelArrayList, "key_cart_item");
        }

        stopSelf();
    }
}
