/*
 * Moves the seek bar to a playback position reported for the current stream and hides the replay
 * overlay. Reports with a null or different stream id are ignored.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;

class StreamProgressUpdate implements Runnable {
    final LiveViewerFragment fragment;
    final String streamId;
    final long progress;

    StreamProgressUpdate(LiveViewerFragment fragment, String streamId, long progress) {
        this.fragment = fragment;
        this.streamId = streamId;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (streamId != null && streamId.equals(LiveStreamingHelper.getInstance().getStreamId())) {
            if (fragment.videoSeekBar.isEnabled()) {
                // A disabled seek bar keeps its position; the long is narrowed to int, which keeps
                // only its low 32 bits.
                fragment.videoSeekBar.setProgress((int) progress);
            }
            if (fragment.videoReplayHolder.getVisibility() == View.VISIBLE) {
                fragment.videoReplayHolder.setVisibility(View.GONE);
            }
        }
    }
}
