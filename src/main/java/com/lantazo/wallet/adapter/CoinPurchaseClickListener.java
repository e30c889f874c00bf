/*
 * Delivers a coin bundle tap to the adapter's CoinPurchaseListener, using the adapter and the
 * bound position held by the wrapped CoinPurchaseItemClickListener.
 */
package com.lantazo.wallet.adapter;

import android.view.View;

class CoinPurchaseClickListener implements View.OnClickListener {
    final CoinPurchaseItemClickListener itemClickListener;

    CoinPurchaseClickListener(CoinPurchaseItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        itemClickListener.adapter.coinPurchaseListener.onCoinPurchase(itemClickListener.adapter.coinBundles.get(itemClickListener.position));
    }
}
