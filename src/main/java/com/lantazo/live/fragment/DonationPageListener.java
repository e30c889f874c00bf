/*
 * Receives the donation page picked in the donation select sheet. It records the page id and name
 * in the shared streaming helper, shows the donation row with the page name, and closes the sheet
 * if it is shown.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.DonationPageDto;
import com.lantazo.live.model.LiveStreamingHelper;

class DonationPageListener implements DonationSelectFragment.DonationSelectListener {
    final LiveBeginFragment fragment;

    DonationPageListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void message(DonationPageDto item) {
        LiveStreamingHelper.getInstance().setDonationPageId(item.getUtId());
        LiveStreamingHelper.getInstance().setDonationPageName(item.getName());
        if (fragment.donationLayout.getVisibility() != View.VISIBLE) {
            fragment.donationLayout.setVisibility(View.VISIBLE);
        }
        fragment.donationMessage.setText(item.getName());
        if (fragment.donationPageSheet != null && fragment.donationPageSheet.isAdded() && fragment.donationPageSheet.isVisible()) {
            fragment.donationPageSheet.dismiss();
        }
    }

    public void dismiss() {
        // An empty name label means no page was ever chosen, so closing the sheet then clears the
        // donation page selection.
        if (fragment.donationMessage.getText().length() == 0) {
            fragment.clearDonationPage();
        }
    }
}
