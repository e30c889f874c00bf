/*
 * Deferred task that makes the about screen fetch its skill list again, with no other state.
 */
package com.lantazo.ring.profile.ui;

class SkillRefreshRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    SkillRefreshRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.requestSkillList();
    }
}
