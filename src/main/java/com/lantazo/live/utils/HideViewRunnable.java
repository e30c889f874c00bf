/*
 * Hides the short-profile progress view of a LiveUserDetailsDialog when run.
 */
package com.lantazo.live.utils;

import android.view.View;

class HideViewRunnable implements Runnable {
    final LiveUserDetailsDialog panel;

    HideViewRunnable(LiveUserDetailsDialog liveUserDetailsDialog) {
        this.panel = liveUserDetailsDialog;
    }

    @Override
    public void run() {
        panel.shortProfileProgress.setVisibility(View.GONE);
    }
}
