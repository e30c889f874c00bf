package com.lantazo.ring.profile.ui;

class ExperienceListRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    ExperienceListRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Reply 228: the work list is requested again.
        this.activity.requestWorkList();
    }
}
