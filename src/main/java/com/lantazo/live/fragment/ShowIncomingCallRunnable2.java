package com.lantazo.live.fragment;

import android.view.View;

/**
 * Shows incoming call dialog.
 */
class ShowIncomingCallRunnable2 implements Runnable {
    final LiveViewerFragment viewer;

    ShowIncomingCallRunnable2(LiveViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // The loading overlay is hidden first so it does not stay over the incoming call dialog.
        if (this.viewer.loadingLayout.getVisibility() == View.VISIBLE) {
            this.viewer.loadingLayout.setVisibility(View.GONE);
        }
        this.viewer.liveIncomingCallDialog();
    }
}
