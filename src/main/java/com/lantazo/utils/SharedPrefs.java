package com.lantazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantazo.ring.App;

/**
 * Reads and writes strings in the "noDelPref" shared preferences.
 *
 */

public class SharedPrefs {

	/**
	 * Get's string from sharedPrefs
	 * 
	 * @param key
	 *            : Key for searching value
	 * @param _default
	 *            : A default value which is returned if data not found
	 * @return Returns found data in shared prefs
	 */
	public static String getString(String key, String _default){
		// Both methods must use the same private file "noDelPref". Renaming it in one place makes
		// values written by the other unreachable.
		SharedPreferences pref = App.getContext().getSharedPreferences("noDelPref", Context.MODE_PRIVATE);
		return pref.getString(key, _default);
	}

	/**
	 * Stores string value to SharedPreferences
	 * 
	 * @param key
	 *            : Key for searching data later
	 * @param _data
	 *            : data for storing
	 */
	public static void putString(String key, String _data){
		SharedPreferences pref = App.getContext().getSharedPreferences("noDelPref", Context.MODE_PRIVATE);
		// apply() writes to disk asynchronously, but getString sees the new value immediately.
		pref.edit().putString(key, _data).apply();
	}
}
