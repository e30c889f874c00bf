/*
 * Runs the camera screen: a CameraView preview placed in the video_capture_layout frame, capture,
 * flip and flash buttons, and a vertical zoom seek bar. Settings such as the front-camera choice
 * and flash mode live on the host, which must be a CameraActivity because it is cast on each use.
 * Accelerometer readings keep deviceOrientation current, and capture passes it to the preview.
 * onResume starts the camera and sensor updates, and onPause stops both. Errors reported by the
 * preview reach onCameraError, whose dialog finishes the activity.
 */
package com.lantazo.ring.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.lantazo.live.R;
import com.lantazo.ring.camera.CameraActivity.FlashMode;
import com.lantazo.ring.camera.listener.CameraErrorListener;

@SuppressLint("ResourceAsColor")
public class CameraFragment extends Fragment
        implements SensorEventListener,
        View.OnClickListener,
        View.OnTouchListener,
        CameraErrorListener {
    public CameraView cameraPreview;
    public RotatedImageView cameraState;
    public ImageButton captureButton;
    /**
     * Static, so it is shared by every instance and replaced each time a view is created;
     * SeekBarZoomListener and showFocusAt both go through it.
     */
    public static SeekBar zoomSeekBar;
    public RelativeLayout upperLayout;
    public RelativeLayout lowerLayout;
    /**
     * Null until the first accelerometer event arrives.
     */
    public DeviceOrientation deviceOrientation;
    SensorEvent lastSensorEvent;
    /**
     * Bottom margin in pixels that LayoutOffsetTask computes and applies to lowerLayout.
     */
    int bottomInset;

    private ImageButton flashButton;
    private ImageButton flipButton;
    private ImageButton effectButton;
    private RelativeLayout cameraUtilityLayout;
    private RelativeLayout mainLayout;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Context attachedContext;
    private int focusTopOffset;

    private ImageView focusImageView;
    private RelativeLayout seekBarLayout;

    private String logTag = "CameraFragment";

    public Boolean touchFocusEnabled = true;
    public Boolean cameraReady = true;
    public Boolean paused = false;

    private SeekBar.OnSeekBarChangeListener zoomListener = new SeekBarZoomListener(this);

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept so the error dialog has a context to build with.
        attachedContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment, container, false);

        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        FrameLayout previewFrame = view.findViewById(R.id.video_capture_layout);

        effectButton = view.findViewById(R.id.effect_button);
        cameraUtilityLayout = view.findViewById(R.id.camera_utility_layout);
        mainLayout = view.findViewById(R.id.mainlayout);
        lowerLayout = view.findViewById(R.id.lowerlayout);
        captureButton = view.findViewById(R.id.capture_button);

        zoomSeekBar = view.findViewById(R.id.verticalSeekbar);
        zoomSeekBar.setOnSeekBarChangeListener(zoomListener);

        flipButton = view.findViewById(R.id.camera_flip_button);
        // The preview is built in code and reports both to this fragment and, through
        // setCameraErrorListener, to onCameraError.
        cameraPreview = new CameraView(getActivity(), this);
        flashButton = view.findViewById(R.id.flash_button);

        previewFrame.addView(cameraPreview);
        focusImageView = view.findViewById(R.id.focus_imageview);
        seekBarLayout = view.findViewById(R.id.seekbar_layout);

        captureButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        cameraPreview.setCameraErrorListener(this);

        // Touches on the whole preview frame drive tap-to-focus in onTouch.
        previewFrame.setOnTouchListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        showAllButons();
        adjustLayoutForNavBar();

        // Any exception while starting the camera finishes the host activity.
        try {
            cameraPreview.startCamera(false);
        } catch(Exception ex) {
            getActivity().finish();
        }

        // Only the flash icon is refreshed from the activity's stored mode here.
        setFlashMode(((CameraActivity) getActivity()).flashMode);
        paused = false;

        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The paused flag is set before the camera is stopped.
        paused = true;

        cameraPreview.stopCamera();
        sensorManager.unregisterListener(this);
    }

    public void showAllButons() {
        updateFlashVisibility();
        flipButton.setVisibility(View.VISIBLE);
        captureButton.setVisibility(View.VISIBLE);
        seekBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the controls during capture; showAllButons restores them, but keeps flash hidden for
     * the front camera.
     */
    public void hideAllButons() {
        flashButton.setVisibility(View.GONE);
        flipButton.setVisibility(View.GONE);
        captureButton.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.GONE);
    }

    private void updateFlashVisibility() {
        if(((CameraActivity) getActivity()).useFrontCamera) {
            flashButton.setVisibility(View.GONE);
        } else {
            flashButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.capture_button:
                // Tap-to-focus is switched off and the controls are hidden before capture. The
                // capture uses the current camera choice and the last orientation the sensor
                // reported.
                touchFocusEnabled = false;
                hideAllButons();
                cameraPreview.captureImage(((CameraActivity) getActivity()).useFrontCamera, deviceOrientation);
                break;
            case R.id.camera_flip_button:
                // Flipping flips the activity's useFrontCamera flag, then updates the flash button
                // before restarting the preview with the new camera.
                captureButton.setEnabled(true);
                captureButton.setVisibility(View.VISIBLE);

                ((CameraActivity) getActivity()).useFrontCamera = !((CameraActivity) getActivity()).useFrontCamera;
                updateFlashVisibility();
                cameraPreview.restartCamera(((CameraActivity) getActivity()).useFrontCamera);
                break;
            case R.id.flash_button:
                // toggleFlash returns the new mode, and the icon follows it.
                setFlashMode(cameraPreview.toggleFlash());
        }
    }

    /**
     * Changes only the button icon; a null mode leaves the icon as it was.
     */
    void setFlashMode(FlashMode flashMode) {
        if(flashMode == FlashMode.On) {
            flashButton.setImageResource(R.drawable.ic_pstudio_flash_on);
        } else if(flashMode == FlashMode.Off) {
            flashButton.setImageResource(R.drawable.ic_pstudio_flash_off);
        } else if(flashMode == FlashMode.Auto) {
            flashButton.setImageResource(R.drawable.ic_pstudio_flash_auto);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes ACTION_DOWN as well, which Android needs before it delivers the
        // later ACTION_UP to this listener.
        boolean value = true;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(touchFocusEnabled) {
                float x = event.getX();
                float y = event.getY();

                float touchMajor = event.getTouchMajor();
                float touchMinor = event.getTouchMinor();

                float previewRatio = (float) cameraPreview.getWidth() / (float) cameraPreview.getHeight();
                float layoutRatio = (float) cameraPreview.getHeight() / (float) cameraPreview.getWidth();

                // map the touch point into the rotated preview's coordinates
                float rotatedX = layoutRatio * x;
                // For a 1080x1920 preview and a tap at (540, 960): previewRatio 0.5625 gives left
                // 540, and layoutRatio 1.78 gives rotatedX 960 and top |960 - 1920| = 960. With a
                // 20x10 touch ellipse, the rectangle becomes (530, 955, 550, 965).
                float left = Math.abs(previewRatio * y);
                float top = Math.abs(rotatedX - cameraPreview.getHeight());

                Rect touchRect = new Rect((int)(left - touchMajor/2), (int)(top - touchMinor/2), (int)(left + touchMajor/2), (int)(top + touchMinor/2));

                showFocusAt(x, y);
            }
        }

        return value;
    }

    void adjustLayoutForNavBar() {
        // once the decor view is laid out, move the lower layout above the navigation bar
        View view = getActivity().getWindow().getDecorView();
        // Posting to the decor view runs LayoutOffsetTask after layout, when the decor height is
        // known. The bottom margin becomes the absolute difference between the y of the
        // DisplayUtil.displayWidth point and that height, and is only applied when non-zero: 2340
        // against 2214 gives 126 px.
        view.post(new LayoutOffsetTask(this));
    }

    void showFocusAt(float x, float y) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding at the default density of 160 gives the marker bitmap's size in the units used
        // for centring.
        options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.studio_focus_point, options);
        float w = bm.getWidth();
        float h = bm.getHeight();

        // Centres the marker on the touch point, then shifts it left by the zoom seek bar width
        // and up by focusTopOffset. For example, an 80x80 marker, a tap at (540, 960), a 100 px
        // seek bar and a zero offset give margins of 400 and 920.
        x = x - w/2 - zoomSeekBar.getWidth();
        y = y - h/2 - focusTopOffset;

        ViewGroup.LayoutParams layoutParams = focusImageView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = focusImageView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginParams.setMargins((int)x, (int)y, 0, 0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(marginParams);
        focusImageView.setLayoutParams(layoutParams1);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // In m/s², values[0] is the x axis and values[1] the y axis.
        lastSensorEvent = event;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Both axes inside (-3, 3) mean the device lies flat, for example (1, 2). Otherwise
            // the axis with the larger magnitude wins, and its sign picks the direction. (0.5,
            // 9.8) gives PotraitUp and (-9.5, 1.0) gives LandsacapeDown. Equal magnitudes go to
            // the landscape branch.
            if (event.values[0] < 3 && event.values[0] > -3 &&
                    event.values[1] < 3 && event.values[1] > -3) {
                deviceOrientation = DeviceOrientation.Flat;
            } else {
                if (Math.abs(event.values[1]) > Math.abs(event.values[0])) {
                    if (event.values[1] < 0) {
                        deviceOrientation = DeviceOrientation.PotraitDown;
                    } else {
                        deviceOrientation = DeviceOrientation.PotraitUp;
                    }
                } else {
                    if (event.values[0] < 0) {
                        deviceOrientation = DeviceOrientation.LandsacapeDown;
                    } else {
                        deviceOrientation = DeviceOrientation.LandsacapeUp;
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public enum  DeviceOrientation {
        PotraitUp,
        LandsacapeUp,
        Flat,
        PotraitDown,
        LandsacapeDown,
    }

    @Override
    public void onCameraError() {
        // The dialog is built on the context saved in onAttach. Its single positive button
        // finishes the activity through FinishOnClickListener.
        new AlertDialog.Builder(attachedContext)
                .setTitle(getString(R.string.camera_error_title))
                .setMessage(getString(R.string.camera_error_text))
                .setPositiveButton(android.R.string.yes, new FinishOnClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}
