/*
 * Keeps wallet key-value data in a private SharedPreferences file through static helpers. One
 * instance is created lazily from the application context and holds a single editor, which every
 * write reuses and commits with apply, in memory at once and on disk in the background.
 */
package com.lantazo.wallet;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantazo.ring.App;

public class WalletPrefs {
    private static WalletPrefs instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private WalletPrefs(Context context) {
        preferences = context.getSharedPreferences("ringID_Wallet_Prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    private static WalletPrefs getInstance() {
        if (instance == null) {
            instance = new WalletPrefs(App.getContext());
        }
        return instance;
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getInstance().editor.putString(key, value).apply();
    }

    public static void removeAllData() {
        getInstance().editor.clear().apply();
    }
}
