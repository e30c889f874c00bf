/*
 * Runnable bound to a HomeActivity that reads the activity's liveNotificationEnabled flag when
 * run.
 */
package com.lantazo.ringme;

class FlagReadRunnable implements Runnable {
    final HomeActivity activity;

    FlagReadRunnable(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        boolean enabled = activity.liveNotificationEnabled;
    }
}
