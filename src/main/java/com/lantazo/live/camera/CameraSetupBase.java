/*
 * Chooses camera preview settings for subclasses. selectCameraId steps through the device's
 * cameras, and setSupportedFps writes a frame-rate range into parameters. getOptimalResolution
 * sorts the camera's supported sizes largest first, stores an hd and a cif width and height pair
 * in static CallUtils fields, and passes all four values on to AppSettings or VoiceSdkHelper.
 * camera must be set before getOptimalResolution, and setSupportedFps does nothing while
 * parameters is null.
 */
package com.lantazo.live.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;

import com.lantazo.image.AppSettings;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.voicecall.dialog.CallUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CameraSetupBase {
    public static String TAG = "CameraSurfaceParent";
    protected int cameraId;
    protected final int cameraFacing = 1;
    public volatile Camera camera;
    protected Camera.Parameters parameters;
    /**
     * Target preview size. It is 352 by 288 until getOptimalResolution replaces it for a known
     * resolution code, and the value carries over to later calls.
     */
    int previewHeight = 288;
    private boolean exactSizeFound;
    int previewWidth = 352;
    private boolean standardSizeFound;

    /**
     * Advances cameraId by one and wraps, so with two cameras 0 becomes 1 and 1 becomes 0; with no
     * cameras reported it resets to 0.
     */
    protected int selectCameraId() {
        if (Camera.getNumberOfCameras() > 0) {
            this.cameraId = (this.cameraId + 1) % Camera.getNumberOfCameras();
        } else {
            this.cameraId = 0;
        }
        return this.cameraId;
    }

    protected void setSupportedFps() {
        if (this.parameters != null) {
            List<int[]> supportedPreviewFpsRange = this.parameters.getSupportedPreviewFpsRange();
            // The first range is the fallback when no minimum is 15000 or less; values are
            // thousandths of fps. For [7500,30000], [15000,15000], [30000,30000] the pick is
            // [15000,15000].
            int[] selectedRange = supportedPreviewFpsRange.get(0);
            // keep the last range whose minimum is at most 15 fps
            for (int[] range : supportedPreviewFpsRange) {
                if (range[0] <= 15000) {
                    selectedRange = range;
                }
            }
            this.parameters.setPreviewFpsRange(selectedRange[0], selectedRange[1]);
        }
    }

    /**
     * Returns the size equal to previewWidth by previewHeight and sets exactSizeFound and the
     * CallUtils hd pair, or returns null and leaves both unchanged.
     */
    private Camera.Size findExactSize(ArrayList<Camera.Size> sizes) {
        Camera.Size size = null;
        Iterator<Camera.Size> it = sizes.iterator();
        while (it.hasNext()) {
            Camera.Size candidate = it.next();
            if (candidate.width == this.previewWidth && candidate.height == this.previewHeight) {
                size = candidate;
                this.exactSizeFound = true;
                CallUtils.hdWidth = candidate.width;
                CallUtils.hdHeight = candidate.height;
                break;
            }
        }
        return size;
    }

    private void findCifSize(ArrayList<Camera.Size> sizes) {
        Iterator<Camera.Size> it = sizes.iterator();
        while (it.hasNext()) {
            Camera.Size size = it.next();
            if (size.width == 352 && size.height == 288) {
                this.standardSizeFound = true;
                CallUtils.cifWidth = size.width;
                CallUtils.cifHeight = size.height;
                return;
            }
        }
    }

    @SuppressLint({"NewApi"})
    protected Camera.Size getOptimalResolution() {
        Camera.Size size;
        // Cleared so that a result from an earlier call cannot skip the searches below.
        this.exactSizeFound = false;
        this.standardSizeFound = false;
        // Sorting a new list leaves the list from the camera parameters in its own order.
        ArrayList<Camera.Size> sizes = new ArrayList<>(this.camera.getParameters().getSupportedPreviewSizes());
        Collections.sort(sizes, new ResolutionComparator(this));
        int resolutionCode = AppSettings.getResolutionCode();
        if (resolutionCode > 0) {
            if (resolutionCode == 205) {
                this.previewWidth = 1280;
                this.previewHeight = 720;
            } else if (resolutionCode == 207) {
                this.previewWidth = 1280;
                this.previewHeight = 720;
            } else if (resolutionCode == 208) {
                this.previewWidth = 352;
                this.previewHeight = 288;
            }
        }
        size = findExactSize(sizes);
        // Because the list is in descending order, the first non-square size no wider than 352 is
        // the largest one. With a 1280 by 720 target and sizes 1920x1080, 640x480, 320x240 and
        // 176x144, this picks 320x240. If nothing qualifies, size stays null and the hd pair keeps
        // its earlier values.
        if (!this.exactSizeFound) {
            Iterator<Camera.Size> it = sizes.iterator();
            while (it.hasNext()) {
                Camera.Size candidate = it.next();
                if (candidate.width <= 352 && candidate.width != candidate.height) {
                    CallUtils.hdWidth = candidate.width;
                    CallUtils.hdHeight = candidate.height;
                    size = candidate;
                    break;
                }
            }
        }
        findCifSize(sizes);
        // Same descending scan for the cif pair, but square sizes count.
        if (!this.standardSizeFound) {
            Iterator<Camera.Size> it = sizes.iterator();
            while (it.hasNext()) {
                Camera.Size candidate = it.next();
                if (candidate.width <= 352) {
                    CallUtils.cifWidth = candidate.width;
                    CallUtils.cifHeight = candidate.height;
                    break;
                }
            }
        }
        // While isVideoCapablitiesCalled is false the four values go to AppSettings; after that
        // they go to VoiceSdkHelper together with the resolution code.
        if (!AppSettings.isVideoCapablitiesCalled()) {
            AppSettings.setVideoResulution(CallUtils.hdWidth, CallUtils.hdHeight, CallUtils.cifWidth, CallUtils.cifHeight);
        } else {
            VoiceSdkHelper.setDeviceCapabilityResults(AppSettings.getResolutionCode(), CallUtils.hdWidth, CallUtils.hdHeight, CallUtils.cifWidth, CallUtils.cifHeight);
        }
        return size;
    }
}
