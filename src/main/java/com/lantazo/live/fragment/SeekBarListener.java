package com.lantazo.live.fragment;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final LiveViewerFragment viewer;
	
	SeekBarListener(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Updates the time label on every change, including programmatic ones, not only user
		// drags.
		String videoTime = viewer.formatDuration(progress);
		viewer.videoPlayedTimeText.setText(videoTime);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek is sent only when the drag ends, after the replay controls switch to playing (1).
		viewer.updateReplayControls(1);
		viewer.seekRecordedVideo(seekBar.getProgress());
	}
}
