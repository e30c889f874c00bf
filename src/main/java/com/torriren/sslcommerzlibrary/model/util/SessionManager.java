/*
 * Passes the customer login flag through to PreferenceHelper; ShareInfo.saveLoggedIn writes the
 * same stored flag.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.content.Context;

/**
 * Customer login state of the payment screens.
 */
public class SessionManager {
    public static void setLoggedIn(Context context, boolean loggedIn) {
        PreferenceHelper.setLoggedIn(context, loggedIn);
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceHelper.isLoggedIn(context);
    }
}
