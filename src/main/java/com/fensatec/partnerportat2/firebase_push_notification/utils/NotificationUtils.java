/*
 * Cancels every notification this app has posted through the system NotificationManager, and does
 * nothing when the service lookup returns null.
 */
package com.fensatec.partnerportat2.firebase_push_notification.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
