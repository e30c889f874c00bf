/*
 * Passes the publisher's name and user id from the LiveStreamingHelper singleton, together with
 * the interrupt-over string, to the chat controller's special-chat call.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

/**
 * Sends interrupt completion message in chat.
 */
class SendInterruptOverMessageRunnable implements Runnable {
    final LiveViewerFragment viewer;

    SendInterruptOverMessageRunnable(LiveViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // getResources() needs the viewer fragment attached to its host, so this has to run before
        // the viewer is detached.
        this.viewer.chatController.sendSpecialChatWithoutName(LiveStreamingHelper.getInstance().getPublisherName(), LiveStreamingHelper.getInstance().getUtId(), this.viewer.getResources().getString(R.string.live_interrupt_over_msg), 1);
    }
}
