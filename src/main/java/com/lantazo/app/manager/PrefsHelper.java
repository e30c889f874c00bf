/*
 * Wraps one private SharedPreferences file, "ringID_prefs", behind a lazily created singleton that
 * keeps a single shared Editor for every write. String writes use apply and return the helper for
 * chaining. The selected Country is stored as Gson JSON with a blocking commit. When read back, a
 * Country is built from the user's country code if nothing can be parsed.
 */
package com.lantazo.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lantazo.log.DebugLog;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.RingCommonUtils;

import java.util.Locale;

public class PrefsHelper {
    /**
     * Created on the first getInstance call; later calls ignore their Context and reuse the same
     * prefs and editor.
     */
    private static PrefsHelper instance = null;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private final static String TAG = "PrefsHelper";

    private PrefsHelper(Context appContext) {
        prefs = appContext.getSharedPreferences("ringID_prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsHelper getInstance(Context appContext) {
        if (instance == null) {
            instance = new PrefsHelper(appContext);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public PrefsHelper setString(String key, String value) {
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so no success result
        // is available here.
        editor.apply();
        return this;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void removeWalletPinData() {
        editor.remove("pin_set");
        editor.remove("pin_set_first");
        editor.apply();
    }

    public static boolean putSelectedCountry(Context appContext, String key, Country value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);
        DebugLog.debugLog(TAG,"putSelectedCountry: " + json);
        // Unlike setString this uses commit, which writes synchronously and reports whether the
        // write succeeded.
        return getInstance(appContext).editor.putString(key, json).commit();
    }

    public static Country getSelectedCountry(Context appContext,String key) {
        Gson gson = new Gson();
        String json = getInstance(appContext).getString(key, "");
        // A missing key yields the empty default, which Gson parses to null, and that null sends
        // control to the fallback below.
        Country country = gson.fromJson(json, Country.class);
        if (country == null) {
            String countryCodeUpper = RingCommonUtils.getUserCountry(App.getContext());
            // Example: a code of "US" gives ISO "us" and a display name in the device's default
            // locale; this fallback is returned but not saved.
            String countryName = new Locale("", countryCodeUpper).getDisplayCountry();
            country = new Country();
            country.setCountryISO(countryCodeUpper.toLowerCase());
            country.setCountryName(countryName);
            DebugLog.debugLog(TAG,"getSelectedCountry: "+countryCodeUpper+" "+countryName);
        }
        return country;
    }
}
