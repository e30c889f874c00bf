/*
 * Decides between requesting the work list again and rendering an empty one.
 */
package com.lantazo.ring.profile.ui;

import java.util.ArrayList;

class WorkListRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    WorkListRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null list or more than one entry requests; zero or one entry renders an empty list.
        if (this.activity.workItems == null || this.activity.workItems.size() > 1) {
            this.activity.requestWorkList();
        } else {
            this.activity.renderWork(new ArrayList());
        }
    }
}
