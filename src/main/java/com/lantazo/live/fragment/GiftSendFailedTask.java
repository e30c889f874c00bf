/*
 * Shows a failure alert after a gift send fails, choosing the wording and the balance by the
 * gift's profile type. Going by the titles, type 5 is a donation and type 40 a ticket purchase,
 * and any other type is treated as a plain gift. In each branch, result code 120 gets the
 * not-enough-coin alert, and any other code gets the insufficient-balance dialog titled for that
 * type.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.DialogUtils;
import com.lantazo.live.utils.LiveUtils;

import org.json.JSONObject;

class GiftSendFailedTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;
	private final LiveGiftProductDto gift;

	GiftSendFailedTask(LiveViewerFragment owner, JSONObject payload, LiveGiftProductDto gift) {
		this.owner = owner;
		this.payload = payload;
		this.gift = gift;
	}

	@Override
	public void run() {
		// A missing rc reads as 0, which takes the non-120 path; a missing mg reads as an empty
		// string.
		int resultCode = payload.optInt("rc", 0);
		String message = payload.optString("mg");

		// The profile type is looked up again for each branch test, so a type-40 gift is looked up
		// twice.
		if (LiveUtils.getGiftProfileTypeById(gift.getProductId()) == 5) {
			if (resultCode == 120) {
				owner.getResources().getString(R.string.insufficient_balance);
				owner.getLiveCustomDialog();
				DialogUtils.getNotEnoughCoinAlert(owner.activity, message, LiveStreamingHelper.getInstance().getViewerCoinCount(), false);
			} else {
				owner.getLiveCustomDialog().getInsufficientBalanceAlert(owner.activity, "Donation sent failed", message, LiveStreamingHelper.getInstance().getViewerCoinCount(), false);
			}
		} else if (LiveUtils.getGiftProfileTypeById(gift.getProductId()) == 40) {
			if (resultCode == 120) {
				owner.getResources().getString(R.string.insufficient_balance);
				owner.getLiveCustomDialog();
				DialogUtils.getNotEnoughCoinAlert(owner.activity, message, LiveStreamingHelper.getInstance().getGoldCoin(), true);
			} else {
				owner.getLiveCustomDialog().getInsufficientBalanceAlert(owner.activity, "Ticket purchase failed", message, LiveStreamingHelper.getInstance().getGoldCoin(), true);
			}
		} else {
			if (resultCode == 120) {
				owner.getResources().getString(R.string.insufficient_balance);
				owner.getLiveCustomDialog();
				DialogUtils.getNotEnoughCoinAlert(owner.activity, message, LiveStreamingHelper.getInstance().getViewerCoinCount(), false);
			} else {
				owner.getLiveCustomDialog().getInsufficientBalanceAlert(owner.activity, "Gift sent failed", message, LiveStreamingHelper.getInstance().getViewerCoinCount(), false);
			}
		}
	}
}
