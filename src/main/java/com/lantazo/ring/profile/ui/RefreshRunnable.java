/*
 * Reloads the edit screen: privacy settings are loaded first, then the form fields are populated.
 */
package com.lantazo.ring.profile.ui;

class RefreshRunnable implements Runnable {
    final NewAboutEditInfo activity;

    RefreshRunnable(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.loadPrivacySettings();
        this.activity.populateFields();
    }
}
