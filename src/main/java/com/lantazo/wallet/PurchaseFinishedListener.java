package com.lantazo.wallet;

import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.coins.IabHelper;
import com.lantazo.wallet.coins.IabResult;
import com.lantazo.wallet.coins.Purchase;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.walletgold.requests.WalletServerRequests;

class PurchaseFinishedListener implements IabHelper.OnPurchaseFinishedListener
{
    final WalletPurchaseActivity activity;

    PurchaseFinishedListener(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    {
        CommonUtils.writeInAppLog("WalletPurchaseActivity", "Purchase finished: " + result + ", purchase: " + purchase);
        // Each early return (missing helper, failed result or unverified payload) skips the
        // progress, the log request and the inventory query.
        if(activity.iabHelper == null)
            return;
        if(result.isFailure())
            return;
        if(!activity.verifyDeveloperPayload(purchase))
            return;

        CommonUtils.writeInAppLog("WalletPurchaseActivity", "Purchase successful.");
        // A purchase of any other SKU passes the checks above but triggers nothing further.
        if(purchase.getSku().equals(activity.productId))
        {
            try
            {
                String originalJson = purchase.getOriginalJson();
                CommonUtils.writeInAppLog("WalletPurchaseActivity", "Consumption successful. Provisioning.");
                activity.showProgressDialog(5);
                activity.keepProgress = true;
                if(activity.goldCoin)
                    WalletServerRequests.sendGooglePurchaseLogRequest(originalJson);
                else
                    WalletRequests.sendGooglePurchaseLogRequest(originalJson);
                // If another async call is in progress, the exception is caught, while the
                // progress shown and keepProgress set above stay in place.
                activity.iabHelper.queryInventoryAsync(activity.inventoryListener);
            }
            catch(IabHelper.IabAsyncInProgressException exception)
            {
            }
        }
    }
}
