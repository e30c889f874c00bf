/*
 * Re-runs the owner's live-end check and counts the attempt while retryCount is at most 5.
 */
package com.lantazo.voicecall;

class LiveEndCheckTask implements Runnable {
	final VoiceCallEventHandler owner;

	LiveEndCheckTask(VoiceCallEventHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.retryCount <= 5) {
			owner.checkLiveEnded();
			owner.retryCount++;
		}
	}
}
