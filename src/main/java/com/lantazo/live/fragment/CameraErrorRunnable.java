/*
 * Shows the viewer's camera-error dialog, with the title, message and button text read from
 * resources. Confirming the dialog goes through ViewerCameraErrorDialogListener, which makes the
 * viewer quit viewing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

class CameraErrorRunnable implements Runnable {
    final LiveViewerFragment viewer;
    CameraErrorRunnable(LiveViewerFragment viewer){
        this.viewer = viewer;
    }

    @Override
    public void run() {
        String title = viewer.getResources().getString(R.string.camera_error_title);
        String message = viewer.getResources().getString(R.string.camera_error_text);
        String btnText = viewer.getResources().getString(R.string.ok);
        viewer.liveErrorDialog(new ViewerCameraErrorDialogListener(this), title, message, btnText);

    }
}
