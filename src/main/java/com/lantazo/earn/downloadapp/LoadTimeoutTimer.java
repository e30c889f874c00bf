/*
 * Times out a pending app-list request: loadApps starts it for 3000 ms with 1000 ms ticks. A tick
 * with no connection hides the progress bar, resets the tracker and cancels itself; finishing does
 * the same without checking, unless StopLoadingRunnable cancels it first.
 */
package com.lantazo.earn.downloadapp;

import android.os.CountDownTimer;
import android.view.View;

import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;

class LoadTimeoutTimer extends CountDownTimer {

    final DownloadAppListActivity activity;

    LoadTimeoutTimer(DownloadAppListActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            activity.progressBar.setVisibility(View.GONE);
            activity.packetSequencer.resetSequencesWithPacketId();
            cancel();
        }
    }

    @Override
    public void onFinish() {
        activity.progressBar.setVisibility(View.GONE);
        activity.packetSequencer.resetSequencesWithPacketId();
    }
}
