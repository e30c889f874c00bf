package com.lantazo.live.utils;

/**
 * Asks a LiveUserDetailsDialog to refresh its top-contributor list when run.
 */
class PanelUpdateRunnable implements Runnable {
    final LiveUserDetailsDialog panel;

    PanelUpdateRunnable(LiveUserDetailsDialog liveUserDetailsDialog) {
        this.panel = liveUserDetailsDialog;
    }

    @Override
    public void run() {
        panel.refreshTopContributors();
    }
}
