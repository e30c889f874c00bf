/*
 * Applies a stats update for the watched stream. Viewer, vote, like, star, level and coin counts
 * are stored in LiveStreamingHelper and shown in the fragment's text views. Updates for other
 * streams are ignored, and any exception is logged and swallowed. The animation flag decides
 * whether gift animations stay on; turning them off also empties the fragment's three pending
 * queues.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;

class ViewerCountUpdate implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;
    final int viewerCount;
    final int starCount;
    final int level;
    final int voteCount;
    final int likeCount;
    final int donateTotal;
    final int coinCount;
    final int animationFlag;

    ViewerCountUpdate(LiveViewerFragment fragment, long utId, int viewerCount, int starCount, int level,
                      int voteCount, int likeCount, int donateTotal, int coinCount, int animationFlag) {
        this.fragment = fragment;
        this.utId = utId;
        this.viewerCount = viewerCount;
        this.starCount = starCount;
        this.level = level;
        this.voteCount = voteCount;
        this.likeCount = likeCount;
        this.donateTotal = donateTotal;
        this.coinCount = coinCount;
        this.animationFlag = animationFlag;
    }

    @Override
    public void run() {
        try {
            if (LiveStreamingHelper.getInstance().getUtId() == utId) {
                fragment.updateViewerCount(viewerCount, 3);
                LiveStreamingHelper.getInstance().setStarCount(starCount);
                LiveStreamingHelper.getInstance().setLevel(level);
                // Star and level are stored first and then read back through LiveStreamingHelper,
                // so each pair of labels shows the same value formatted by
                // LiveUtils.getTotalCount.
                fragment.totalStarText.setText(
                        LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getStarCount()));
                fragment.levelText.setText(
                        LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getLevel()));
                fragment.totalStarForGiftText.setText(
                        LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getStarCount()));
                fragment.levelForGiftText.setText(
                        LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getLevel()));
                fragment.updateVoteCount(voteCount);
                // The like count is only stored; no view is updated for it here.
                LiveStreamingHelper.getInstance().setLikeCount(likeCount);

                // This if and else if cover only the next two setText calls. The donation page
                // shows donateTotal, the lottery page shows coinCount, and other pages show
                // neither.
                if (LiveStreamingHelper.getInstance().isPageTypeDonation())
                    fragment.donateTotalCoinText.setText(donateTotal + "");

                else if (LiveStreamingHelper.getInstance().isPageTypeLottery())
                    fragment.lotteryTotalCoinText.setText(coinCount + "");
                // Runs for every page type; coinCount replaces the stored publisher coin count
                // outright, rather than adding to it as DonationCoinUpdate does.
                LiveStreamingHelper.getInstance().setPublisherCoinCount(coinCount);
                fragment.totalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount() + "");
                fragment.donateIndividualTotalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount() + "");
                // Both lottery individual labels show donateTotal, not coinCount.
                fragment.lotteryIndividualTotalCoinText.setText(donateTotal + "");
                fragment.lotteryIndividualTotalCoinForGiftText.setText(donateTotal + "");

                // Flag 0 switches animations off and drops queued items; any other value switches
                // them back on without refilling anything.
                if (animationFlag == 0) {
                    LiveStreamingHelper.getInstance().setAnimatiOff(true);
                    fragment.pendingItemsByUser.clear();
                    fragment.messageQueue.clear();
                    fragment.pendingQueue.clear();
                } else {
                    LiveStreamingHelper.getInstance().setAnimatiOff(false);
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }
}
