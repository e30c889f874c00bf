/*
 * Fills the gift box from the gift cache for one gift type. It hides the progress bar, then picks
 * a product list from giftType and forceGift. It updates the box counter with the list's size and
 * passes the list to the existing adapter. Any exception is only logged.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

class GiftBoxLoadRunnable implements Runnable {
	
	final LiveStreamingParentFragment fragment;
	final int giftType;
	final boolean forceGift;
	
	GiftBoxLoadRunnable(LiveStreamingParentFragment fragment, int giftType, boolean forceGift) {
		this.fragment = fragment;
		this.giftType = giftType;
		this.forceGift = forceGift;
	}
	
	@Override
	public void run() {
		try {
			fragment.giftListProgressBar.setVisibility(View.GONE);
			ArrayList<LiveGiftProductDto> products;
			// Type 5 selects donation products and type 40 selects lottery products for the
			// current package id. Any other value uses the force list or the online list.
			if (giftType == 5) {
				products = LiveUtils.GiftCache.getDonationGiftProducts();
			} else if (giftType == 40) {
				products = (ArrayList<LiveGiftProductDto>) LiveUtils.GiftCache.getLotteryProducts(LiveStreamingHelper.getInstance().getPackageId());
			} else {
				if (forceGift) {
					products = LiveUtils.GiftCache.getForceGiftProducts();
				} else {
					products = LiveUtils.GiftCache.getOnlineGiftProducts();
				}
			}
			fragment.updateGiftBoxCounter(products.size());
			// Requires giftListener to exist already. A null adapter throws, and the exception is
			// only logged.
			fragment.giftListener.setAdapterData(products);
		} catch (Exception e) {
			DebugLog.printStackTrace(LiveStreamingParentFragment.TAG, e);
		}
	}
}
