/*
 * Runnable that resumes the publisher's live stream and then calls shareSocialMedia with 6, in
 * that order.
 */
package com.lantazo.live.fragment;

class PublisherResumer implements Runnable {

    final LivePublisherFragment fragment;

    PublisherResumer(LivePublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resumePublisherLiveStreaming();
        fragment.shareSocialMedia(6);
    }
}
