/*
 * If the activity's creating flag is still set when this runs, it shows the network error;
 * otherwise it does nothing.
 */
package com.lantazo.ring;

class CreateChannelRefreshTask implements Runnable {
    final CreateChannelActivity activity;

    CreateChannelRefreshTask(CreateChannelActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.creating) {
            this.activity.showNetworkError();
        }
    }
}
