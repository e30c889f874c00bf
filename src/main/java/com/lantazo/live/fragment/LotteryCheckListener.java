/*
 * Handles the lottery switch on LiveBeginFragment. Turning it on clears ambassador and store
 * branding, selects or offers a lottery page and disables the donation switch. Turning it off
 * hides the lottery layout, enables gifts and donation again, and resets every lottery value kept
 * in LiveStreamingHelper.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.lantazo.live.model.LiveStreamingHelper;

class LotteryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    LotteryCheckListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.ambassadorSwitch.setChecked(false);
            fragment.storeBrandingSwitch.setChecked(false);
            // Same choice order as help desk: one page uses index 0; with several,
            // findDefaultLottery's index is used when it is 0 or more; with several, no default
            // and a forced event campaign, index 0 is used; any other case, including an empty
            // list, shows the sheet.
            if (fragment.lotteryPages.size() == 1) {
                fragment.selectLotteryPage(0);
            } else if (fragment.lotteryPages.size() > 1 && fragment.findDefaultLottery() >= 0) {
                fragment.selectLotteryPage(fragment.findDefaultLottery());
            } else if (fragment.lotteryPages.size() > 1 && fragment.findDefaultLottery() < 0 && LiveStreamingHelper.getInstance().isForceEnableEventCampaign()) {
                fragment.selectLotteryPage(0);
            } else {
                fragment.showLotterySheet();
            }

            // Only the donation switch is disabled here; the gift switch is not changed while
            // lottery is on.
            fragment.donationSwitch.setEnabled(false);
            // The layout is shown only if a lottery message is already set.
            if (fragment.lotteryMessage.getText().length() > 0 && fragment.lotteryLayout.getVisibility() != View.VISIBLE) {
                fragment.lotteryLayout.setVisibility(View.VISIBLE);
            }
            LiveStreamingHelper.getInstance().setPageTypeLottery(true);
        } else {
            if (fragment.lotteryLayout.getVisibility() == View.VISIBLE) {
                fragment.lotteryLayout.setVisibility(View.GONE);
            }
            // Turning lottery off checks gifts again, even if the user had unchecked them.
            if (!fragment.giftSwitch.isChecked()) {
                fragment.giftSwitch.setChecked(true);
            }
            fragment.giftSwitch.setEnabled(true);
            fragment.donationSwitch.setEnabled(true);
            // Page id, name, lottery id, profile type and event type all go back to 0 or empty, so
            // no earlier lottery stays selected.
            LiveStreamingHelper.getInstance().setLotteryPageId(0L);
            LiveStreamingHelper.getInstance().setLotteryPageName("");
            LiveStreamingHelper.getInstance().setLotteryId(0L);
            LiveStreamingHelper.getInstance().setLotteryPageProfileType(0);
            LiveStreamingHelper.getInstance().setLiveEventType(0);
            fragment.lotteryMessage.setText("");
            LiveStreamingHelper.getInstance().setPageTypeLottery(false);
        }
    }
}
