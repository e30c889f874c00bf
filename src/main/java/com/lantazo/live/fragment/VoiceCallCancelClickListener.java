package com.lantazo.live.fragment;

import android.content.DialogInterface;

import com.lantazo.voicecall.dialog.DialogHelper;

class VoiceCallCancelClickListener implements DialogInterface.OnClickListener {

	final DialogHelper.ConfirmDialogListener callback;
	final LiveStreamingParentFragment b;

	VoiceCallCancelClickListener(LiveStreamingParentFragment b, DialogHelper.ConfirmDialogListener callback) {
		this.b = b;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// callback may be null. The dialog still closes and the fragment's dialogBuilder
		// reference is cleared.
		if (callback != null) {
			callback.cancel();
		}
		dialog.dismiss();
		b.dialogBuilder = null;
	}
}
