/*
 * Handles the live-fail dialog. ok retries the stream start when no start request is out yet and
 * then shows the interrupt banner; cancel finishes the activity.
 */
package com.lantazo.live.fragment;

import com.lantazo.voicecall.dialog.DialogHelper;

class LiveFailDialogListener implements DialogHelper.ConfirmDialogListener {

    final LiveFailDialogTask owner;

    LiveFailDialogListener(LiveFailDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void ok() {
        // The old timeout callback is removed before scheduleTimeout is called again, so a retry
        // does not leave the earlier timeout queued.
        if (!owner.fragment.startRequestSent) {
            owner.fragment.startLiveStream();
            owner.fragment.timeoutHandler.removeCallbacks(owner.fragment.timeoutRunnable);
            owner.fragment.scheduleTimeout();
        }
        owner.fragment.activity.runOnUiThread(new LiveFailBannerTask(this));
    }

    @Override
    public void cancel() {
        owner.fragment.activity.finish();
    }
}
