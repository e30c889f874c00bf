package com.lantazo.ring.profile.ui;

class ExperienceRefreshRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    ExperienceRefreshRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Reply 227: the work list is requested again.
        this.activity.requestWorkList();
    }
}
