/* Stand-in for com.androidnetworking.interfaces.AnalyticsListener (library not served by any registry). */
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}
