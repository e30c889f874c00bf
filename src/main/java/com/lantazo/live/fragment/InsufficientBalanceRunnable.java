/*
 * Ends the viewer's live call, then shows the insufficient-balance message with an OK label,
 * unless a common dialog is already showing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

class InsufficientBalanceRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	InsufficientBalanceRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		// The call ends even when the dialog is skipped.
		viewer.endLiveCallFromViewer();
		if (!viewer.isCommonDialogShowing) {
			String message = viewer.getResources().getString(R.string.live_call_insufficient_balance);
			String buyRecharge = viewer.getResources().getString(R.string.ok);
			viewer.commonDialog(null, message, null, buyRecharge, new InsufficientBalanceDialogCallback(this));
		}
	}
}
