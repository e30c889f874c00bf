package com.lantazo.live.fragment;

import android.view.View;

/**
 * Closes any incoming-call dialog and resets the call-connected UI with both flags false. Then it
 * hides the call layout if it is showing.
 */
class ViewerCallEndedRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	ViewerCallEndedRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.dismissIncomingCallDialog();
		fragment.liveCallConnectedUI(false, false);

		if (fragment.outgoingLayoutContainer.getVisibility() == View.VISIBLE) {
			fragment.outgoingLayoutContainer.setVisibility(View.GONE);
		}
	}
}
