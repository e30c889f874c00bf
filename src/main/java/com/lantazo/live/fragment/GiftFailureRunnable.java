/*
 * Shows the failure alert for a gift, donation or ticket request, built from the reply's rc code
 * and mg message. The product's gift profile type picks the title and the ticket flag. Then rc 120
 * goes to the not-enough-coin alert and any other code to the live custom dialog's
 * insufficient-balance alert. Both alerts get the viewer coin count from LiveStreamingHelper.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.DialogUtils;
import com.lantazo.live.utils.LiveUtils;

import org.json.JSONObject;

final class GiftFailureRunnable implements Runnable {
    final LivePublisherFragment fragment;
    final JSONObject response;
    final LiveGiftProductDto product;

    GiftFailureRunnable(LivePublisherFragment livePublisherFragment, JSONObject response, LiveGiftProductDto liveGiftProductDto) {
        this.fragment = livePublisherFragment;
        this.response = response;
        this.product = liveGiftProductDto;
    }

    @Override
    public void run() {
        // A reply without rc reads as 0, so it ends in the general alert branch, not the 120
        // branch.
        int reasonCode = this.response.optInt("rc", 0);
        String msg = this.response.optString("mg");
        boolean isTicket = false;
        String title;
        // Type 5 yields the donation title and type 40 the ticket title with isTicket true; any
        // other type, e.g. 7, gets the gift title.
        if (LiveUtils.getGiftProfileTypeById(this.product.getProductId()) == 5) {
            title = "Donation sent failed";
        } else if (LiveUtils.getGiftProfileTypeById(this.product.getProductId()) == 40) {
            isTicket = true;
            title = "Ticket purchase failed";
        } else {
            title = "Gift sent failed";
        }
        if (reasonCode == 120) {
            this.fragment.getResources().getString(R.string.insufficient_balance);
            this.fragment.getLiveCustomDialog();
            DialogUtils.getNotEnoughCoinAlert(this.fragment.activity, msg, LiveStreamingHelper.getInstance().getViewerCoinCount(), isTicket);
            return;
        }
        this.fragment.getLiveCustomDialog().getInsufficientBalanceAlert(this.fragment.activity, title, msg, LiveStreamingHelper.getInstance().getViewerCoinCount(), isTicket);
    }
}
