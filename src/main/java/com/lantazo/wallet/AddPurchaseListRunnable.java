/*
 * Appends a list of coin purchases to the purchase activity's adapter when run. Nothing happens if
 * the adapter has not been created yet.
 */
package com.lantazo.wallet;

import java.util.ArrayList;

class AddPurchaseListRunnable implements Runnable
{
    final WalletPurchaseActivity activity;
    final ArrayList list;

    AddPurchaseListRunnable(WalletPurchaseActivity act, ArrayList purchaseList)
    {
        activity = act;
        list = purchaseList;
    }

    @Override
    public void run()
    {
        if(activity.purchaseAdapter != null)
            activity.purchaseAdapter.addCoinPurchaseList(list);
    }
}
