/*
 * Handles the end of the watched stream. If the ended stream's id matches the helper's id, it
 * hides the chat keyboard, stores the final view, coin, follower and duration figures, and resets
 * the call UI. It then clears the publisher flag, opens the end screen with code 3, and stops
 * audio recording and playback.
 */
package com.lantazo.live.fragment;

import android.widget.EditText;

import com.lantazo.live.R;
import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.CommonUtils;

class LiveEndTask implements Runnable {
	private final LiveViewerFragment owner;
	private final long utId;
	private final int viewCount;
	private final int publisherCoins;
	private final int followerCount;
	private final long duration;

	LiveEndTask(LiveViewerFragment owner, long utId, int viewCount, int publisherCoins, int followerCount, long duration) {
		this.owner = owner;
		this.utId = utId;
		this.viewCount = viewCount;
		this.publisherCoins = publisherCoins;
		this.followerCount = followerCount;
		this.duration = duration;
	}

	@Override
	public void run() {
		try {
			// End events for any other stream id are ignored.
			if (utId == LiveStreamingHelper.getInstance().getUtId()) {
				CommonUtils.hideKeyboardFromWindow(owner.activity, (EditText) owner.findViewById(R.id.edit_text_chat_message));
				LiveStreamingHelper.getInstance().setViewCount(viewCount);
				LiveStreamingHelper.getInstance().setPublisherCoinCount(publisherCoins);
				LiveStreamingHelper.getInstance().setFollowerCount(followerCount);
				LiveStreamingHelper.getInstance().setDuration(duration);
				owner.liveCallConnectedUI(false, false);
				owner.liveDataStore.setPublisher(false);
				// Code 3 here differs from the 4 that EndLiveTask passes for the same screen.
				owner.startLiveEndActivity(3);
				LiveMediaController.getInstance().stopRecorder();
				LiveMediaController.getInstance().stopPlayer(24);
			}
		} catch (Exception e) {
			// A failure in any step is logged, and the steps after it are skipped.
			DebugLog.printStackTrace("LiveViewerFragment", e);
		}
	}
}
