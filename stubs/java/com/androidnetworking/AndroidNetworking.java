/*
 * Stand-in for the Fast Android Networking library (com.androidnetworking), which no registry
 * serves. Only the members this app calls: initialize(Context) and post(url), whose request sends
 * a JSON body over HttpURLConnection on a background thread and calls back on the main thread.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private static Context context;

    private AndroidNetworking() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
