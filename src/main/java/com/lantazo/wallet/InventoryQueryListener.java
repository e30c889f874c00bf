package com.lantazo.wallet;

import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.coins.IabHelper;
import com.lantazo.wallet.coins.IabResult;
import com.lantazo.wallet.coins.Inventory;
import com.lantazo.wallet.coins.Purchase;

class InventoryQueryListener implements IabHelper.OnInventoryListener
{
    final WalletPurchaseActivity activity;

    InventoryQueryListener(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory)
    {
        CommonUtils.writeInAppLog("WalletPurchaseActivity", "Query inventory finished.");
        // A null billing helper or a failed query ends the chain here, so the consume listener
        // never runs and keepProgress stays as it is.
        if(activity.iabHelper == null)
            return;
        if(result.isFailure())
            return;

        Purchase purchase = inventory.getPurchase(activity.productId);
        if(purchase != null && activity.verifyDeveloperPayload(purchase))
        {
            CommonUtils.writeInAppLog("WalletPurchaseActivity", "We have product. Consuming it." + purchase);
            // If another async billing call is in progress, the exception is caught and the
            // purchase is left unconsumed.
            try
            {
                activity.iabHelper.consumeAsync(inventory.getPurchase(activity.productId), activity.consumeListener);
            }
            catch(IabHelper.IabAsyncInProgressException exception)
            {
            }
            return;
        }

        CommonUtils.writeInAppLog("WalletPurchaseActivity", "Initial inventory query finished; enabling main UI.");
    }
}
