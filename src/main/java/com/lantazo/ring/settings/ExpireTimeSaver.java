/*
 * Runnable that saves the fragment's defaultExpireDays under the "nexpiretime" key in default
 * SharedPreferences, then refreshes the fragment's expire-time texts.
 */
package com.lantazo.ring.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ExpireTimeSaver implements Runnable {
    final GeneralSettingsFragment host;

    ExpireTimeSaver(GeneralSettingsFragment generalSettingsFragment) {
        host = generalSettingsFragment;
    }

    @Override
    public void run() {
        SharedPreferences.Editor editor = 
                        PreferenceManager.getDefaultSharedPreferences(host.getActivity().getApplicationContext()).edit();
        editor.putInt("nexpiretime", host.defaultExpireDays);
        // apply writes asynchronously, so the texts update before the write reaches disk.
        editor.apply();
        host.updateExpireTimeTexts();
    }
}
