/*
 * Drives the device-photo picker under Robolectric's shadows. openPicker puts one photo on the
 * device, mounts external storage, grants storage and camera permissions, and waits until the grid
 * holds two cells: the camera cell and that photo. The tests then take one of three paths. One
 * taps the photo and reads the result intent. One calls the album loader directly to check the
 * order and thread of its callbacks. One taps the camera cell and drives CameraActivity through
 * its preview, a lens flip and a capture. The photo field carries the device path from openPicker
 * to the assertions.
 */
package com.lantazo.ring.profile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.newsfeed.model.ImageSource;
import com.lantazo.ring.App;
import com.lantazo.ring.ProfileTestSupport;
import com.lantazo.ring.camera.CameraActivity;
import com.lantazo.ring.camera.CameraFragment;
import com.lantazo.ring.profile.ui.album.Album;
import com.lantazo.ring.profile.ui.album.AlbumLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/** The settings' one-photo picker (workId 1) and its camera cell, on Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedGalleryTest extends ProfileTestSupport {

    /**
     * The device path from putPhotoOnDevice; the picked result's main url must equal it.
     */
    private String photo;

    /**
     * The array hands the built activity back to the caller while the method returns the grid, so
     * opened needs at least one slot.
     */
    private RecyclerView openPicker(CustomImageGalleryActivityForFeed[] opened) throws Exception {
        photo = putPhotoOnDevice();
        // Storage state and permissions are set before the activity is built, so they already hold
        // when it starts and queries photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(App.getContext(), CustomImageGalleryActivityForFeed.class).putExtra("workId", 1).putExtra("maxImages", 1);
        opened[0] = Robolectric.buildActivity(CustomImageGalleryActivityForFeed.class, intent).setup().get();
        RecyclerView grid = opened[0].findViewById(R.id.gridview);
        waitUntil("the device photos", () -> grid.getAdapter().getItemCount() == 2, 10000); // the camera cell and the photo
        // layOut binds the cells, so callers can index getChildAt at once: 0 is the camera cell, 1
        // is the photo.
        return layOut(grid);
    }

    @Test
    public void pickedPhotoIsReturnedForUpload() throws Exception {
        CustomImageGalleryActivityForFeed[] gallery = new CustomImageGalleryActivityForFeed[1];
        // Child 1 is the device photo; selecting it is what makes the done button usable.
        openPicker(gallery).getChildAt(1).findViewById(R.id.img).performClick();
        View done = gallery[0].findViewById(R.id.txt_done);
        // The done button must be visible after a single selection before the tap below can do
        // anything.
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        // Finishing happens after the copy for upload is prepared, so it is awaited rather than
        // checked at once.
        waitUntil("the picked photo", gallery[0]::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery[0]).getResultCode());
        // The result is an ArrayList of ImageSource under imgPaths; the cast is unchecked.
        ArrayList<ImageSource> picked = (ArrayList<ImageSource>) shadowOf(gallery[0]).getResultIntent().getSerializableExtra("imgPaths");
        // getMainUrl keeps the original device path, while getUrl names the separate file checked
        // on the next line.
        assertEquals(photo, picked.get(0).getMainUrl());
        assertTrue(new File(picked.get(0).getUrl()).isFile()); // the copy prepared for upload
    }

    @Test
    public void albumLoadReportsItsEndOnTheUiThreadAfterItsPhotos() throws Exception {
        CustomImageGalleryActivityForFeed[] gallery = new CustomImageGalleryActivityForFeed[1];
        openPicker(gallery);
        // A synchronized list, because the loader's callbacks and the test's polling may run on
        // different threads.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        AlbumLoader.getPhoneAlbums(gallery[0], null, new AlbumLoader.AlbumLoadCallback() { // as the picker loads them
            public void onComplete(Vector<Album> albums) {
                // Records whether onComplete runs on the main looper's thread, so the assertion
                // can check the thread as well as the order.
                calls.add("complete on UI thread: " + Looper.getMainLooper().isCurrentThread());
            }

            public void onError(int error) {
                calls.add("error");
            }

            public void updateUI(Object... data) {
                calls.add("photo");
            }
        });
        // The single device photo gives one updateUI and one onComplete, so two entries mark the
        // end; an onError call would also count and then fail the equality below.
        waitUntil("the end of the load", () -> calls.size() == 2, 10000);
        // The photo must be reported before the end, and the end must run on the UI thread.
        assertEquals(Arrays.asList("photo", "complete on UI thread: true"), calls);
    }

    @Test
    public void cameraCellPreviewsBothCamerasAndReportsAnEmptyShot() throws Exception {
        // Registers a back and a front camera, both at 90 degrees, so both lens ids exist for the
        // preview and for the flip.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        CustomImageGalleryActivityForFeed[] gallery = new CustomImageGalleryActivityForFeed[1];
        // Cell 0 is the camera cell, which starts CameraActivity.
        openPicker(gallery).getChildAt(0).findViewById(R.id.img).performClick();
        CameraActivity camera = startNext(gallery[0], CameraActivity.class);
        CameraFragment fragment = (CameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The fake surface holder only records callbacks, so the test calls surfaceCreated on each
        // one itself to start the preview.
        for (SurfaceHolder.Callback callback : shadowOf(fragment.cameraPreview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(fragment.cameraPreview.getHolder());
        }
        // The preview opens the back camera first, and the flip button reopens on the front one.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.camera_flip_button).performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        camera.findViewById(R.id.capture_button).performClick(); // Robolectric's camera hands back an empty JPEG
        // The error dialog appears after the capture is processed, so it is awaited for up to 5000
        // rather than read at once.
        waitUntil("the camera error", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(camera.getString(R.string.camera_error_text), shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the finish posted by the dialog's positive button before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
    }
}
