/*
 * Shows a short toast saying privacy settings were saved, using the application context of the
 * fragment's activity, so the fragment needs an activity when this runs.
 */
package com.lantazo.ring.settings;

import android.widget.Toast;

/**
 * Shows a toast that the privacy settings were saved.
 */
class PrivacySavedToastRunnable implements Runnable {

    final GeneralSettingsFragment fragment;

    PrivacySavedToastRunnable(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity().getApplicationContext(), "Privacy settings saved.", Toast.LENGTH_SHORT).show();
    }
}
