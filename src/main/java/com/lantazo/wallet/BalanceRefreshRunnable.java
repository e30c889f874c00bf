package com.lantazo.wallet;

class BalanceRefreshRunnable implements Runnable
{
    final WalletPurchaseActivity activity;

    BalanceRefreshRunnable(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        // Any exception from bringing the app to the front is swallowed.
        try
        {
            activity.bringAppToFront();
        }
        catch(Exception exception)
        {
        }
    }
}
