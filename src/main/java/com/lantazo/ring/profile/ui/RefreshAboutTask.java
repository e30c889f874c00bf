/*
 * Runnable that makes the about activity request its skill list again, so a refresh can be posted
 * as a task.
 */
package com.lantazo.ring.profile.ui;

class RefreshAboutTask implements Runnable {
    final NewProfileAboutActivity activity;

    RefreshAboutTask(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.requestSkillList();
    }
}
