package com.lantazo.ring.profile.ui;

import java.util.ArrayList;

class UpdateAboutListTask implements Runnable {
    final NewProfileAboutActivity activity;
    final ArrayList items;

    UpdateAboutListTask(NewProfileAboutActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Passes the list to renderSkills as a reference, not a copy.
     */
    public void run() {
        this.activity.renderSkills(this.items);
    }
}
