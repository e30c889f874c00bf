/*
 * Sends a coin-conversion request for whatever bundle id the activity holds in selectedBundleId at
 * the moment of the click; the call's return value is not used.
 */
package com.lantazo.wallet;

import android.view.View;

import com.lantazo.wallet.request.WalletRequests;

class CoinConversionSubmitListener implements View.OnClickListener {
    final WalletCoinConversionActivity activity;

    CoinConversionSubmitListener(WalletCoinConversionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        WalletRequests.sendCoinConversionRequest(activity.selectedBundleId);
    }
}
