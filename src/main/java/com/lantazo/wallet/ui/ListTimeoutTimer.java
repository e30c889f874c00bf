/*
 * Timeout for a refresh request. Each tick checks the connection; when offline, it hides the
 * spinner, resets refreshSequence and cancels itself, which keeps onFinish from running. If the
 * full countdown elapses, onFinish does the same reset.
 */
package com.lantazo.wallet.ui;

import android.os.CountDownTimer;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;

class ListTimeoutTimer extends CountDownTimer {

    final GiftAccountSummaryFragment owner;

    ListTimeoutTimer(GiftAccountSummaryFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DebugLog.infoLog("onTick : millisUntilFinished = " + millisUntilFinished);
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            owner.refreshLayout.setRefreshing(false);
            owner.refreshSequence.resetSequencesWithPacketId();
            cancel();
        }
    }

    @Override
    public void onFinish() {
        DebugLog.infoLog("onFinish");
        owner.refreshLayout.setRefreshing(false);
        owner.refreshSequence.resetSequencesWithPacketId();
    }
}
