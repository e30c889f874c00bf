package com.lantazo.wallet;

class ShowProgressRunnable implements Runnable
{
    final WalletPurchaseActivity activity;

    ShowProgressRunnable(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        // Only hides the progress dialog. It never shows one.
        activity.hideProgressDialog(1);
    }
}
