/*
 * Deferred task that calls unblockViewer on the fragment only if action is 1 and, at run time, the
 * fragment still targets the same utId and the stream's utId equals the profile's user id.
 */
package com.lantazo.live.dialogs;

import com.lantazo.live.model.LiveStreamingHelper;

class AutoStartRunnable implements Runnable {
    final int action;
    final LiveUserShortDetailsFragment fragment;
    final long targetUtId;

    AutoStartRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment, long targetUtId, int action) {
        this.fragment = liveUserShortDetailsFragment;
        this.targetUtId = targetUtId;
        this.action = action;
    }

    @Override
    public void run() {
        if (this.targetUtId == this.fragment.utId && LiveStreamingHelper.getInstance().getUtId() == this.fragment.userProfile.getUserID() && this.action == 1) {
            this.fragment.unblockViewer();
        }
    }
}
