/*
 * Clears the activity's packet sequence tracker on the UI thread when an app-list reply reports
 * failure.
 */
package com.lantazo.earn.downloadapp;

class ResetSequenceRunnable implements Runnable {

    final DownloadAppListActivity activity;

    ResetSequenceRunnable(DownloadAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.packetSequencer.resetSequencesWithPacketId();
    }
}
