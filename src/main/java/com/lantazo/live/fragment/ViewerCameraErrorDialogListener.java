/*
 * Confirm handler for the dialog shown by CameraErrorRunnable; pressing OK makes the viewer quit
 * viewing through its parent's viewer reference.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.callback.SimpleConfirmListener;

class ViewerCameraErrorDialogListener implements SimpleConfirmListener {
    final CameraErrorRunnable parent;

    ViewerCameraErrorDialogListener(CameraErrorRunnable parent){
        this.parent = parent;

    }

    @Override
    public void ok() {

        this.parent.viewer.quitViewing();

    }
}
