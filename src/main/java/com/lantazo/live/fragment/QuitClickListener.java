/*
 * Quit button handler. It resets mediaState to 0, then quits broadcasting or viewing according to
 * the flag set in the constructor. Unlike QuitDialogClickListener, the viewing path does not call
 * destroy(4).
 */
package com.lantazo.live.fragment;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
	final LiveStreamingParentFragment fragment;
	final boolean broadcasting;
	
	QuitClickListener(LiveStreamingParentFragment fragment, boolean broadcasting) {
		this.fragment = fragment;
		this.broadcasting = broadcasting;
	}
	
	@Override
	public void onClick(View v) {
		fragment.mediaState = 0;
		if (this.broadcasting) {
			fragment.quiitBroadcasting();
		} else {
			fragment.quitViewing();
		}
	}
}
