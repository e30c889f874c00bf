/*
 * A SurfaceView driving the platform camera. startCamera opens a device and the surface callbacks
 * start and stop the preview; the camera, surfaceReady, previewing and capturing fields together
 * decide when a preview may start or a photo be taken. A capture calls takePicture, writes the
 * JPEG on a worker thread and returns its path on the UI thread. The front or back choice, flash
 * mode and zoom progress are stored in CameraActivity fields, so they outlast a reopen. Failures
 * to open, preview or save go to the CameraErrorListener.
 */
package com.lantazo.ring.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.camera.CameraActivity.FlashMode;
import com.lantazo.ring.camera.listener.CameraErrorListener;
import com.lantazo.ring.ui.RingCommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The camera preview of CameraFragment, on the platform camera API. It opens the back or front
 * camera as CameraActivity says, keeps the flash and zoom settings, and saves a captured photo as a
 * JPEG in the app's gallery folder before handing its path back through
 * CameraActivity.capturePreviewFragment.
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraView";

    private final Activity activity;
    private final CameraFragment fragment;
    private CameraErrorListener cameraErrorListener;
    private Camera camera;
    /**
     * -1 when no camera of the wanted facing was found; cameraInfo then returns default info.
     */
    private int cameraId = -1;
    /**
     * startCamera and surfaceCreated each start the preview only when the other side is ready, so
     * either can happen first.
     */
    private boolean surfaceReady = false;
    private boolean previewing = false;
    /**
     * True from takePicture until the saved path is handed on; blocks a second capture and preview
     * restarts in surfaceChanged.
     */
    private boolean capturing = false;

    public CameraView(Context context, CameraFragment fragment) {
        super(context);
        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;
        this.fragment = fragment;
        getHolder().addCallback(this);
    }

    public void setCameraErrorListener(CameraErrorListener listener) {
        this.cameraErrorListener = listener;
    }

    /**
     * Opens the camera chosen in CameraActivity (back unless useFrontCamera). With reopen false a
     * camera that is already open is kept; with true it is released and opened again.
     */
    public void startCamera(boolean reopen) {
        if (camera != null) {
            if (!reopen) {
                return;
            }
            // Also clears previewing and capturing before the camera is opened again.
            stopCamera();
        }
        // A host that is not CameraActivity always gets the back camera.
        boolean front = activity instanceof CameraActivity && ((CameraActivity) activity).useFrontCamera;
        cameraId = findCamera(front);
        if (cameraId < 0 && front) {
            // No front camera: fall back to the back one.
            cameraId = findCamera(false);
        }
        try {
            // With no matching id the no-argument open is used, which returns null on a device
            // without a back camera; the null check below catches that too.
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (RuntimeException e) {
            DebugLog.printStackTrace(TAG, e);
            camera = null;
        }
        if (camera == null) {
            reportError();
            return;
        }
        // Flash is set again on each open, since a newly opened camera starts from its own default
        // parameters.
        applyFlashMode(currentFlashMode());
        // If the surface is not there yet, surfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            try {
                // The preview is stopped only if running, but the camera is released either way.
                if (previewing) {
                    camera.stopPreview();
                }
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
            camera.release();
            camera = null;
        }
        previewing = false;
        capturing = false;
    }

    public void restartCamera(boolean useFrontCamera) {
        if (activity instanceof CameraActivity) {
            ((CameraActivity) activity).useFrontCamera = useFrontCamera;
        }
        // true forces a release and reopen, so the newly chosen camera is used.
        startCamera(true);
    }

    /**
     * Takes a photo with the current settings. The JPEG is turned to match how the device is
     * held; the path of the saved file goes to CameraActivity, which closes the camera screen.
     */
    public void captureImage(boolean useFrontCamera, CameraFragment.DeviceOrientation orientation) {
        // A refused capture still shows the fragment's buttons again.
        if (camera == null || !previewing || capturing) {
            if (fragment != null) {
                fragment.showAllButons();
            }
            return;
        }
        capturing = true;
        try {
            Camera.Parameters parameters = camera.getParameters();
            // A failure to set the rotation is logged and the photo is still taken, without it.
            parameters.setRotation(pictureRotation(useFrontCamera, orientation));
            camera.setParameters(parameters);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera cam) {
                    // The platform stops the preview once a picture is taken, so previewing is
                    // cleared to match.
                    previewing = false;
                    // The file is written off the callback's thread; the result comes back through
                    // runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String path = savePicture(data);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared on the UI thread just before the path is handed on;
                                    // a null path or a host that is not CameraActivity reports an
                                    // error instead.
                                    capturing = false;
                                    if (path != null && activity instanceof CameraActivity) {
                                        ((CameraActivity) activity).capturePreviewFragment(path);
                                    } else {
                                        reportError();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            });
        } catch (RuntimeException e) {
            DebugLog.printStackTrace(TAG, e);
            // takePicture failed, so capturing is cleared and another attempt is allowed.
            capturing = false;
            reportError();
        }
    }

    /**
     * Auto, then On, then Off, then Auto again. The mode is kept in CameraActivity and returned.
     */
    public FlashMode toggleFlash() {
        FlashMode next;
        // Off and any other value fall to the default, so Off goes back to Auto.
        switch (currentFlashMode()) {
            case Auto:
                next = FlashMode.On;
                break;
            case On:
                next = FlashMode.Off;
                break;
            default:
                next = FlashMode.Auto;
                break;
        }
        if (activity instanceof CameraActivity) {
            ((CameraActivity) activity).flashMode = next;
        }
        // The new mode is stored and returned even when the camera does not offer it.
        applyFlashMode(next);
        return next;
    }

    /**
     * progress runs from 0 to the zoom bar's maximum, which is mapped onto the camera's zoom range.
     */
    public void zoom(int progress) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // A missing bar or a maximum of 0 uses 100, which also avoids dividing by zero.
            int barMax = CameraFragment.zoomSeekBar != null && CameraFragment.zoomSeekBar.getMax() > 0
                    ? CameraFragment.zoomSeekBar.getMax() : 100;
            // With a bar maximum of 100, a camera maximum zoom of 30 and progress 50: round(1500 /
            // 100) = 15.
            int zoom = Math.round((float) progress * parameters.getMaxZoom() / barMax);
            // Clamped so progress beyond the bar's maximum can't pass the camera's range.
            parameters.setZoom(Math.max(0, Math.min(zoom, parameters.getMaxZoom())));
            camera.setParameters(parameters);
            // The bar progress is kept, not the camera zoom value.
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).zoomLevel = progress;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Skipped during a capture, so the preview is not restarted between takePicture and the
        // saved path being handed on.
        if (camera != null && !capturing) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later startCamera waits for surfaceCreated instead of using a surface
        // that is gone.
        surfaceReady = false;
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
            previewing = false;
        }
    }

    private void startPreview() {
        try {
            // A running preview is stopped first so orientation and display can be set again, as
            // happens on a surface change.
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
            reportError();
        }
    }

    /**
     * With no listener set, errors go unreported beyond the log.
     */
    private void reportError() {
        if (cameraErrorListener != null) {
            cameraErrorListener.onCameraError();
        }
    }

    private FlashMode currentFlashMode() {
        if (activity instanceof CameraActivity && ((CameraActivity) activity).flashMode != null) {
            return ((CameraActivity) activity).flashMode;
        }
        // Auto when the host is not CameraActivity or no mode has been stored.
        return FlashMode.Auto;
    }

    /**
     * Modes the camera does not offer (a front camera usually has none) are left alone.
     */
    private void applyFlashMode(FlashMode mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            // Anything other than On or Off maps to auto.
            String value = mode == FlashMode.On ? Camera.Parameters.FLASH_MODE_ON
                    : mode == FlashMode.Off ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_AUTO;
            // getSupportedFlashModes gives null on a camera with no flash; the mode is then left
            // unset.
            if (supported != null && supported.contains(value)) {
                parameters.setFlashMode(value);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Returns the first camera index with the wanted facing, or -1 if there is none.
     */
    private static int findCamera(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return -1;
    }

    private Camera.CameraInfo cameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // With no id the info keeps its defaults, which read as a back camera with orientation 0.
        if (cameraId >= 0) {
            Camera.getCameraInfo(cameraId, info);
        }
        return info;
    }

    /**
     * The usual preview turn for the screen's rotation; the front camera's preview is mirrored.
     */
    private int displayOrientation() {
        int degrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        Camera.CameraInfo info = cameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera with orientation 270 and screen rotation 90: (270 + 90) % 360 = 0, then
            // (360 − 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera with orientation 90 and screen rotation 0: (90 − 0 + 360) % 360 = 90.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Landscape "up" is the device turned with its left edge down (accelerometer x positive), that
     * is 270 degrees from portrait; "down" is 90 degrees. Flat or unknown counts as portrait.
     */
    private int pictureRotation(boolean front, CameraFragment.DeviceOrientation orientation) {
        int deviceDegrees = 0;
        if (orientation != null) {
            switch (orientation) {
                case LandsacapeDown:
                    deviceDegrees = 90;
                    break;
                case PotraitDown:
                    deviceDegrees = 180;
                    break;
                case LandsacapeUp:
                    deviceDegrees = 270;
                    break;
                default:
                    deviceDegrees = 0;
                    break;
            }
        }
        Camera.CameraInfo info = cameraInfo();
        // Front if the caller says so or the open camera faces front; orientation 270 held
        // landscape down (90) gives 180.
        if (front || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation - deviceDegrees + 360) % 360;
        }
        // Back camera with orientation 90 held landscape up (270): (90 + 270) % 360 = 0.
        return (info.orientation + deviceDegrees) % 360;
    }

    /**
     * Returns the file's path, or null when there is no data or it could not be written.
     */
    private String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Named by capture time in milliseconds, in the gallery folder from RingCommonUtils.
        File file = new File(RingCommonUtils.getGalleryDirectory(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            // The finally block closes the stream before this path reaches the caller; a failure
            // to close is ignored and the path is still returned.
            return file.getAbsolutePath();
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
