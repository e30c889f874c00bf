/*
 * Runnable that passes its list to the about activity's education renderer, so a list built
 * elsewhere is drawn only when the task runs.
 */
package com.lantazo.ring.profile.ui;

import java.util.ArrayList;

class ApplyAboutListTask implements Runnable {
    final NewProfileAboutActivity activity;
    final ArrayList items;

    ApplyAboutListTask(NewProfileAboutActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void run() {
        this.activity.renderEducation(this.items);
    }
}
