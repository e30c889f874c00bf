/*
 * Completes viewer registration for the current stream. It records the time, flags registration in
 * the fragment and the helper, may send a contribution, then starts the audio player on the music
 * stream and routes the volume keys to that stream.
 */
package com.lantazo.live.fragment;

import android.media.AudioManager;

import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;

class ViewerRegisterTask implements Runnable {
	private final LiveViewerFragment owner;
	private final long utId;

	ViewerRegisterTask(LiveViewerFragment owner, long utId) {
		this.owner = owner;
		this.utId = utId;
	}

	@Override
	public void run() {
		try {
			// Registration events for any other stream id are ignored.
			if (utId == LiveStreamingHelper.getInstance().getUtId()) {
				owner.lastUpdateTime = System.currentTimeMillis();
				owner.viewerRegistered = true;
				LiveStreamingHelper.getInstance().setViewerRegisterSuccess(true);

				// Contribution is sent only once the stream details are in (isSplitViewActive).
				if (owner.isSplitViewActive) {
					owner.sendContributionToPublisher();
				}

				LiveMediaController.getInstance().startPlayer(AudioManager.STREAM_MUSIC,
						8000, 4,
						2, LiveStreamingHelper.getInstance().getCodec());
				owner.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		} catch (Exception e) {
			// A failure is logged, and the later steps, including starting the player, are
			// skipped.
			DebugLog.printStackTrace("LiveViewerFragment", e);
		}
	}
}
