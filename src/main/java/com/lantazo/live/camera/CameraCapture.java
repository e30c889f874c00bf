package com.lantazo.live.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.voicecall.signal.CameraErrorListener;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.VoiceChat;

import java.util.List;

/**
 * Captures the live camera. The front camera opens as soon as this is created; each NV21 preview
 * frame is handed to the voice SDK for the live session, which also draws the self view. A camera
 * that cannot be opened is reported to the context when it is a CameraErrorListener.
 */
public class CameraCapture extends CameraSetupBase implements Camera.PreviewCallback {

    private final Context context;
    /**
     * Asks the SDK to show the captured picture as the self view while the live is being set up.
     */
    private final boolean showSelfView;
    private SurfaceTexture previewTexture;
    private int frameWidth;
    private int frameHeight;

    public CameraCapture(Context context, boolean showSelfView) {
        this.context = context;
        this.showSelfView = showSelfView;
        this.cameraId = findCamera(cameraFacing);
        openCamera();
    }

    /**
     * Index of the first camera facing the given way, or 0 when there is none.
     */
    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            parameters = camera.getParameters();
            // A camera that lists no fps ranges or preview sizes keeps its own defaults.
            List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
            if (fpsRanges != null && !fpsRanges.isEmpty()) {
                setSupportedFps();
            }
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size size = getOptimalResolution();
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            frameWidth = previewSize != null ? previewSize.width : previewWidth;
            frameHeight = previewSize != null ? previewSize.height : previewHeight;
            VoiceSdkHelper.setVideoResolution(frameWidth, frameHeight);
            try {
                // A preview only runs with a target; the texture is never shown.
                previewTexture = new SurfaceTexture(10);
                camera.setPreviewTexture(previewTexture);
            } catch (Throwable e) {
                DebugLog.errorLog(TAG, "no preview texture: " + e);
            }
            int bufferSize = frameWidth * frameHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
            if (showSelfView) {
                VoiceSdkHelper.showSelfCameraView();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
            releaseCamera();
            if (context instanceof CameraErrorListener) {
                ((CameraErrorListener) context).onCameraError();
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (data == null) {
            return;
        }
        try {
            VoiceChat.getInstance().sendVideoData(CallProperty.getInstance().getSessionIdForLiveStreaming(), data, data.length, frameHeight, frameWidth);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
        if (cam != null) {
            cam.addCallbackBuffer(data);
        }
    }

    /**
     * Moves to the next camera and starts capturing from it.
     */
    public void switchCamera() {
        releaseCamera();
        selectCameraId();
        openCamera();
    }

    public void closeCamera() {
        releaseCamera();
    }

    private void releaseCamera() {
        Camera current = camera;
        camera = null;
        if (current != null) {
            try {
                current.setPreviewCallbackWithBuffer(null);
                current.stopPreview();
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
            current.release();
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }
}
