package com.lantazo.wallet;

import android.view.View;

import com.lantazo.utils.DialogHelper;

import org.json.JSONObject;

class ErrorDialogRunnable implements Runnable
{
    final WalletPurchaseActivity activity;
    final JSONObject json;
    final View.OnClickListener listener;

    ErrorDialogRunnable(WalletPurchaseActivity act, JSONObject errorJson, View.OnClickListener onClickListener)
    {
        activity = act;
        json = errorJson;
        listener = onClickListener;
    }

    @Override
    public void run()
    {
        activity.hideProgressDialog(1);
        // optString yields an empty string when "mg" is absent, so the dialog may show no text.
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, json.optString("mg"), null, listener, true);
    }
}
