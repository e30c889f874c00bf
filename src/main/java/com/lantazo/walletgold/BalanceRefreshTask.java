/*
 * Writes the activity's current gold coin balance into its total balance text, and is posted to
 * the UI thread after a balance update arrives.
 */
package com.lantazo.walletgold;

import com.lantazo.walletgold.helpers.CoinAmountFormatter;

class BalanceRefreshTask implements Runnable
{
    final TransferGoldCoinActivity activity;

    BalanceRefreshTask(TransferGoldCoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.totalBalanceText.setText(CoinAmountFormatter.getFormattedAmount(activity.goldCoinInfo.getGoldCoinBalance()) + "");
    }
}
