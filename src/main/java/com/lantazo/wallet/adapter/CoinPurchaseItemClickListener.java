/*
 * Row click handler that keeps an adapter and the position bound to its row. It logs the tapped
 * position under the adapter's tag, then delegates to a new CoinPurchaseClickListener.
 */
package com.lantazo.wallet.adapter;

import android.view.View;

import com.lantazo.log.DebugLog;

class CoinPurchaseItemClickListener implements View.OnClickListener {
    final int position;
    final CoinPurchaseAdapter adapter;

    CoinPurchaseItemClickListener(CoinPurchaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        DebugLog.debugLog(adapter.TAG, "coin_bundle_price item : pos == " + position);
        new CoinPurchaseClickListener(this).onClick(view);
    }
}
