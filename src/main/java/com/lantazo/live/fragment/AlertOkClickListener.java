/*
 * OK-button handler for a confirm dialog: it clears the fragment's isCommonDialogShowing flag,
 * calls the listener's ok(), then dismisses the dialog.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

import com.lantazo.voicecall.dialog.DialogHelper;

class AlertOkClickListener implements DialogInterface.OnClickListener {

	final DialogHelper.ConfirmDialogListener callback;
	final LiveStreamingParentFragment b;

	AlertOkClickListener(LiveStreamingParentFragment b, DialogHelper.ConfirmDialogListener callback) {
		this.b = b;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is cleared first, so it is already false while ok() runs.
		b.isCommonDialogShowing = false;
		callback.ok();
		dialog.dismiss();
	}
}
