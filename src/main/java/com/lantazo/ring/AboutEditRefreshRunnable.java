/*
 * Reloads the privacy settings and then repopulates the activity's views, in that order.
 */
package com.lantazo.ring;

class AboutEditRefreshRunnable implements Runnable {
    final AboutEditInfo activity;

    AboutEditRefreshRunnable(AboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadPrivacySettings();
        activity.populateViews();
    }
}
