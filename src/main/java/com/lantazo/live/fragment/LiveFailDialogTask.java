/*
 * Runnable that shows a two-button dialog with the cancel and retry labels and the live_fail_msg
 * text. LiveFailDialogListener handles the button presses.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.voicecall.dialog.DialogHelper;

class LiveFailDialogTask implements Runnable {

    final LivePublisherFragment fragment;

    LiveFailDialogTask(LivePublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DialogHelper.dialogWithTwoButton(fragment.activity, fragment.getResources().getString(R.string.cancel), fragment.getResources().getString(R.string.retry), "", fragment.getResources().getString(R.string.live_fail_msg), new LiveFailDialogListener(this));
    }
}
