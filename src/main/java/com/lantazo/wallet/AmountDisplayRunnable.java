package com.lantazo.wallet;

import com.lantazo.walletgold.helpers.CoinAmountFormatter;

class AmountDisplayRunnable implements Runnable
{
    final WalletPurchaseActivity activity;
    final double amount;

    AmountDisplayRunnable(WalletPurchaseActivity act, double amt)
    {
        activity = act;
        amount = amt;
    }

    @Override
    public void run()
    {
        // Outside gold coin mode the int cast truncates toward zero, so 12.9 shows as 12.
        if(activity.goldCoin)
            activity.totalBalanceView.setText("" + CoinAmountFormatter.getFormattedAmount(amount));
        else
            activity.totalBalanceView.setText("" + (int)amount);
    }
}
