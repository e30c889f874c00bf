/*
 * Confirm listener for the camera error dialog: pressing OK calls quiitBroadcasting on the
 * fragment, reached through the owning CameraErrorNotifier.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.callback.SimpleConfirmListener;

class CameraErrorDialogListener implements SimpleConfirmListener {

    final CameraErrorNotifier owner;

    CameraErrorDialogListener(CameraErrorNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void ok() {
        owner.fragment.quiitBroadcasting();
    }
}
