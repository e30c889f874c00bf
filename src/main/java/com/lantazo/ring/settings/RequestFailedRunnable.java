/*
 * Shows a short "Request failed. Try again." toast; posted to the UI thread when an action 25
 * reply reports failure.
 */
package com.lantazo.ring.settings;

import android.widget.Toast;

class RequestFailedRunnable implements Runnable
{
	final GeneralSettingsFragment fragment;


	RequestFailedRunnable(GeneralSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Toast.makeText(fragment.getActivity().getApplicationContext(), "Request failed. Try again.", Toast.LENGTH_SHORT).show();
	}
}
