/*
 * Confirm-button handler for a call prompt shown from LiveUserShortDetailsFragment; it reads the
 * fragment's pendingCallType and starts the matching call.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import com.lantazo.utils.DialogHelper;

class CallButtonListener implements DialogHelper.DoubleButtonListener {
    final LiveUserShortDetailsFragment fragment;

    CallButtonListener(LiveUserShortDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftButtonClick(View view) {

    }

    @Override
    public void onRightButtonClick(View view) {
        // A value of 1 starts an audio call and 2 a video call; any other value leaves the tap
        // without effect.
        if (fragment.pendingCallType == 1) {
            fragment.startAudioCall();
        } else if (fragment.pendingCallType == 2) {
            fragment.startVideoCall();
        }
    }
}
