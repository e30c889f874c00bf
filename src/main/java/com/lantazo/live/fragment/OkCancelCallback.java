/*
 * Answers the registration-failure dialog from BroadcastStatusCheckRunnable. OK first removes the
 * pending startLiveRunnable from countDownHandler and then quits broadcasting, so a queued start
 * cannot fire afterwards. Cancel does nothing.
 */
package com.lantazo.live.fragment;

import com.lantazo.voicecall.dialog.DialogHelper;

final class OkCancelCallback implements DialogHelper.ConfirmDialogListener {
    final BroadcastStatusCheckRunnable statusCheck;

    OkCancelCallback(BroadcastStatusCheckRunnable broadcastStatusCheckRunnable) {
        this.statusCheck = broadcastStatusCheckRunnable;
    }

    @Override
    public void ok() {
        this.statusCheck.fragment.countDownHandler.removeCallbacks(this.statusCheck.fragment.startLiveRunnable);
        this.statusCheck.fragment.quiitBroadcasting();
    }

    @Override
    public void cancel() {
    }
}
