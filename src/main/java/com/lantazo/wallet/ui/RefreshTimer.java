/*
 * Timeout for a cash-summary refresh started by requestTransactions(1). When a tick finds no
 * internet, or the period ends before the refresh completes, it hides the swipe spinner and resets
 * the refresh tracker.
 */
package com.lantazo.wallet.ui;

import android.os.CountDownTimer;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;

class RefreshTimer extends CountDownTimer {
    private final AvailableAccountSummaryFragment fragment;

    RefreshTimer(AvailableAccountSummaryFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DebugLog.infoLog("onTick : millisUntilFinished = " + millisUntilFinished);
        if(!NetworkUtils.isConnectedToInternet(App.getContext())){
            fragment.refreshLayout.setRefreshing(false);
            fragment.refreshSequence.resetSequencesWithPacketId();
            // Cancelling prevents onFinish from repeating the same cleanup.
            cancel();
        }
    }

    @Override
    public void onFinish() {
        DebugLog.infoLog("onFinish");
        fragment.refreshLayout.setRefreshing(false);
        fragment.refreshSequence.resetSequencesWithPacketId();
    }
}
