/*
 * Closes the fragment's host activity when any dialog button is clicked; the fragment must still
 * be attached when this runs.
 */
package com.lantazo.ring.camera;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final CameraFragment fragment;

    FinishOnClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getActivity().finish();
    }
}
