/*
 * Hides the home screen's update-app panel when run, by calling showHideUpdateAppPanel with false.
 */
package com.lantazo.ringme;

class HomeHideUpdatePanelRunnable implements Runnable {

    final HomeActivity activity;

    HomeHideUpdatePanelRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHideUpdateAppPanel(false);
    }
}
