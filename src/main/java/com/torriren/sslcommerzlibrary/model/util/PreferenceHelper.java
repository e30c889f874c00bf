/*
 * Keeps the library's settings in one private SharedPreferences file, shared by the language, the
 * login flag and the string values ShareInfo saves under its own keys. Writes use apply, so a new
 * value can be read at once while the disk write happens in the background.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's stored settings: screen language, customer login state and session keys.
 */
public class PreferenceHelper {
    private static final String PREFERENCE_FILE = "sslcommerz_library";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LOGGED_IN = "logged_in";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
    }

    public static String getPreferenceLanguageValue(Context context) {
        // Falls back to "en" when no language has been saved.
        return preferences(context).getString(KEY_LANGUAGE, "en");
    }

    public static void setPreferenceLanguageValue(Context context, String language) {
        preferences(context).edit().putString(KEY_LANGUAGE, language).apply();
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        preferences(context).edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return preferences(context).getBoolean(KEY_LOGGED_IN, false);
    }

    /**
     * Package-only access; returns an empty string, not null, for a key that was never written.
     */
    static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    static void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
