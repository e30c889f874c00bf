/*
 * Receives the call charge picked in the tariff coin dialog. It stores the amount in the helper,
 * writes a per-minute charge label, and closes the tariff sheet if it is shown. Closing the dialog
 * changes nothing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class TarrifCoinListener implements CoinSelectDialog.Listener {
    final LiveBeginFragment fragment;

    TarrifCoinListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void coin(float coin) {
        LiveStreamingHelper.getInstance().setTarrifAmount(coin);
        String mes;
        if (LiveStreamingHelper.getInstance().getTarrifCurrency() == 1) {
            mes = "Call Charge : " + coin;
            // Currency 1 labels plain coins and other values gold coins. Only amounts above 1 are
            // plural, so 0.5 gives "Call Charge : 0.5 Coin / min".
            mes = coin > 1.0f ? mes + " Coins / min" : mes + " Coin / min";
            fragment.callChargeText.setText(mes);
        } else {
            mes = "Call Charge : " + coin;
            mes = coin > 1.0f ? mes + " Gold Coins / min" : mes + " Gold Coin / min";
            fragment.callChargeText.setText(mes);
        }
        if (fragment.tariffSheet != null && fragment.tariffSheet.isAdded() && fragment.tariffSheet.isVisible()) {
            fragment.tariffSheet.dismiss();
        }
    }

    public void dismiss() {
    }
}
