package com.lantazo.live.fragment;

import android.content.DialogInterface;

import com.lantazo.voicecall.dialog.DialogHelper;

class VoiceCallOkClickListener implements DialogInterface.OnClickListener {

	final DialogHelper.ConfirmDialogListener callback;
	final LiveStreamingParentFragment b;

	VoiceCallOkClickListener(LiveStreamingParentFragment b, DialogHelper.ConfirmDialogListener callback) {
		this.b = b;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// callback may be null. The dialog is dismissed and dialogBuilder cleared either way.
		if (callback != null) {
			callback.ok();
		}
		dialog.dismiss();
		b.dialogBuilder = null;
	}
}
