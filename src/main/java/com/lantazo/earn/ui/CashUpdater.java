package com.lantazo.earn.ui;

import com.lantazo.wallet.model.MyCoinInfo;

/**
 * Shows the cash wallet's currency and balance on the UI thread.
 */
class CashUpdater implements Runnable {
    final EarnFragment fragment;
    final MyCoinInfo info;

    CashUpdater(EarnFragment fragment, MyCoinInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        // the cash wallet is only set when the response has a cash list
        if (info.getCashWallet() == null) {
            return;
        }
        fragment.myEarningCurrency.setText(info.getCashWallet().getmMyCashCurr());
        // The balance is a long, shown unformatted: 1500 becomes "1500".
        fragment.myEarningAmount.setText(info.getCashWallet().getmMyCashBalance() + "");
    }
}
