package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.lantazo.live.model.LiveStreamingHelper;

/**
 * Reacts only when the switch turns on. Gifts may force audio-only on (when the server turns
 * gifts off), and with event type 5 it turns the
 * lottery switch off and hides its layout. Turning the switch off changes nothing.
 */
class LiveEventCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    LiveEventCheckListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.syncGiftAndAudioSwitches(false);
            if (LiveStreamingHelper.getInstance().getLiveEventType() == 5 && fragment.lotterySwitch.isChecked()) {
                fragment.lotterySwitch.setChecked(false);
                fragment.lotteryLayout.setVisibility(View.GONE);
            }
        }
    }
}
