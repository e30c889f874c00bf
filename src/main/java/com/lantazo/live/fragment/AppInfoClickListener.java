/*
 * Dialog button handler that opens the app's info screen for the fragment's activity through
 * LiveUtils, then dismisses the dialog.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

import com.lantazo.live.utils.LiveUtils;

class AppInfoClickListener implements DialogInterface.OnClickListener {
	final LiveStreamingParentFragment owner;

	AppInfoClickListener(LiveStreamingParentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		LiveUtils.openAppInfoScreen(owner.activity);
		dialogInterface.dismiss();
	}
}
