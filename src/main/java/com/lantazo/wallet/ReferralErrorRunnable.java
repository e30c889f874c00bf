package com.lantazo.wallet;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.ring.App;

import org.json.JSONObject;

class ReferralErrorRunnable implements Runnable
{
    final ReferralListFragment fragment;
    final JSONObject json;

    ReferralErrorRunnable(ReferralListFragment fragment, JSONObject json)
    {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run()
    {
        fragment.packetSequencer.resetSequencesWithPacketId();
        if(fragment.referralItems.isEmpty())
        {
            fragment.emptyText.setText(App.getContext().getString(R.string.no_referral_found)+"");
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
        // A missing "rc" reads as 0 and leaves noMoreData unchanged.
        int resultCode = json.optInt("rc", 0);
        fragment.countDownTimer.cancel();
        // 304 marks the end of the list; stop further loading
        if(resultCode == 304)
            fragment.noMoreData = true;
    }
}
