package com.lantazo.wallet;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class DonationMessageRunnable implements Runnable
{
    final GiveDonationActivity activity;
    final String message;

    DonationMessageRunnable(GiveDonationActivity act, String msg)
    {
        activity = act;
        message = msg;
    }

    @Override
    public void run()
    {
        // Shows the message with an OK button. Pressing OK finishes the donation activity.
        View.OnClickListener listener = new FinishOnClickListener(this);
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, message, activity.getResources().getString(R.string.ok), listener, false);
    }
}
