/*
 * Applies a successful gift-send reply to the UI. It copies three coin balances from the reply
 * into the shared LiveStreamingHelper, shows a toast chosen by the gift's profile type, replays
 * the gift locally for the sender and refreshes the coin labels. The helper is updated first
 * because two of the labels read their values back from it.
 */
package com.lantazo.live.fragment;

import android.widget.Toast;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

class GiftSendResultTask implements Runnable {

    final LivePublisherFragment liveFragment;
    final JSONObject data;
    final LiveGiftProductDto giftProduct;
    final LiveInfoMessageDto gift;
    final long senderTableId;

    GiftSendResultTask(LivePublisherFragment liveFragment, JSONObject data, LiveGiftProductDto giftProduct, LiveInfoMessageDto gift, long senderTableId) {
        this.liveFragment = liveFragment;
        this.data = data;
        this.giftProduct = giftProduct;
        this.gift = gift;
        this.senderTableId = senderTableId;
    }

    @Override
    public void run() {
        // Missing balances default to 0, and those zeros overwrite the stored values.
        long availableCoin = data.optLong(RequestKeys.myCoinAlt, 0);
        long totalCoin = data.optLong(RequestKeys.totalCoin, 0);
        long giftCoin = data.optLong(RequestKeys.giftCoin, 0);
        LiveStreamingHelper.getInstance().setGiftCoin(giftCoin);
        LiveStreamingHelper.getInstance().setViewerCoinCount(totalCoin);
        LiveStreamingHelper.getInstance().setAvailableCoin(availableCoin);
        // Profile type 5 marks the gift as a donation. Type 40 also stores totalCoin as the gold
        // coin count. Any other type gets the plain gift toast.
        if(LiveUtils.getGiftProfileTypeById(giftProduct.getProductId()) == 5) {
            gift.setDonation(true);
            Toast.makeText(liveFragment.activity, "Donation send successful", Toast.LENGTH_SHORT).show();
        } else if(LiveUtils.getGiftProfileTypeById(giftProduct.getProductId()) == 40) {
            Toast.makeText(liveFragment.activity, "Ticket purchase successful", Toast.LENGTH_SHORT).show();
            LiveStreamingHelper.getInstance().setGoldCoin(totalCoin);
        } else {
            Toast.makeText(liveFragment.activity, "Gift send successful", Toast.LENGTH_SHORT).show();
        }
        // The gift is prepared for display only when the sender's table id matches the current
        // user's, addressed from this user to giftToUserId.
        if (senderTableId == UserHelper.getUserTableId() && gift != null) {
            liveFragment.prepareGift(gift, liveFragment.networkManager.getUserID(), liveFragment.giftToUserId, false);
        }
        liveFragment.myCoinText.setText(LiveStreamingHelper.getInstance().getAvailableCoin() + "");
        liveFragment.myGiftCoinText.setText(LiveStreamingHelper.getInstance().getGiftCoin() + "");
        // goldCoinText takes totalCoin from the reply directly rather than from the helper, and
        // giftNameText is cleared last.
        liveFragment.goldCoinText.setText(totalCoin + "");
        if (liveFragment.giftListener != null) {
            liveFragment.giftListener.notifyAfterGiftSending();
        }
        liveFragment.giftNameText.setText("");
    }
}
