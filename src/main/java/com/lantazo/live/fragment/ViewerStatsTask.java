/*
 * Applies a stats update for the current stream: it stores the star, level, coin, vote and like
 * counts in the shared helper, refreshes the matching labels, and updates the admin and page
 * state. The labels are filled from the helper after storing, so they show the stored values.
 * Updates for any other stream id are ignored.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;

class ViewerStatsTask implements Runnable {
	private final LiveViewerFragment owner;
	private final long utId;
	private final int viewerCount;
	private final int starCount;
	private final int level;
	private final int publisherCoins;
	private final int donateCoins;
	private final int voteCount;
	private final int likeCount;
	private final int adminStatus;
	private final long pageId;
	private final String pageName;

	ViewerStatsTask(LiveViewerFragment owner, long utId, int viewerCount, int starCount, int level,
					int publisherCoins, int donateCoins, int voteCount, int likeCount, int adminStatus,
					long pageId, String pageName) {
		this.owner = owner;
		this.utId = utId;
		this.viewerCount = viewerCount;
		this.starCount = starCount;
		this.level = level;
		this.publisherCoins = publisherCoins;
		this.donateCoins = donateCoins;
		this.voteCount = voteCount;
		this.likeCount = likeCount;
		this.adminStatus = adminStatus;
		this.pageId = pageId;
		this.pageName = pageName;
	}

	@Override
	public void run() {
		if (LiveStreamingHelper.getInstance().getUtId() == utId) {
			owner.updateViewerCount(viewerCount, 1);
			LiveStreamingHelper.getInstance().setStarCount(starCount);
			LiveStreamingHelper.getInstance().setLevel(level);
			LiveStreamingHelper.getInstance().setPublisherCoinCount(publisherCoins);
			LiveStreamingHelper.getInstance().setDonatePageTotalCoin(donateCoins);
			// The same donate coin total is also stored as the lottery coin.
			LiveStreamingHelper.getInstance().setLotteryCoinByPublisher(donateCoins);
			LiveStreamingHelper.getInstance().setVoteCount(voteCount);
			LiveStreamingHelper.getInstance().setLikeCount(likeCount);

			// The star and level values each fill two labels, a plain one and a ForGift one.
			owner.totalStarText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getStarCount()));
			owner.levelText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getLevel()));
			owner.totalStarForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getStarCount()));
			owner.levelForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getLevel()));
			owner.totalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
			// Both the total and the individual donate labels show the publisher coin count.
			owner.donateIndividualTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getPublisherCoinCount());
			owner.donateTotalCoinText.setText("" + LiveStreamingHelper.getInstance().getDonatePageTotalCoin());

			owner.updateVoteCount(voteCount);
			LiveStreamingHelper.getInstance().setViewerAdminStatus(adminStatus);
			// The reject button is shown only for an admin once the connected status has arrived.
			// Split type 1 uses the left button, and any other type uses the connected one.
			if (LiveUtils.isAdmin() && LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
				if (LiveStreamingHelper.getInstance().getVideoSplitType() == 1) {
					owner.leftCallRejectButton.setVisibility(View.VISIBLE);
				} else {
					owner.connectedCallRejectButton.setVisibility(View.VISIBLE);
				}
			}

			// A positive page id is stored as both the donation and the lottery page. Zero or a
			// negative id clears both and also resets the lottery id, which the positive branch
			// leaves alone.
			if (pageId > 0) {
				LiveStreamingHelper.getInstance().setDonationPageId(pageId);
				LiveStreamingHelper.getInstance().setDonationPageName(pageName);
				LiveStreamingHelper.getInstance().setLotteryPageId(pageId);
				LiveStreamingHelper.getInstance().setLotteryPageName(pageName);
			} else {
				LiveStreamingHelper.getInstance().setDonationPageId(0L);
				LiveStreamingHelper.getInstance().setDonationPageName("");
				LiveStreamingHelper.getInstance().setLotteryPageId(0L);
				LiveStreamingHelper.getInstance().setLotteryPageName("");
				LiveStreamingHelper.getInstance().setLotteryId(0L);
			}
			owner.updateHeaderAndFooterView(false);
			owner.updateCounters();

			// Set only after the header, footer and counters have been refreshed.
			owner.viewerInfoLoaded = true;

			// With a page, the helper's viewer coin count, available coin and gift coin are
			// overwritten from the fragment's videoSplitOrientation, pendingAnimationCount and
			// voteCountCache fields. These are the same fields CoinCountUpdateTask reads, and the
			// two own-coin labels are refreshed from them.
			if (pageId > 0) {
				LiveStreamingHelper.getInstance().setViewerCoinCount(owner.videoSplitOrientation);
				LiveStreamingHelper.getInstance().setAvailableCoin(owner.pendingAnimationCount);
				LiveStreamingHelper.getInstance().setGiftCoin(owner.voteCountCache);
				owner.myCoinText.setText(LiveStreamingHelper.getInstance().getAvailableCoin() + "");
				owner.myGiftCoinText.setText(LiveStreamingHelper.getInstance().getGiftCoin() + "");
			}
		}
	}
}
