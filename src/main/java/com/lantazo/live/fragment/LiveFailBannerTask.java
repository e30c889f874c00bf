/*
 * Runnable that makes the fragment's interruptTextView visible, reaching the fragment through the
 * dialog listener and its dialog task.
 */
package com.lantazo.live.fragment;

import android.view.View;

class LiveFailBannerTask implements Runnable {

    final LiveFailDialogListener owner;

    LiveFailBannerTask(LiveFailDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fragment.interruptTextView.setVisibility(View.VISIBLE);
    }
}
