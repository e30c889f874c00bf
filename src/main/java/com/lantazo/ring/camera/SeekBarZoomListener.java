/*
 * Passes every progress change of the zoom seek bar, from the user or from code, to the fragment's
 * camera preview as the zoom level. Drag start and stop are ignored.
 */
package com.lantazo.ring.camera;

import android.widget.SeekBar;

class SeekBarZoomListener implements SeekBar.OnSeekBarChangeListener {
    final CameraFragment fragment;

    SeekBarZoomListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.cameraPreview.zoom(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
