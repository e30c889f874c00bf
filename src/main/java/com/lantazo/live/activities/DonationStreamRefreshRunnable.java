package com.lantazo.live.activities;

import com.lantazo.live.model.LiveStreamingUserDTO;

import java.util.ArrayList;

/**
 * Posted task that sets the adapter's list to the streams received so far and refreshes the stream
 * list adapter on the activity, on the UI thread that shows it.
 */
class DonationStreamRefreshRunnable implements Runnable {

    final DonationPageStreamListActivity activity;
    final ArrayList<LiveStreamingUserDTO> streams;

    DonationStreamRefreshRunnable(DonationPageStreamListActivity activity, ArrayList<LiveStreamingUserDTO> streams) {
        this.activity = activity;
        this.streams = streams;
    }

    @Override
    public void run() {
        activity.liveList.clear();
        activity.liveList.addAll(streams);
        activity.refreshAdapter();
    }
}
