/*
 * Callback contract for voice-call events, network strength and video resolution updates.
 */
package com.lantazo.voicecall;

public interface VoiceCallListener {

	void generalInformation(long callId, long roomId, int event, String message);

	void onNetworkStrengthUpdate(int strength);

	void onVideoResolutionEventUpdate(int connectedState);
}
