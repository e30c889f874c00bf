/*
 * Handles the donation switch on LiveBeginFragment. Turning it on clears the ambassador and
 * store-branding switches, picks or offers a donation page, and turns gifts off and disables them.
 * Turning it off reverses this and clears the donation page kept in LiveStreamingHelper.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.lantazo.live.model.LiveStreamingHelper;

class DonationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    DonationCheckListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.ambassadorSwitch.setChecked(false);
            fragment.storeBrandingSwitch.setChecked(false);
            // One page is selected directly; with zero or several pages the sheet is shown so the
            // user can choose.
            if (fragment.donationPages.size() == 1) {
                fragment.selectDonationPage();
            } else {
                fragment.showDonationSheet();
            }

            if (fragment.giftSwitch.isChecked()) {
                fragment.giftSwitch.setChecked(false);
            }
            // Gift and lottery stay disabled while donation is on, and are enabled again only in
            // the unchecked branch below.
            fragment.giftSwitch.setEnabled(false);
            fragment.lotterySwitch.setEnabled(false);

            // The layout is shown only if a donation message is already set; with an empty message
            // it stays hidden.
            if (fragment.donationMessage.getText().length() > 0 && fragment.donationLayout.getVisibility() != View.VISIBLE) {
                fragment.donationLayout.setVisibility(View.VISIBLE);
            }
            LiveStreamingHelper.getInstance().setPageTypeDonation(true);

        } else {
            if (fragment.donationLayout.getVisibility() == View.VISIBLE) {
                fragment.donationLayout.setVisibility(View.GONE);
            }
            if (!fragment.giftSwitch.isChecked()) {
                // Turning donation off checks gifts again, so gifts return as the default.
                fragment.giftSwitch.setChecked(true);
            }
            fragment.giftSwitch.setEnabled(true);
            fragment.lotterySwitch.setEnabled(true);
            // Page id, name and message are cleared so no earlier page stays selected after
            // donation is turned off.
            LiveStreamingHelper.getInstance().setDonationPageId(0L);
            LiveStreamingHelper.getInstance().setDonationPageName("");
            fragment.donationMessage.setText("");
            LiveStreamingHelper.getInstance().setPageTypeDonation(false);
        }
    }
}
