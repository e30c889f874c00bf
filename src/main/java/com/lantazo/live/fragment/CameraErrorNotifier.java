/*
 * Runnable that shows the fragment's live error dialog with the camera error title, text and OK
 * label, all read from resources at run time. Its CameraErrorDialogListener ends broadcasting when
 * OK is pressed.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

class CameraErrorNotifier implements Runnable {

    final LivePublisherFragment fragment;

    CameraErrorNotifier(LivePublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String title = fragment.getResources().getString(R.string.camera_error_title);
        String error = fragment.getResources().getString(R.string.camera_error_text);
        // Passing this lets the listener reach the fragment through owner.fragment.
        fragment.liveErrorDialog(new CameraErrorDialogListener(this),
                title, error,
                fragment.getResources().getString(R.string.ok));
    }
}
