/*
 * Hosts a CameraFragment in the content_frame container and keeps the camera settings the fragment
 * reads and changes, such as which camera is in use and the flash mode. The activity hides the
 * system UI before setting its layout. It ends either with RESULT_CANCELED on back, or with
 * RESULT_OK and the captured media path via capturePreviewFragment.
 */
package com.lantazo.ring.camera;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantazo.live.R;

public class CameraActivity extends FragmentActivity {
    private CameraFragment cameraFragment;
    public Boolean useFrontCamera = false;
    public int zoomLevel = 0;
    public int rotation = 0;
    public FlashMode flashMode = FlashMode.Auto;
    public AspectRatio aspectRatio = AspectRatio.dfault;
    private Boolean transitioning = false;
    public TransitionType transitionType = TransitionType.None;

    private String logTag = "CameraActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayUtil.hideSystemUI(this);
        setContentView(R.layout.camera_layout);

        // The fragment is only created on a fresh start. After recreation the FragmentManager
        // restores it into content_frame, so adding another would stack a second preview.
        if (savedInstanceState == null) {
            cameraFragment = (CameraFragment) createCameraFragment();
            transactFragment(cameraFragment, TransitionType.None, false);
        } else {
            cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Cancelling carries no data intent back to the caller.
        setResult(RESULT_CANCELED, null);
    }

    /**
     * The caller reads the captured file location from the "path" extra of the result intent.
     */
    public void capturePreviewFragment(String ringIdMediaPath) {
        Intent intent = new Intent();
        intent.putExtra("path", ringIdMediaPath);
        setResult(RESULT_OK, intent);

        finish();
    }

    public void transactFragment(Fragment frag, TransitionType transition, Boolean isRemove) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Removes the fragment when isRemove is true, and otherwise adds it to content_frame
        // unless it is null. commit schedules the change rather than running it at once.
        if(isRemove) {
            ft.remove(frag);
        } else {
            if(frag != null)
                ft.add(R.id.content_frame, frag);
        }

        ft.commit();
    }

    private Fragment createCameraFragment() {
        return new CameraFragment();
    }

    public enum FlashMode {
        On,
        Off,
        Auto
    }

    public enum AspectRatio {
        dfault,
        sixteen,
        four,
        one
    }

    public enum TransitionType {
        None,
        TransitionIn,
        TransitionOut,
    }
}
