/*
 * Dialog button handler that calls the session listener's ok() when a listener was given, and
 * always dismisses the dialog, so a null callback only closes it.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

import com.lantazo.voicecall.dialog.DialogHelper;

class CallOkClickListener implements DialogInterface.OnClickListener {

	final DialogHelper.SessionDialogListener callback;
	final LiveStreamingParentFragment b;

	CallOkClickListener(LiveStreamingParentFragment b, DialogHelper.SessionDialogListener callback) {
		this.b = b;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.ok();
		}
		dialog.dismiss();
	}
}
