/*
 * Tells the fragment, with the flag false, that no stream data is arriving, but only when the
 * event's utId is the stream LiveStreamingHelper is watching.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class NoStreamHandler implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;

    NoStreamHandler(LiveViewerFragment fragment, long utId) {
        this.fragment = fragment;
        this.utId = utId;
    }

    @Override
    public void run() {
        if (LiveStreamingHelper.getInstance().getUtId() == utId) {
            fragment.processNoStreamData(false);
        }
    }
}
