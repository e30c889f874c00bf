/*
 * Runnable that passes its list to the about activity's work renderer, so a list built elsewhere
 * is drawn only when the task runs.
 */
package com.lantazo.ring.profile.ui;

import java.util.ArrayList;

class ShowAboutListTask implements Runnable {
    final NewProfileAboutActivity activity;
    final ArrayList albums;

    ShowAboutListTask(NewProfileAboutActivity activity, ArrayList albums) {
        this.activity = activity;
        this.albums = albums;
    }

    public void run() {
        this.activity.renderWork(this.albums);
    }
}
