/*
 * Handles the settings button of the overlay permission dialog by opening the system screen for
 * this app's overlay permission. Request code 320 routes the result to the activity's
 * onActivityResult. If no activity handles that intent, it tries the MIUI or Meizu float-window
 * screens, and if those fail too it shows an alert that finishes the activity.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

final class OverlaySettingsListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final Resources resources;
	final String tag;
	
	OverlaySettingsListener(Activity activity, Resources resources, String tag) {
		this.activity = activity;
		this.resources = resources;
		this.tag = tag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
			activity.startActivityForResult(intent, 320);
		} catch (ActivityNotFoundException e) {
			// fall back to vendor specific permission screens
			try {
				// Vendor screens open only while the float-window permission is still denied;
				// otherwise nothing opens.
				if (Build.VERSION.SDK_INT >= 19 && PermissionUtils.isMIUI() && !PermissionUtils.isFloatWindowOpAllowed(App.getContext())) {
					activity.startActivityForResult(PermissionUtils.toFloatWindowPermission(App.getContext(), activity.getPackageName()), 320);
				} else if (Build.VERSION.SDK_INT >= 19 && PermissionUtils.isMeizu() && !PermissionUtils.isFloatWindowOpAllowed(App.getContext())) {
					PermissionUtils.applyPermissionForMeizu(activity, 320);
				}
			} catch (ActivityNotFoundException ex) {
				ActivityNavUtils.showAlertDialogWithNeutralButton(activity, resources.getString(R.string.alert_msg), resources.getString(R.string.popup_enable_alert));
			}

			// Logs the first failure, even when a vendor screen then opened.
			DebugLog.printStackTrace(tag, e);
		}
	}
}
