/*
 * Handles the earn-free-coins button of the low-coin alert: it starts the home wallet screen from
 * the alert's activity and then dismisses the alert.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lantazo.wallet.HomeWalletActivity;

final class EarnFreeCoinsClickListener implements View.OnClickListener {
    final Activity activity;
    final Dialog dialog;

    EarnFreeCoinsClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, HomeWalletActivity.class);
        activity.startActivity(i);
        dialog.dismiss();
    }
}
