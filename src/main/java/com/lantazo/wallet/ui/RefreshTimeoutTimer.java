/*
 * Timeout for a pull-to-refresh request in AccountSummaryFragment. On a tick while offline, it
 * hides the spinner, resets refreshTracker and cancels itself, so onFinish never runs. When the
 * countdown completes, onFinish hides the spinner and resets refreshTracker the same way.
 */
package com.lantazo.wallet.ui;

import android.os.CountDownTimer;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;

class RefreshTimeoutTimer extends CountDownTimer {

    final AccountSummaryFragment owner;

    RefreshTimeoutTimer(AccountSummaryFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DebugLog.infoLog("onTick : millisUntilFinished = " + millisUntilFinished);
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            owner.refreshLayout.setRefreshing(false);
            owner.refreshTracker.resetSequencesWithPacketId();
            cancel();
        }
    }

    @Override
    public void onFinish() {
        DebugLog.infoLog("onFinish");
        owner.refreshLayout.setRefreshing(false);
        owner.refreshTracker.resetSequencesWithPacketId();
    }
}
