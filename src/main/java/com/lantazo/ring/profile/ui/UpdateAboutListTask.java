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
     * Goes through the static updateAboutItems with the activity and this list, not a copy.
     */
    public void run() {
        NewProfileAboutActivity.updateAboutItems(this.activity, this.items);
    }
}
