/*
 * Runnable that makes the HomeActivity show its update-app panel by calling showHideUpdateAppPanel
 * with true.
 */
package com.lantazo.ringme;

class ShowUpdatePanelRunnable implements Runnable {
    final HomeActivity activity;

    ShowUpdatePanelRunnable(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.showHideUpdateAppPanel(true);
    }
}
