/*
 * Quits viewing, then clears isSplitActive. The flag is cleared only if quitViewing returns
 * without throwing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.listener.ClickListener;

class QuitViewingCallback implements ClickListener {
	final LiveStreamingParentFragment fragment;
	
	QuitViewingCallback(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick() {
		fragment.quitViewing();
		fragment.isSplitActive = false;
	}
}
