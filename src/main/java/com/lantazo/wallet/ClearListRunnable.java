package com.lantazo.wallet;

class ClearListRunnable implements Runnable
{
    final WalletPurchaseActivity activity;

    ClearListRunnable(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        // Does nothing when the adapter has not been created.
        if(activity.purchaseAdapter != null)
            activity.purchaseAdapter.removeAll();
    }
}
