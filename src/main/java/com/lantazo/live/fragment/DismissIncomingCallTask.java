package com.lantazo.live.fragment;

class DismissIncomingCallTask implements Runnable {
	private final LiveViewerFragment owner;

	DismissIncomingCallTask(LiveViewerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Uses the no-argument overload, unlike IncomingCallTask, which passes caller details.
		owner.liveIncomingCallDialog();
	}
}
