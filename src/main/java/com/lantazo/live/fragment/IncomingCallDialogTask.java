package com.lantazo.live.fragment;

class IncomingCallDialogTask implements Runnable {
	private final LiveViewerFragment owner;

	IncomingCallDialogTask(LiveViewerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Uses the no-argument overload, unlike IncomingCallTask, which passes caller details.
		owner.liveIncomingCallDialog();
	}
}
