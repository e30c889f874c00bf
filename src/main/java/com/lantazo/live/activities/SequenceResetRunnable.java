/*
 * Task that clears the viewer activity's pending-request flag and resets its sequence tracker's
 * packet sequences, so no request is treated as pending.
 */
package com.lantazo.live.activities;

class SequenceResetRunnable implements Runnable {

    final LiveViewerActivity activity;

    SequenceResetRunnable(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPending = false;
        activity.sequenceTracker.resetSequencesWithPacketId();
    }
}
