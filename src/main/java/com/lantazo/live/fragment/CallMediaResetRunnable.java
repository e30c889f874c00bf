/*
 * Moves the live media controller from capture back to playback: it stops the camera and recorder,
 * restarts the player with the helper's current codec, and routes the activity's volume keys to
 * the music stream.
 */
package com.lantazo.live.fragment;

import android.media.AudioManager;

import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.model.LiveStreamingHelper;

class CallMediaResetRunnable implements Runnable {

	final LiveStreamingParentFragment owner;
	CallMediaResetRunnable(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
   public void run() {
		LiveMediaController.getInstance().stopCamera();
		LiveMediaController.getInstance().stopRecorder();
		LiveMediaController.getInstance().stopPlayer(11);
		LiveMediaController.getInstance().startPlayer(3, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
		owner.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
   }
}
