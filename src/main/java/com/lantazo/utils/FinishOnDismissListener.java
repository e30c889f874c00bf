/*
 * Dismiss listener that finishes the activity it was built with each time its dialog is dismissed,
 * and does nothing for a null activity.
 */
package com.lantazo.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final Activity activity;
	
	FinishOnDismissListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity != null) {
			activity.finish();
		}		
	}
}
