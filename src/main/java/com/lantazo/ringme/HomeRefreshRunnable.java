/*
 * Shows or hides the home screen's no-network indicator according to the flag captured at
 * construction.
 */
package com.lantazo.ringme;

import com.lantazo.log.DebugLog;

class HomeRefreshRunnable implements Runnable {

    final HomeActivity activity;
    final boolean noNetwork;

    HomeRefreshRunnable(HomeActivity activity, boolean noNetwork) {
        this.activity = activity;
        this.noNetwork = noNetwork;
    }

    @Override
    public void run() {
        // Any exception from the activity call is logged under the HomeActivity tag instead of
        // leaving the runnable.
        try {
            activity.setNoNetworkVisible(noNetwork);
        } catch (Exception e) {
            DebugLog.printStackTrace("HomeActivity", e);
        }
    }
}
