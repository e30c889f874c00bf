/*
 * Orders camera preview sizes for getOptimalResolution so that its forward scans meet larger sizes
 * first; compare is positive when the second size is wider, or equally wide and taller.
 */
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
    public int compare(Camera.Size first, Camera.Size second) {
        if (first.width != second.width) {
            return second.width - first.width;
        }
        return second.height - first.height;
    }
}
