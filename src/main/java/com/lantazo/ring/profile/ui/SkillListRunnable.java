/*
 * Chooses between fetching the skill list again and rendering an empty one.
 */
package com.lantazo.ring.profile.ui;

import java.util.ArrayList;

class SkillListRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    SkillListRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Requests when the list is null or holds more than one item; zero or one item renders
        // empty.
        if (this.activity.skillItems == null || this.activity.skillItems.size() > 1) {
            this.activity.requestSkillList();
        } else {
            this.activity.renderSkills(new ArrayList());
        }
    }
}
