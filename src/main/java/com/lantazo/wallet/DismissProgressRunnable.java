package com.lantazo.wallet;

class DismissProgressRunnable implements Runnable
{
    final WalletPurchaseActivity activity;

    DismissProgressRunnable(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        // Does nothing when no progress dialog exists or it is not showing.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.cancel();
    }
}
