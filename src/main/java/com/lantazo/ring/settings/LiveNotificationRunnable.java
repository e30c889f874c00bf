/*
 * Applies an action 28 reply on the UI thread: stores the fragment's liveNotificationEnabled in
 * prefs, sets switchLiveNotification to it, and checks switchMuteAllIncomingCall when the passed
 * flag is false.
 */
package com.lantazo.ring.settings;

import com.lantazo.log.LiveSharedPrefs;

class LiveNotificationRunnable implements Runnable
{
	final GeneralSettingsFragment fragment;
	final boolean enabled;


	LiveNotificationRunnable(GeneralSettingsFragment fragment, boolean enabled) {
		this.fragment = fragment;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		LiveSharedPrefs.putBoolean("pref_live_notification", fragment.liveNotificationEnabled);
		fragment.switchMuteAllIncomingCall.setChecked(!enabled);
		fragment.switchLiveNotification.setChecked(fragment.liveNotificationEnabled);
	}
}
