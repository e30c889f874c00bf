/*
 * Callback that receives a CoinBundle through its single onCoinPurchase method.
 */
package com.lantazo.live.listener;

import com.lantazo.wallet.model.CoinBundle;

public interface CoinPurchaseListener {
    void onCoinPurchase(CoinBundle coinBundle);
}
