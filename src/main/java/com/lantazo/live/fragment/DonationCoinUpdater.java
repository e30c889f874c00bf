/*
 * Runnable that adds a donated coin amount to the publisher's totals, but only when the event is
 * for this user and for the current live call. Both the publisher coin count and the donate page
 * total in LiveStreamingHelper are raised by coinAmount. The four coin text views are then
 * refreshed from those stored values.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class DonationCoinUpdater implements Runnable {

    final LivePublisherFragment fragment;
    final long userId, utId;
    final int coinAmount;

    DonationCoinUpdater(LivePublisherFragment fragment, long userId, long utId, int coinAmount) {
        this.fragment = fragment;
        this.userId = userId;
        this.utId = utId;
        this.coinAmount = coinAmount;
    }

    @Override
    public void run() {
        if (userId == fragment.networkManager.getUserID() &&
                utId == LiveStreamingHelper.getInstance().getLiveCallUtID()) {
            // Example: stored counts of 100 (publisher) and 250 (donate page) with coinAmount 20
            // become 120 and 270. The donate total view then shows 270 and the other three views
            // show 120.
            LiveStreamingHelper.getInstance().setPublisherCoinCount(LiveStreamingHelper.getInstance().getPublisherCoinCount() + coinAmount);
            LiveStreamingHelper.getInstance().setDonatePageTotalCoin(LiveStreamingHelper.getInstance().getDonatePageTotalCoin() + coinAmount);
            fragment.donateTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getDonatePageTotalCoin());
            fragment.donateIndividualTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
            fragment.lotteryTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
            fragment.totalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
        }
    }
}
