/*
 * Looks up the shared helper's ringbit packet map, using the client packet ID from the header
 * attributes given at construction.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.message.HeaderAttributes;

class RingbitPacketTask implements Runnable {
	private final LiveViewerFragment owner;
	private final HeaderAttributes packet;

	RingbitPacketTask(LiveViewerFragment owner, HeaderAttributes packet) {
		this.owner = owner;
		this.packet = packet;
	}

	@Override
	public void run() {
		LiveStreamingHelper.getInstance().getRingbitPacketHashMap(packet.getClientPacketID());
	}
}
