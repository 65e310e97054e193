/*
 * Offers one static connectivity check based on the system ConnectivityManager's active network.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NoInternet {

    /** True when the device has a connected network. */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give null here, so the method
        // returns false instead of throwing.
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
}
