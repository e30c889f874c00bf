/*
 * Static checks of whether runtime permissions are granted, each returning a boolean without
 * prompting the user. Most checks treat API level 15 or lower as granted and turn a
 * RuntimeException from the check into false. The contacts and read-storage checks have no
 * API-level shortcut, and the write-storage check has no catch. The battery helper differs because
 * it can open a system settings screen.
 */
package com.lantazo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.lantazo.ring.App;

/**
 * Checks for the permissions the app requires.
 * 
 */
public class PermissionHelper {

	public static boolean check_PHONE_STATE_Permission(Activity activity) {

		if (android.os.Build.VERSION.SDK_INT <= 15) {
			return true;
		}
		try {
			int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;

		} catch (RuntimeException e) {
			return false;
		}

	}

	public static boolean check_FINE_LOCATION_Permission(Context context) {
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			return true;
		}
		try {

			int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;

		} catch (RuntimeException e) {
			return false;
		}

	}

	public static boolean check_ACCESS_COARSE_LOCATION(Context context) {
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			return true;
		}
		try {

			int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;

		} catch (RuntimeException e) {
			return false;
		}

	}

	public static boolean check_CAMERA_Permission(Activity activity) {
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			return true;
		}
		try {
			int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;

		} catch (RuntimeException e) {
			return false;
		}

	}

	/**
	 * There is no API-level shortcut here, so the result always comes from checkSelfPermission or
	 * from the catch.
	 */
	public static boolean check_READ_CONTACTS_Permission(Context context) {
		try {

			int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;

		} catch (RuntimeException e) {
			return false;
		}

	}

	public static boolean check_READ_EXTERNAL_STORAGE_Permission(Activity activity) {
		try {

			int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;

		} catch (RuntimeException e) {
			return false;
		}

	}

	/**
	 * Returns false only on API 23 (M) and above when the app is not exempt from battery
	 * optimization, after opening the system screen for those settings, without waiting for the
	 * user. Returns true on older versions, when the app is already exempt, or when any exception
	 * is thrown, such as no activity handling the intent.
	 */
	public static boolean ignoringBatteryOptimizations(Activity context) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				String packageName = context.getPackageName();
				PowerManager pm = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
				if (!pm.isIgnoringBatteryOptimizations(packageName)) {
					Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
					context.startActivity(intent);
					return false;
				}
			}
		} catch (Exception e) {

		}
		return true;
	}

	public static boolean check_WRITE_EXTERNAL_STORAGE_Permission(Activity activity) {
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			return true;
		}
		// There is no try block, so a RuntimeException from this check reaches the caller instead
		// of becoming false.
		int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return permissionCheck == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean check_RECORD_AUDIO_Permission(Activity activity) {
		if (android.os.Build.VERSION.SDK_INT <= 15) {
			return true;
		}
		try {
			int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
			return permissionCheck == PackageManager.PERMISSION_GRANTED;
		} catch (RuntimeException e) {

		}
		// Reached only when the check threw, so a RuntimeException counts as not granted.
		return false;
	}

}
