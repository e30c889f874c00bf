/*
 * Receives the lottery page picked in the lottery dialog. It copies the page's id, name, lottery
 * id, profile type and event type into the shared helper, shows the lottery row with the page
 * name, and closes the dialog if it is shown.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.DonationPageDTO;

class LotteryPageListener implements LotterySelectDialog.LotteryListener {
    final LiveBeginFragment fragment;

    LotteryPageListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void message(DonationPageDTO lotteryPage) {
        LiveStreamingHelper.getInstance().setLotteryPageId(lotteryPage.getUtId());
        LiveStreamingHelper.getInstance().setLotteryPageName(lotteryPage.getName());
        LiveStreamingHelper.getInstance().setLotteryId(lotteryPage.getLotteryId());
        LiveStreamingHelper.getInstance().setLotteryPageProfileType(lotteryPage.getProfileType());
        LiveStreamingHelper.getInstance().setLiveEventType(lotteryPage.getEventType());
        if (fragment.lotteryLayout.getVisibility() != View.VISIBLE) {
            fragment.lotteryLayout.setVisibility(View.VISIBLE);
        }
        // Event type 5 and the gift switch exclude each other, so choosing such a page unchecks
        // gifts. The type read here is the one stored just above.
        if (LiveStreamingHelper.getInstance().getLiveEventType() == 5 && fragment.giftSwitch.isChecked()) {
            fragment.giftSwitch.setChecked(false);
        }
        fragment.lotteryMessage.setText(lotteryPage.getName());
        if (fragment.lotteryPageSheet != null && fragment.lotteryPageSheet.isAdded() && fragment.lotteryPageSheet.isVisible()) {
            fragment.lotteryPageSheet.dismiss();
        }
    }

    public void dismiss() {
        // An empty label means no page was chosen, so closing clears the lottery selection.
        if (fragment.lotteryMessage.getText().length() == 0) {
            fragment.clearLotteryPage();
        }
    }
}
