/*
 * Sets the starting checked state of the lottery and help desk switches. Each is checked when a
 * default entry is found (index 0 or above) or when the helper forces that feature on.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;

class InitialCheckStateRunnable implements Runnable {
    final LiveBeginFragment fragment;

    InitialCheckStateRunnable(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if(LiveStreamingHelper.getInstance().isForceEnableEventCampaign()){
            // A forced event campaign also hides the lottery switch while keeping its layout
            // space.
            fragment.lotterySwitch.setVisibility(View.INVISIBLE);
        }
        if (fragment.findDefaultLottery() >= 0 || LiveStreamingHelper.getInstance().isForceEnableEventCampaign()) {
            fragment.lotterySwitch.setChecked(true);
        }
        if (fragment.findDefaultHelpDesk() >= 0 || LiveStreamingHelper.getInstance().isForceEnableHelpDesk()) {
            fragment.helpDeskSwitch.setChecked(true);
        }

    }
}
