/*
 * Turning the exclusive switch on unchecks store branding and clears the donation and lottery
 * selections. Turning it off changes nothing.
 */
package com.lantazo.live.fragment;

import android.widget.CompoundButton;

class ExclusiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    ExclusiveSwitchListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if(fragment.storeBrandingSwitch.isChecked()){
                fragment.storeBrandingSwitch.setChecked(false);
            }

            fragment.clearDonationPage();
            fragment.clearLotteryPage();
        }
    }
}
