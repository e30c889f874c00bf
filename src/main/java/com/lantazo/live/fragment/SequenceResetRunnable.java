/*
 * Resets the packet-id sequences in the discovery fragment's comment sequencer, then calls
 * stopRefreshing().
 */
package com.lantazo.live.fragment;

class SequenceResetRunnable implements Runnable {
	final CelebrityDiscoveryFragment owner;

	SequenceResetRunnable(CelebrityDiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.commentSequencer.resetSequencesWithPacketId();
		owner.stopRefreshing();
	}
}
