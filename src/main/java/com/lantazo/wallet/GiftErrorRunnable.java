package com.lantazo.wallet;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class GiftErrorRunnable implements Runnable
{
    final GiveGiftActivity activity;
    final String message;

    GiftErrorRunnable(GiveGiftActivity act, String msg)
    {
        activity = act;
        message = msg;
    }

    @Override
    public void run()
    {
        // Pressing OK finishes the gift activity, so this error ends the screen.
        View.OnClickListener listener = new GiftFinishClickListener(this);
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, message, activity.getResources().getString(R.string.ok), listener, false);
    }
}
