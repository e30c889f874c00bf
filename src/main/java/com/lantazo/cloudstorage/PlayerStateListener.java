package com.lantazo.cloudstorage;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Hides the media screen's progress bar once the stream is ready, has ended or has failed.
 */
class PlayerStateListener implements Player.EventListener {
    final MediaFileViewActivity activity;

    PlayerStateListener(MediaFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_READY || state == Player.STATE_ENDED) {
            activity.cancelTimeout();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        activity.cancelTimeout();
    }
}
