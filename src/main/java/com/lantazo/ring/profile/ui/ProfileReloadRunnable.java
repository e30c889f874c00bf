/*
 * Runnable that calls requestWorkList on the about screen, the same action ProfileRefreshRunnable
 * performs.
 */
package com.lantazo.ring.profile.ui;

class ProfileReloadRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    ProfileReloadRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.requestWorkList();
    }
}
