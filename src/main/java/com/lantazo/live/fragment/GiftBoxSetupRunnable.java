/*
 * Creates the gift box adapter on first use and loads it with products from the gift cache. Unlike
 * GiftBoxLoadRunnable, it chooses the list from the page type held by LiveStreamingHelper rather
 * than from a numeric type. It checks donation, then lottery, and otherwise uses the force or
 * online list, depending on forceGift. Each branch updates the counter before it sets the adapter
 * data. Any exception is only logged.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.adapter.LiveGiftBoxAdapter;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

class GiftBoxSetupRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	final boolean forceGift;
	
	GiftBoxSetupRunnable(LiveStreamingParentFragment fragment, boolean forceGift) {
		this.fragment = fragment;
		this.forceGift = forceGift;
	}
	
	@Override
	public void run() {
		try {
			// The adapter is created and attached only once, and later runs reuse the same
			// giftListener.
			if (fragment.giftListener == null) {
				fragment.giftListener = new LiveGiftBoxAdapter(fragment.activity, fragment);
				fragment.giftBoxRecyclerView.setAdapter(fragment.giftListener);
			}
			
			fragment.giftListProgressBar.setVisibility(View.GONE);
			
			ArrayList<LiveGiftProductDto> products;
			
			// Donation is checked before lottery, so a page that reports both gets the donation
			// list.
			if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
				products = LiveUtils.GiftCache.getDonationGiftProducts();
				fragment.updateGiftBoxCounter(products.size());
				fragment.giftListener.setAdapterData(products);
			} else if (LiveStreamingHelper.getInstance().isPageTypeLottery()) {
				products = (ArrayList<LiveGiftProductDto>) LiveUtils.GiftCache.getLotteryProducts(LiveStreamingHelper.getInstance().getPackageId());
				fragment.updateGiftBoxCounter(products.size());
				fragment.giftListener.setAdapterData(products);
			} else {
				if (forceGift) {
					products = LiveUtils.GiftCache.getForceGiftProducts();
					fragment.updateGiftBoxCounter(products.size());
					fragment.giftListener.setAdapterData(products);
				} else {
					products = LiveUtils.GiftCache.getOnlineGiftProducts();
					fragment.updateGiftBoxCounter(products.size());
					fragment.giftListener.setAdapterData(products);
				}
			}
			
			DebugLog.errorLog(LiveStreamingParentFragment.TAG, "setupGiftBoxRecycler: " + products.size());
		} catch (Exception e) {
			DebugLog.printStackTrace(LiveStreamingParentFragment.TAG, e);
		}
	}
}
