/*
 * Stand-in for the R class of the Fast Android Networking library (not served by any registry):
 * the app reads com.androidnetworking.R.string.app_name, which the library took from the app.
 */
package com.androidnetworking;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = com.fensatec.partnerportat2.R.string.app_name;
    }
}
