/*
 * Passes the client packet ID of a received packet header to LiveStreamingHelper's
 * getRingbitPacketHashMap, on whichever thread executes this runnable.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.message.HeaderAttributes;

final class PacketHashRunnable implements Runnable {
    final LivePublisherFragment fragment;
    final HeaderAttributes packet;

    PacketHashRunnable(LivePublisherFragment livePublisherFragment, HeaderAttributes headerAttributes) {
        this.fragment = livePublisherFragment;
        this.packet = headerAttributes;
    }

    @Override
    public void run() {
        LiveStreamingHelper.getInstance().getRingbitPacketHashMap(this.packet.getClientPacketID());
    }
}
