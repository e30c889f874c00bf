/*
 * Sends the live_interrupt_msg text through sendSpecialChatWithoutName. It uses the publisher name
 * and utId from LiveStreamingHelper, with type 1.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

class SendInterruptMessageRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	SendInterruptMessageRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		viewer.chatController.sendSpecialChatWithoutName(LiveStreamingHelper.getInstance().getPublisherName(), LiveStreamingHelper.getInstance().getUtId(), viewer.getResources().getString(R.string.live_interrupt_msg), 1);
	}
}
