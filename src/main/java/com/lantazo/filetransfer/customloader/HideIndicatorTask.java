package com.lantazo.filetransfer.customloader;

import android.view.View;

class HideIndicatorTask implements Runnable {
    final CustomLoaderIndicatorView view;

    HideIndicatorTask(CustomLoaderIndicatorView loaderIndicatorView) {
        this.view = loaderIndicatorView;
    }

    @Override
    public void run() {
        // Resets the timing state before hiding, so a later show starts fresh.
        this.view.postedHide = false;
        this.view.startTime = -1L;
        this.view.setVisibility(View.GONE);
    }
}
