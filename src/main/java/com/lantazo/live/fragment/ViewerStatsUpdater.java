/*
 * Runnable that applies a stats update to LiveStreamingHelper and the fragment's views, ignoring
 * updates whose utId is not the current one. It sets the viewer, star, level, vote and like counts
 * and refreshes the star, level and coin text views. It also turns animations off or on from
 * animationOffCode.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;

class ViewerStatsUpdater implements Runnable {

    final LivePublisherFragment fragment;
    final long utId;
    final int viewerCount, starCount, level, voteCount, likeCount,
            donationCoin, lotteryCoin, animationOffCode;

    ViewerStatsUpdater(LivePublisherFragment fragment, long utId, int viewerCount,
                       int starCount, int level, int voteCount, int likeCount,
                       int donationCoin, int lotteryCoin, int animationOffCode) {
        this.fragment = fragment;
        this.utId = utId;
        this.viewerCount = viewerCount;
        this.starCount = starCount;
        this.level = level;
        this.voteCount = voteCount;
        this.likeCount = likeCount;
        this.donationCoin = donationCoin;
        this.lotteryCoin = lotteryCoin;
        this.animationOffCode = animationOffCode;
    }

    @Override
    public void run() {
        if (LiveStreamingHelper.getInstance().getUtId() == utId) {
            fragment.updateViewerCount(viewerCount, 0);
            LiveStreamingHelper.getInstance().setStarCount(starCount);
            LiveStreamingHelper.getInstance().setLevel(level);
            fragment.totalStarText.setText(LiveUtils.getTotalCount(LiveStreamingHelper
                    .getInstance().getStarCount()));
            fragment.levelText.setText(LiveUtils.getTotalCount(LiveStreamingHelper
                    .getInstance().getLevel()));
            fragment.totalStarForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper
                    .getInstance().getStarCount()));
            fragment.levelForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper
                    .getInstance().getLevel()));
            fragment.updateVoteCount(voteCount);
            LiveStreamingHelper.getInstance().setLikeCount(likeCount);
            // Only the total coin view for the current page type is updated: the donation page
            // shows donationCoin and the lottery page shows lotteryCoin. Other page types change
            // neither view.
            if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
                fragment.donateTotalCoinText.setText("" + donationCoin);
            } else if (LiveStreamingHelper.getInstance().isPageTypeLottery()) {
                fragment.lotteryTotalCoinText.setText("" + lotteryCoin);
            }
            // The publisher coin count is set from lotteryCoin and shown in the total and donate
            // individual views, while both lottery individual views show donationCoin. For
            // example, donationCoin 30 and lotteryCoin 50 put 50 in the first two views and 30 in
            // the last two.
            LiveStreamingHelper.getInstance().setPublisherCoinCount(lotteryCoin);
            fragment.totalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
            fragment.donateIndividualTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
            fragment.lotteryIndividualTotalCoinText.setText("" + donationCoin);
            fragment.lotteryIndividualTotalCoinForGiftText.setText("" + donationCoin);
            // A code of 0 turns animations off and clears the fragment's pending items, message
            // queue and pending queue, dropping anything waiting. Any other value turns animations
            // on and leaves the queues alone.
            if (animationOffCode == 0) {
                LiveStreamingHelper.getInstance().setAnimatiOff(true);
                fragment.pendingItemsByUser.clear();
                fragment.messageQueue.clear();
                fragment.pendingQueue.clear();
            } else {
                LiveStreamingHelper.getInstance().setAnimatiOff(false);
            }
        }
    }
}
