/*
 * Timeout for a cash-summary load-more request, started by requestTransactions. If a tick finds no
 * internet, or the 15 seconds run out, it clears the scroll listener's paging state and the
 * load-more tracker, so LoadMoreListener may request again.
 */
package com.lantazo.wallet.ui;

import android.os.CountDownTimer;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;

class LoadMoreTimer extends CountDownTimer {
    private final AvailableAccountSummaryFragment fragment;

    LoadMoreTimer(AvailableAccountSummaryFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DebugLog.infoLog("onTick : millisUntilFinished = " + millisUntilFinished);
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            fragment.scrollListener.clearPreviousData();
            fragment.loadMoreSequence.resetSequencesWithPacketId();
            // Cancelling here suppresses onFinish, whose cleanup has already been done.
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
