/*
 * Adds a donation the signed-in user made on the watched stream to the running coin totals in
 * LiveStreamingHelper. It then refreshes the coin counters on the donation and lottery views and
 * lets the fragment deduct the same coins. Updates for other streams or other users are ignored.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class DonationCoinUpdate implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;
    final long userId;
    final int coins;

    DonationCoinUpdate(LiveViewerFragment fragment, long utId, long userId, int coins) {
        this.fragment = fragment;
        this.utId = utId;
        this.userId = userId;
        this.coins = coins;
    }

    @Override
    public void run() {
        if (utId == LiveStreamingHelper.getInstance().getUtId() && userId == fragment.networkManager.getUserID()) {
            // Both totals grow by coins. For example, a publisher count of 100 and a page total of
            // 500 with 20 coins become 120 and 520, and the text views read these stored values
            // back.
            LiveStreamingHelper.getInstance().setPublisherCoinCount
                    (LiveStreamingHelper.getInstance().getPublisherCoinCount() + coins);

            // coin count in donation page
            LiveStreamingHelper.getInstance().setDonatePageTotalCoin
                    (LiveStreamingHelper.getInstance().getDonatePageTotalCoin() + coins);
            fragment.donateTotalCoinText.setText(LiveStreamingHelper.getInstance().getDonatePageTotalCoin() + "");
            fragment.donateIndividualTotalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount() + "");
            fragment.totalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount() + "");

            // coin count in lottery page
            fragment.lotteryTotalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount() + "");
            fragment.deductCoins(coins);
        }
    }
}
