/*
 * Finishes the cash-exchange activity when its view is clicked; it keeps no other state.
 */
package com.lantazo.wallet;

import android.view.View;

class ExchangeCloseListener implements View.OnClickListener {
    final WalletCashExchangeActivity activity;

    ExchangeCloseListener(WalletCashExchangeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
