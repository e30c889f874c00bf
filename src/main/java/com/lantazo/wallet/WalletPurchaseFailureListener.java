package com.lantazo.wallet;

import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.ssl.payment.PaymentFailureListener;

/**
 * Payment failure callback bound to the purchase activity. onFailure takes no action.
 */
class WalletPurchaseFailureListener implements PaymentFailureListener
{
    final WalletPurchaseActivity activity;

    WalletPurchaseFailureListener(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void onFailure(WalletServerException exception)
    {
    }
}
