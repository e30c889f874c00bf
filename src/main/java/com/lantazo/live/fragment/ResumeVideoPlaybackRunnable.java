/*
 * Resumes recorded-video playback. It sets state 1, and seeks to viewerTotal if a re-register was
 * flagged. It then starts the player on the music stream, routes the volume keys to that stream
 * and enables the seek bar.
 */
package com.lantazo.live.fragment;

import android.media.AudioManager;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.utils.VoiceSdkHelper;

class ResumeVideoPlaybackRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	ResumeVideoPlaybackRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		LiveStreamingHelper.getInstance().setRecordedVideoState(1);
		if (LiveStreamingHelper.getInstance().isNeedToReregistreLiveVideo()) {
			// The seek happens only once: viewerTotal is reset to 0 and the flag is cleared, so a
			// second run starts the player without seeking.
			VoiceSdkHelper.mediaStreamSeek(viewer.viewerTotal);
			viewer.viewerTotal = 0;
			LiveStreamingHelper.getInstance().setNeedToReregistreLiveVideo(false);
		}
		
		LiveMediaController.getInstance().startPlayer(AudioManager.STREAM_MUSIC, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
		viewer.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		viewer.isChatDisabled = true;
		viewer.videoSeekBar.setEnabled(true);
	}
}
