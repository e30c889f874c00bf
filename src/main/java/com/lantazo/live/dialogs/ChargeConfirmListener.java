/*
 * Confirm-button handler for the charge dialog opened by LiveCallDialogFragment.confirmCharge; it
 * starts whichever call type the fragment stored in pendingCallType just before showing that
 * dialog.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import com.lantazo.utils.DialogHelper;

class ChargeConfirmListener implements DialogHelper.DoubleButtonListener {
    final LiveCallDialogFragment fragment;

    ChargeConfirmListener(LiveCallDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftButtonClick(View view) {

    }

    @Override
    public void onRightButtonClick(View view) {
        // 1 = audio call, 2 = video call
        if (fragment.pendingCallType == 1) {
            fragment.startAudioCall();
        } else if (fragment.pendingCallType == 2) {
            fragment.startVideoCall();
        }
    }
}
