package com.lantazo.wallet;

import android.text.TextUtils;
import android.view.View;

import com.lantazo.utils.DialogHelper;

class DonationErrorRunnable implements Runnable
{
    final GiveDonationActivity activity;
    final String message;

    DonationErrorRunnable(GiveDonationActivity act, String msg)
    {
        activity = act;
        message = msg;
    }

    @Override
    public void run()
    {
        // A null or empty message leaves the screen untouched, including the running timer.
        if(!TextUtils.isEmpty(message))
        {
            activity.selectedBundle = null;
            activity.timer.cancel();
            activity.donateAmountView.setText("0");
            activity.donateAmountView.setEnabled(true);
            activity.doneButton.setEnabled(false);
            activity.doneProgress.setVisibility(View.GONE);
            DialogHelper.showDialogWithSingleBtnNoTitle(activity, message, "", null, true);
        }
    }
}
