/*
 * Clears the creating flag and dismisses progress, so a CreateChannelRefreshTask that runs
 * afterwards shows no error.
 */
package com.lantazo.ring;

class CreateChannelResetTask implements Runnable {
    final CreateChannelActivity activity;

    CreateChannelResetTask(CreateChannelActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.creating = false;
        this.activity.dismissProgress();
    }
}
