/*
 * Runnable that cancels the fragment's pending timeout and then fills the stats text views from
 * the values held in LiveStreamingHelper. Star and level go through LiveUtils.getTotalCount, while
 * coin and viewer counts are shown as plain numbers. The main copies and the gift-panel copies of
 * star and level get the same text. Finally the event page's profile image is loaded.
 */
package com.lantazo.live.fragment;

import com.bumptech.glide.Priority;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;

class LiveUiRefresher implements Runnable {

    final LivePublisherFragment fragment;

    LiveUiRefresher(LivePublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.cancelTimeout();
        fragment.totalViewerText.setText("" + LiveStreamingHelper
                .getInstance().getViewCount());
        fragment.totalStarText.setText(LiveUtils.getTotalCount(LiveStreamingHelper
                .getInstance().getStarCount()));
        fragment.levelText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance()
                .getLevel()));
        fragment.totalStarForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper
                .getInstance().getStarCount()));
        fragment.levelForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance()
                .getLevel()));
        // The publisher coin count feeds three views (total, donate individual and lottery total),
        // and the lottery coin by publisher feeds two.
        fragment.totalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
        fragment.donateTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getDonatePageTotalCoin());
        fragment.donateIndividualTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
        fragment.lotteryTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
        fragment.lotteryIndividualTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getLotteryCoinByPublisher());
        fragment.lotteryIndividualTotalCoinForGiftText.setText("" + LiveStreamingHelper.getInstance().getLotteryCoinByPublisher());
        fragment.myCoinText.setText("" + LiveStreamingHelper.getInstance().getAvailableCoin());
        fragment.myGiftCoinText.setText("" + LiveStreamingHelper.getInstance().getGiftCoin());
        // Both branches load the lottery page profile image. Only the lottery page also rebuilds
        // the gift box recycler with false first.
        if (LiveStreamingHelper.getInstance().isPageTypeLottery()) {
            fragment.setupGiftBoxRecycler(false);
            LiveUtils.loadCircleThumpImage(LiveStreamingHelper.getInstance().getLotteryPageProfileImage(),
                    fragment.eventPageProPic, Priority.NORMAL);
        } else {
            LiveUtils.loadCircleThumpImage(LiveStreamingHelper.getInstance().getLotteryPageProfileImage(),
                    fragment.eventPageProPic, Priority.NORMAL);
        }
    }
}
