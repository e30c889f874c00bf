package com.lantazo.wallet;

import android.os.CountDownTimer;

import com.lantazo.live.R;
import com.lantazo.utils.NetworkUtils;

class GiftCountDownTimer extends CountDownTimer
{
    final GiveGiftActivity activity;

    GiftCountDownTimer(GiveGiftActivity act, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        activity = act;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // When offline mid-request, clears the pending request id and stops early. onFinish and
        // its progress toggle then don't run.
        if(!NetworkUtils.isConnectedToInternet(activity))
        {
            activity.pendingRequestId = "";
            cancel();
        }
    }

    @Override
    public void onFinish()
    {
        // On timeout, the progress dialog is toggled off and the pending request id is cleared.
        activity.toggleProgressDialog(activity.getResources().getString(R.string.processing), false);
        activity.pendingRequestId = "";
    }
}
