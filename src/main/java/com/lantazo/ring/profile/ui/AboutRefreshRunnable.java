/*
 * Deferred task that makes the about-profile screen fetch its education list again, keeping no
 * other state.
 */
package com.lantazo.ring.profile.ui;

class AboutRefreshRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    AboutRefreshRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.requestEducationList();
    }
}
