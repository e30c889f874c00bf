package com.lantazo.live.fragment;

import android.view.View;

final class DismissDialogRunnable implements Runnable {
    final LivePublisherFragment fragment;

    DismissDialogRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.noDataDialogHolder.setVisibility(View.GONE);
        // Resets the no-data counter to 0 and clears call acceptance, along with hiding the no-data
        // holder.
        this.fragment.mediaState = 0;
        this.fragment.isCallAccepted = false;
        if (!(this.fragment.commonDialog == null || !this.fragment.commonDialog.isShowing())) {
            // The showing flag is cleared so the status check can show a dialog again later.
            this.fragment.isCommonDialogShowing = false;
            this.fragment.commonDialog.dismiss();
        }
    }
}
