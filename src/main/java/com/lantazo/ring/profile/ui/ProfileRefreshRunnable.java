/*
 * Deferred task that makes the about screen request its work list again, holding nothing else.
 */
package com.lantazo.ring.profile.ui;

class ProfileRefreshRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    ProfileRefreshRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.requestWorkList();
    }
}
