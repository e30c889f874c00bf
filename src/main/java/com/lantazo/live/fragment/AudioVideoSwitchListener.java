package com.lantazo.live.fragment;

import android.widget.CompoundButton;

class AudioVideoSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    AudioVideoSwitchListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The listener gets the inverse of the checked state. Checked enables the camera-switch icon
     * at full opacity; unchecked may force gifts off (when the server turns gifts off) and dims
     * the icon to 50% alpha.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.liveListener.switchAudioVideo(!isChecked);
        if (isChecked) {
            fragment.switchCameraIcon.setEnabled(true);
            fragment.switchCameraIcon.setAlpha(1.0f);
            return;
        }
        fragment.syncGiftAndAudioSwitches(true);
        fragment.switchCameraIcon.setEnabled(false);
        fragment.switchCameraIcon.setAlpha(0.5f);
    }
}
