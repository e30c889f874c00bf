/*
 * Click handler for one coin row that hands its coin value to the adapter's listener, doing
 * nothing when no listener is set.
 */
package com.lantazo.live.adapter;

import android.view.View;

class CoinClickListener implements View.OnClickListener {
    final CoinSelectAdapter adapter;
    final Float coinValue;
    CoinClickListener(CoinSelectAdapter adapter, Float coinValue) {
        this.adapter = adapter;
        this.coinValue = coinValue;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.coin(coinValue);
        }
    }
}
