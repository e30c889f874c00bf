/*
 * Guards the gift summary's load-more request. Every tick tests connectivity. When offline, or
 * when the period ends, it resets the scroll listener and clears the load-more packet tracker, so
 * scrolling can trigger a fresh request.
 */
package com.lantazo.wallet.ui;

import android.os.CountDownTimer;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;

class GiftLoadMoreTimer extends CountDownTimer {
    private final GiftAccountSummaryFragment fragment;

    GiftLoadMoreTimer(GiftAccountSummaryFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DebugLog.infoLog("onTick : millisUntilFinished = " + millisUntilFinished);
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            fragment.scrollListener.clearPreviousData();
            fragment.loadMoreSequence.resetSequencesWithPacketId();
            // Cancelling stops further ticks and onFinish, so the cleanup runs once.
            cancel();
        }
    }

    @Override
    public void onFinish() {
        DebugLog.infoLog("onFinish");
        fragment.scrollListener.clearPreviousData();
        fragment.loadMoreSequence.resetSequencesWithPacketId();
    }
}
