package com.lantazo.wallet;

import android.view.View;

import com.lantazo.live.utils.DialogUtils;
import com.lantazo.log.DebugLog;

/**
 * Runs a payment URL on the purchase activity: the in-app payment screen, the browser, or an email
 * prompt first.
 */
class UrlOpenRunnable implements Runnable
{
    final WalletPurchaseActivity activity;
    final String url;

    UrlOpenRunnable(WalletPurchaseActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run()
    {
        // Payment type 1 goes to the payment screen with the donation page id. Every other type
        // ends in the browser.
        if(activity.paymentType == 1)
            activity.openPaymentScreen(url, activity.donationPageId);
        else
        {
            View.OnClickListener listener = new EmailDialogClickListener(this);
            DebugLog.debugLog("WalletPurchaseActivity", "mIsEmailMandatory == " + activity.emailMandatory);
            // When email is mandatory, the browser opens only from the dialog's click listener.
            if(activity.emailMandatory)
                DialogUtils.getUserEmailDialog(activity, listener);
            else
                activity.openBrowser(url);
        }
    }
}
