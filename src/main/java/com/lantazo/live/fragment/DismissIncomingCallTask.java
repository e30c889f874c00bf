package com.lantazo.live.fragment;

class DismissIncomingCallTask implements Runnable {
	private final LiveViewerFragment owner;

	DismissIncomingCallTask(LiveViewerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Only closes the dialog; IncomingCallTask opens it with the caller details.
		owner.dismissIncomingCallDialog();
	}
}
