/*
 * Handles the end of in-app billing setup for the purchase activity. It logs and marks billing
 * ready whatever the result. It sets purchaseInProgress when setup failed or the activity's helper
 * is null, and on success it only logs.
 */
package com.lantazo.wallet;

import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.coins.IabHelper;
import com.lantazo.wallet.coins.IabResult;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
    final WalletPurchaseActivity activity;

    SetupFinishedListener(WalletPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        CommonUtils.writeInAppLog("WalletPurchaseActivity", "Setup finished.");
        activity.iabReady = true;
        if (!result.isSuccess()) {
            activity.purchaseInProgress = true;
            return;
        }
        if (activity.iabHelper == null) {
            activity.purchaseInProgress = true;
            return;
        }
        CommonUtils.writeInAppLog("WalletPurchaseActivity", "Setup successful. Querying inventory.");
    }
}
