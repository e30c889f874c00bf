/*
 * Starts and finishes activities with optional slide or zoom transitions, shows an alert that
 * closes its activity when dismissed, and checks for and requests the permission to draw over
 * other apps. startAnim and stopAnim call overridePendingTransition right after startActivity or
 * finish, which is when Android applies a custom transition. requireOverlayPermission tells
 * whether that permission is missing. enableOverlayPermission then shows a dialog whose settings
 * button hands off to OverlaySettingsListener.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import com.lantazo.live.R;
import com.lantazo.ring.App;

public class ActivityNavUtils {
	
	public static int a = 1;
	public static int b = 1;
	public static int c = 300;
	public static int d = 0;
	public static int e = 1;
	public static int f = 2;
	
	/**
	 * A reqCode of zero or below starts the activity without a result; a positive code uses
	 * startActivityForResult so the caller's onActivityResult gets the reply. Only RIGHT_TO_LEFT
	 * and ZOOM_IN set a custom transition; other types keep the system default.
	 */
	public static void startAnim(Activity activity, Intent intent, int reqCode, TransitionType type) {
		if (reqCode <= 0) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, reqCode);
		}
		if (type == TransitionType.RIGHT_TO_LEFT) {
			activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
		}
		if (type == TransitionType.ZOOM_IN) {
			// An exit animation of 0 means the outgoing activity is not animated.
			activity.overridePendingTransition(R.anim.zoom_enter, 0);
		}
	}

	/**
	 * Finishes first, then overrides the transition; only LEFT_TO_RIGHT, ZOOM_OUT and
	 * TOP_TO_BOTTOM get custom animations.
	 */
	public static void stopAnim(Activity activity, TransitionType type) {
		activity.finish();
		if (type == TransitionType.LEFT_TO_RIGHT) {
			activity.overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
		}
		if (type == TransitionType.ZOOM_OUT) {
			activity.overridePendingTransition(R.anim.zoom_exit, 0);
		}
		if(type == TransitionType.TOP_TO_BOTTOM){
			activity.overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
		}
	}

	public enum TransitionType {
		RIGHT_TO_LEFT,
		LEFT_TO_RIGHT,
		TOP_TO_BOTTOM,
		BOTTOM_TO_TOP,
		ZOOM_IN,
		ZOOM_OUT;
	}
	
	/**
	 * OK sits in the negative button slot and only dismisses; any dismissal then runs
	 * FinishOnDismissListener, which finishes the activity.
	 */
	public static void showAlertDialogWithNeutralButton(Activity activity, final String title, final String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title)
	           .setMessage(message)
	           .setNegativeButton(android.R.string.ok, new OkDismissListener());
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(new FinishOnDismissListener(activity));		
		dialog.show();
	}
	
	/**
	 * Returns true only when the permission is known to be missing, and false below API 21. On
	 * MIUI or Meizu the vendor float-window check decides; elsewhere Settings.canDrawOverlays
	 * decides from API 23.
	 */
	public static boolean requireOverlayPermission(final Activity activity) {
		if (Build.VERSION.SDK_INT < 21) {
			return false;
		}
		try {
			boolean requireOverlayPermission = false;
			if (PermissionUtils.isMIUI() || PermissionUtils.isMeizu()) {
				if (Build.VERSION.SDK_INT >= 19 && !PermissionUtils.isFloatWindowOpAllowed(App.getContext())) {
					requireOverlayPermission = true;
				}
			} else {
				if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
					requireOverlayPermission = true;
				}
			}
			
			return requireOverlayPermission;

		} catch (NoSuchMethodError e) {
			if (Build.VERSION.SDK_INT >= 19 && (PermissionUtils.isMIUI() || PermissionUtils.isMeizu())) {
				return !PermissionUtils.isFloatWindowOpAllowed(App.getContext());
			}
			return false;
		}
	}

	/**
	 * Returns null for a null activity; otherwise shows the dialog and returns it so the caller
	 * can dismiss it. The tag is passed on for logging when the settings screen cannot be opened.
	 */
	public static androidx.appcompat.app.AlertDialog enableOverlayPermission(final String tag, final Activity activity) {
		if (activity == null) {
			return null;
		}

		final Resources resources = activity.getResources();
		final String title = resources.getString(R.string.overlay_title);
		final String text = resources.getString(R.string.overlay_enable_text);
		
		final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
		builder.setTitle(title);
		// Not cancelable, so back or an outside tap cannot close it; the user must pick Settings
		// or Cancel.
		builder.setMessage(text).setCancelable(false)
			.setPositiveButton(resources.getString(R.string.action_settings), new OverlaySettingsListener(activity, resources, tag))
			.setNegativeButton(resources.getString(R.string.cancel), new CancelDismissListener());

		androidx.appcompat.app.AlertDialog alertDialog = builder.create();
		alertDialog.show();
		
		return alertDialog;
	}
}
