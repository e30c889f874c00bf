/*
 * Posted by refreshHandler after 10 seconds without data. It resets requestTracker so new requests
 * are accepted again, then shows the no-data state.
 */
package com.lantazo.live;

class NoDataTimeoutTask implements Runnable{

    final BaseLiveActivity activity;

    NoDataTimeoutTask(BaseLiveActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.requestTracker.resetSequencesWithPacketId();
        activity.noDataFoundOnServer();
    }
}
