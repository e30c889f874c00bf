/*
 * Runnable that shows the fragment's unavailable-publisher dialog when publisherId matches the
 * current stream's utId in LiveStreamingHelper; other ids are ignored.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class UnavailablePublisherNotifier implements Runnable {

    final LivePublisherFragment fragment;
    final long publisherId;

    UnavailablePublisherNotifier(LivePublisherFragment fragment, long publisherId) {
        this.fragment = fragment;
        this.publisherId = publisherId;
    }

    @Override
    public void run() {
        if (LiveStreamingHelper.getInstance().getUtId() == publisherId) {
            fragment.showunavailableDialogPublisher();
        }
    }
}
