package com.lantazo.wallet;

import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.coins.GoogleWalletPurchaseHelper;
import com.lantazo.wallet.coins.IabHelper;
import com.lantazo.wallet.coins.IabResult;
import com.lantazo.wallet.coins.Purchase;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.walletgold.requests.WalletServerRequests;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener
{
    final WalletPurchaseActivity activity;

    ConsumeFinishedListener(WalletPurchaseActivity act)
    {
        activity = act;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result)
    {
        CommonUtils.writeInAppLog("WalletPurchaseActivity", "Consumption finished. Purchase: " + purchase + ", result: " + result);
        // A missing billing helper returns here before keepProgress is cleared.
        if(activity.iabHelper == null)
            return;

        if(result.isSuccess())
        {
            CommonUtils.writeInAppLog("WalletPurchaseActivity", "Consumption success");
            String response = activity.goldCoin ? WalletServerRequests.sendGooglePurchaseRequest(purchase.getOriginalJson())
                : WalletRequests.sendGooglePurchaseRequest(purchase.getOriginalJson());
            GoogleWalletPurchaseHelper.getGoogleWalletPurchaseHelper().addResponse(response, purchase.getOriginalJson());
        }
        // Cleared on both success and failure, so a failed consume also ends the kept progress
        // state.
        activity.keepProgress = false;
    }
}
