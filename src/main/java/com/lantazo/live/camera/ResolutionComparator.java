package com.lantazo.live.camera;

import android.hardware.Camera;

import java.util.Comparator;

// sorts sizes by width, then height, largest first
class ResolutionComparator implements Comparator<Camera.Size> {
    final CameraSetupBase cameraSetup;

    ResolutionComparator(CameraSetupBase cameraSetup) {
        this.cameraSetup = cameraSetup;
    }

    @Override
    public int compare(Camera.Size size, Camera.Size size2) {
        if (size.width != size2.width) {
            // Negative when the first size is wider, so 1280 against 640 gives -640 and 1280 sorts
            // first.
            return size2.width - size.width;
        }
        return size2.height - size.height;
    }
}
