/*
 * Posts the live-interrupt notice into the broadcast chat as a nameless special message, using the
 * publisher's name and ID from LiveStreamingHelper and the live_interrupt_msg string.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

final class InterruptMessageRunnable implements Runnable {
    final LivePublisherFragment fragment;

    InterruptMessageRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.chatController.sendSpecialChatWithoutName(LiveStreamingHelper.getInstance().getPublisherName(), LiveStreamingHelper.getInstance().getUtId(), this.fragment.getResources().getString(R.string.live_interrupt_msg), 1);
    }
}
