/*
 * Runnable that calls the fragment's processNoStreamData(true), but only when utId matches the
 * current stream's utId in LiveStreamingHelper.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class NoStreamNotifier implements Runnable {

    final LivePublisherFragment fragment;
    final long utId;

    NoStreamNotifier(LivePublisherFragment fragment, long utId) {
        this.fragment = fragment;
        this.utId = utId;
    }

    @Override
    public void run() {
        if (LiveStreamingHelper.getInstance().getUtId() == utId) {
            fragment.processNoStreamData(true);
        }
    }
}
