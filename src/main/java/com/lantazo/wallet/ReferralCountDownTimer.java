package com.lantazo.wallet;

import android.os.CountDownTimer;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;

/**
 * Request timeout for the referral list. The fragment runs it for 15 s with a tick every 5 s.
 */
class ReferralCountDownTimer extends CountDownTimer
{
    final ReferralListFragment fragment;

    ReferralCountDownTimer(ReferralListFragment frag, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        fragment = frag;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        DebugLog.infoLog("onTick : millisUntilFinished = " + millisUntilFinished);
        // Going offline mid-request resets paging state and stops early. onFinish does not run
        // after cancel.
        if(!NetworkUtils.isConnectedToInternet(App.getContext()))
        {
            fragment.scrollListener.clearPreviousData();
            fragment.packetSequencer.resetSequencesWithPacketId();
            cancel();
        }
    }

    @Override
    public void onFinish()
    {
        DebugLog.infoLog("onFinish");
        // The timeout clears the scroll state and the packet id, so the next scroll can request
        // again.
        fragment.scrollListener.clearPreviousData();
        fragment.packetSequencer.resetSequencesWithPacketId();
    }
}
