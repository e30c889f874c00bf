/*
 * Posted with runOnUiThread after a successful action-22 reply. It tells
 * DataPacketQueueProcessor's data-receive listeners about action 4157 and passes no payload.
 */
package com.lantazo.ring;

import com.lantazo.events.DataPacketQueueProcessor;

class DataReceivedNotifier implements Runnable {

    private final ProfileTabFragment fragment;

    DataReceivedNotifier(ProfileTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(4157, null);

    }
}
