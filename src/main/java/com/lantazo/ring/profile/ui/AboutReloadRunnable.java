/*
 * Runnable that calls requestEducationList on the about-profile screen, the same action
 * AboutRefreshRunnable performs.
 */
package com.lantazo.ring.profile.ui;

class AboutReloadRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    AboutReloadRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.requestEducationList();
    }
}
