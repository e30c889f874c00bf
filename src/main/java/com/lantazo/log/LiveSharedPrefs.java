/*
 * Static access to one private SharedPreferences file, opened lazily from the application context
 * on the first call. All writers share one Editor and use apply, which writes asynchronously;
 * putAppLanguage is the exception, using commit and returning whether the write succeeded.
 * Language values are stored as Gson JSON strings and parsed back on read.
 */
package com.lantazo.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.localization.model.Language;
import com.lantazo.wallet.WalletPrefs;

public class LiveSharedPrefs {

    private static LiveSharedPrefs instance;
    private SharedPreferences prefs;
    /**
     * One editor is reused for every write; each apply or commit pushes only the changes made
     * since the previous one.
     */
    private SharedPreferences.Editor editor;
    
    private LiveSharedPrefs(Context context) {
        prefs = context.getSharedPreferences("ringLiveSharedPreference", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Builds the instance on first use from App.getContext(), so the application context must
     * exist before any call.
     */
    private static LiveSharedPrefs getInstance() {
        if (instance == null) {
            instance = new LiveSharedPrefs(App.getContext());
        }
        return instance;
    }

    public static String getString(String key, String value) {
        return getInstance().prefs.getString(key, value);

    }

    public static void putString(String key, String value) {
        getInstance().editor.putString(key, value).apply();
    }

    public static int getInt(String key, int value) {
        return getInstance().prefs.getInt(key, value);

    }

    public static void putInt(String key, int value) {
        getInstance().editor.putInt(key, value).apply();
    }


    public static void putFloat(String key, float value) {
        getInstance().editor.putFloat(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean value) {
        return getInstance().prefs.getBoolean(key, value);

    }

    public static void putBoolean(String key, boolean value) {
        getInstance().editor.putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getInstance().editor.putLong(key, value).apply();
    }

    public static long getLong(String key, long value) {
        return getInstance().prefs.getLong(key, value);
    }



    public static boolean putAppLanguage(Context context, String key, Language value) {
        Gson gson = new Gson();
        String json = gson.toJson(value);

        // commit writes synchronously and returns the success flag to the caller, unlike the apply
        // used by the other writers.
        return getInstance().editor.putString(key, json).commit();
    }

    public static Language getAppLanguage(Context context, String key, Language defValue) {
        Gson gson = new Gson();
        // An absent key reads as the empty string, which returns defValue; any other text is
        // parsed as a Language.
        String json = getInstance().prefs.getString(key, "");
        if (!json.equals(""))
            return gson.fromJson(json, Language.class);
        else {
            return defValue;
        }
    }

    public static boolean hasPref(String key) {
        return getInstance().prefs.contains(key);
    }

    public static void removePref(String key) {
        getInstance().editor.remove(key).apply();
    }

    /**
     * Clears the wallet prefs and every key in this file. The three live-channel values are read
     * from AppPrefs before anything is cleared and written back here afterwards under
     * liveChannelServerIP, liveChannelRegPort and liveChannelComPort.
     */
    public static void removeAllData() {

        String liveChannelServerIP = AppPrefs.getLiveChannelServerIP();
        int liveChannelRegPort = AppPrefs.getLiveChannelRegPort();
        int liveChannelComPort = AppPrefs.getLiveChannelComPort();

        WalletPrefs.removeAllData();
        // The puts below are made after this clear has been applied, so they survive it.
        getInstance().editor.clear().apply();

        // keep the live channel server settings across a reset
        putString("liveChannelServerIP", liveChannelServerIP);
        putInt("liveChannelRegPort", liveChannelRegPort);
        putInt("liveChannelComPort", liveChannelComPort);


    }

}
