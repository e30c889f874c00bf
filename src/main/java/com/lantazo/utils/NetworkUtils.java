/*
 * Reports whether the device's active network exists, is available and is connected. If the first
 * attempt throws, it is retried with App's context in place of a null argument.
 * internetCheckWithPing runs that same check against App's context and turns any exception into
 * false.
 */
package com.lantazo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lantazo.ring.App;

public class NetworkUtils {

    public static boolean isConnectedToInternet(Context context) {
        NetworkInfo activeNetwork;
        ConnectivityManager cm = null;

        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            // A null context makes the first getSystemService call throw, so the retry uses the
            // application context instead.
            if (context == null) {
                context = App.getContext();
            }
            if (cm == null) {
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            // Any null along the chain yields false rather than an exception.
            return (context != null) && (cm != null) && (cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
        }
    }

    public static boolean internetCheckWithPing() {
        boolean connected = false;
        try {
            connected = isConnectedToInternet(App.getContext());
        } catch (Exception e) {
        }
        return connected;
    }
}
