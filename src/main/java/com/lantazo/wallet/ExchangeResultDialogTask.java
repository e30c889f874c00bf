/*
 * Finishes an exchange request on screen: it closes the processing dialog, refreshes the balance
 * when the request succeeded, then shows the response's "mg" text with the caller's click
 * listener.
 */
package com.lantazo.wallet;

import android.view.View;

import com.lantazo.utils.DialogHelper;

import org.json.JSONObject;

class ExchangeResultDialogTask implements Runnable {
    final WalletCashExchangeActivity activity;
    final JSONObject response;
    final View.OnClickListener listener;

    ExchangeResultDialogTask(WalletCashExchangeActivity activity, JSONObject response, View.OnClickListener listener) {
        this.activity = activity;
        this.response = response;
        this.listener = listener;
    }

    public void run() {
        activity.dismissProcessingDialog();
        if (activity.requestSuccess)
            activity.showBalance(activity.cashDto == null ? 0L : activity.cashDto.getmMyCashBalance(), activity.cashDto == null ? "" : activity.cashDto.getmMyCashCurr());
        DialogHelper.showDialogWithSingleBtnNoTitle(activity.activity, response.optString("mg"), null, listener, true);
    }
}
