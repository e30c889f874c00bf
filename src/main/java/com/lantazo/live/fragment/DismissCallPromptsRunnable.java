package com.lantazo.live.fragment;

import android.view.View;

/**
 * Hides the calling layout and closes any incoming-call dialog.
 */
class DismissCallPromptsRunnable implements Runnable {
    final LiveViewerFragment viewer;

    DismissCallPromptsRunnable(LiveViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // The calling layout is hidden, then any incoming-call dialog is closed.
        if (this.viewer.outgoingLayoutContainer.getVisibility() == View.VISIBLE) {
            this.viewer.outgoingLayoutContainer.setVisibility(View.GONE);
        }
        this.viewer.dismissIncomingCallDialog();
    }
}
