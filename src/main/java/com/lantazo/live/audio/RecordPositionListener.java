/*
 * Forwards each periodic AudioRecord notification to the owning recorder's
 * startReadingRecordedData, which ends its timed wait early; marker events are ignored.
 */
package com.lantazo.live.audio;

import android.media.AudioRecord;

// Wakes the recorder thread on each periodic notification
class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener{

	final LiveAudioStreamRecorder recorder;
	
	RecordPositionListener(LiveAudioStreamRecorder recorder) {
		this.recorder = recorder;
	}
	
	@Override
	public void onMarkerReached(AudioRecord recorder) {
		
	}

	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		this.recorder.startReadingRecordedData();
	}

}
