package com.lantazo.live.dialogs;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final LiveUserShortDetailsFragment fragment;

    HideLoadingRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void run() {
        // View.GONE, so the bar also gives up its layout space.
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
