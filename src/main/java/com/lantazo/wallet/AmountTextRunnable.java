package com.lantazo.wallet;

import com.lantazo.walletgold.helpers.CoinAmountFormatter;

/**
 * Shows a balance. In non-gold mode the passed long is printed as is, with no formatting.
 */
class AmountTextRunnable implements Runnable
{
    final WalletPurchaseActivity activity;
    final long amount;

    AmountTextRunnable(WalletPurchaseActivity act, long balanceAmount)
    {
        activity = act;
        amount = balanceAmount;
    }

    @Override
    public void run()
    {
        // Gold coin balances are shown from the activity's stored amount, not the passed value
        if(activity.goldCoin)
            activity.totalBalanceView.setText("" + CoinAmountFormatter.getFormattedAmount(activity.paymentAmount));
        else
            activity.totalBalanceView.setText("" + amount);
    }
}
