/*
 * Receives the entry fee picked in the subscription coin dialog. It stores the amount in the
 * helper, writes a charge label into the entry message, and closes the sheet. When the dialog
 * closes, the entry switch is synced with the stored amount.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;

class SubscriptionCoinListener implements CoinSelectDialog.Listener {
    final LiveBeginFragment fragment;

    SubscriptionCoinListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void coin(float coin) {
        LiveStreamingHelper.getInstance().setLiveSubAmount(coin);
        String coinMessage = "Charges : " + coin;
        if (LiveStreamingHelper.getInstance().getSubscriptionCurrency() == 1) {
            // Currency 1 uses plain coins and any other value uses gold coins. Only amounts above
            // 1 take the plural, so 1.0 gives "Charges : 1.0 Coin / LIVE" and 2.5 gives "Charges :
            // 2.5 Coins / LIVE".
            coinMessage = coin > 1.0f ? coinMessage + " Coins / LIVE" : coinMessage + " Coin / LIVE";
            fragment.entryMessage.setText(coinMessage);
        } else {
            coinMessage = coin > 1.0f ? coinMessage + " Gold Coins / LIVE" : coinMessage + " Gold Coin / LIVE";
            fragment.entryMessage.setText(coinMessage);
        }
        if (fragment.subscriptionSheet != null && fragment.subscriptionSheet.isAdded() && fragment.subscriptionSheet.isVisible()) {
            fragment.subscriptionSheet.dismiss();
        }
    }

    public void dismiss() {
        if (LiveStreamingHelper.getInstance().getLiveSubAmount() > 0.0f) {
            fragment.entrySwitch.setChecked(true);
        } else {
            fragment.entrySwitch.setChecked(false);
            fragment.entryMessage.setVisibility(View.GONE);
        }
    }
}
