/*
 * Applies a successful gift send: it stores the coin balances from the payload, refreshes the
 * three coin labels, shows a toast worded by the gift's profile type, notifies the gift listener
 * and clears the gift name. Type 5 also marks the info message as a donation, and type 40 also
 * stores the total as the gold coin balance.
 */
package com.lantazo.live.fragment;

import android.widget.Toast;

import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

class GiftSendSuccessTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;
	private final LiveGiftProductDto gift;
	private final LiveInfoMessageDto handler;

	GiftSendSuccessTask(LiveViewerFragment owner, JSONObject payload, LiveGiftProductDto gift, LiveInfoMessageDto handler) {
		this.owner = owner;
		this.payload = payload;
		this.gift = gift;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Absent keys read as 0 and are stored as 0 unless ltrDtls is present.
		long myCoin = payload.optLong(RequestKeys.myCoinAlt, 0L);
		long totalCoin = payload.optLong(RequestKeys.totalCoin, 0L);
		long giftCoin = payload.optLong(RequestKeys.giftCoin, 0L);

		// When ltrDtls is present, the helper keeps its old balances, so the two labels below show
		// those while the gold label still shows the payload total.
		if (!payload.has("ltrDtls")) {
			LiveStreamingHelper.getInstance().setGiftCoin(giftCoin);
			LiveStreamingHelper.getInstance().setViewerCoinCount(totalCoin);
			LiveStreamingHelper.getInstance().setAvailableCoin(myCoin);
		}

		owner.myCoinText.setText(LiveStreamingHelper.getInstance().getAvailableCoin() + "");
		owner.myGiftCoinText.setText("" + LiveStreamingHelper.getInstance().getGiftCoin());
		owner.goldCoinText.setText("" + totalCoin);

		if (LiveUtils.getGiftProfileTypeById(gift.getProductId()) == 5) {
			handler.setDonation(true);
			Toast.makeText(owner.activity, "Donation send successful", Toast.LENGTH_SHORT).show();
		} else if (LiveUtils.getGiftProfileTypeById(gift.getProductId()) == 40) {
			Toast.makeText(owner.activity, "Ticket purchase successful", Toast.LENGTH_SHORT).show();
			LiveStreamingHelper.getInstance().setGoldCoin(totalCoin);
		} else {
			Toast.makeText(owner.activity, "Gift send successful", Toast.LENGTH_SHORT).show();
		}

		// The listener is optional; without it, the send ends with the toast and the cleared name.
		if (owner.giftListener != null) {
			owner.giftListener.notifyAfterGiftSending();
		}
		owner.giftNameText.setText("");
	}
}
