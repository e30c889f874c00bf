/*
 * Tests picking a photo from the device and uploading it as a profile or cover image. pickPhoto
 * puts one photo into a fake media store, opens the own profile, and steps through the album list,
 * the album's photo grid and the crop screen, each started from the one before. The tests then tap
 * capture and check what the stub server stored, changing the store only under its lock. A third
 * test starts the album screen alone, with an album id the media store lacks.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.gallery.PhotoGalleryActivity;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.Store;

/** The device gallery and crop-and-upload, from the profile tab's camera buttons (HTTP upload, then 63 / 103). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfilePhotoTest extends ProfileTestSupport {

    /** Opens the own profile, taps one of its camera buttons and walks the gallery to the crop screen. */
    private PhotoSortrActivity pickPhoto(int cameraButton) throws Exception {
        putPhotoOnDevice();
        // Both storage permissions are granted so the gallery can read the photo without a
        // permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewUserProfileActivity profile = Robolectric.buildActivity(NewUserProfileActivity.class).setup().get();
        profile.findViewById(cameraButton).performClick();
        PhotoGalleryActivity albums = startNext(profile, PhotoGalleryActivity.class);
        RecyclerView list = albums.findViewById(R.id.recyclerview);
        // The fake media store reports one bucket, so the album list settles at exactly one row.
        waitUntil("the device albums", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
        // Rows exist as child views only after layout; without it getChildAt would return null.
        layOut(list);
        // The label joins the bucket name with its photo count, here one.
        assertEquals("Camera(1)", ((TextView) list.getChildAt(0).findViewById(R.id.albumName)).getText().toString());
        list.getChildAt(0).findViewById(R.id.coverImage).performClick();
        PhotoGalleryActivity photos = startNext(albums, PhotoGalleryActivity.class);
        RecyclerView grid = layOut(photos.findViewById(R.id.recyclerview));
        grid.getChildAt(0).findViewById(R.id.squeareImage).performClick();
        return startNext(photos, PhotoSortrActivity.class);
    }

    @Test
    public void croppedProfilePhotoIsUploadedAndSet() throws Exception {
        Store.Account account = signIn();
        PhotoSortrActivity crop = pickPhoto(R.id.editProfileImage);
        assertTrue(crop.findViewById(R.id.capture).isEnabled());
        crop.findViewById(R.id.capture).performClick();
        waitUntil("the upload", crop::isFinishing, 15000);
        // Both the server's account and the app's cached profile must name the same non-empty
        // image before the wait ends.
        waitUntil("the profile image (63)", () -> !account.profileImage.isEmpty()
                && account.profileImage.equals(UserHelper.getUserProfile().getProfileImage()), 10000);
        BitmapFactory.Options stored = new BitmapFactory.Options();
        // Only the bounds are decoded, which gives the stored file's width and height without
        // loading its pixels.
        stored.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File("target/stubserver/images", account.profileImage).getPath(), stored);
        Store.Image recorded = account.albums.get(0).images.get(0);
        // Compared as "WxH" strings so one assertion covers both sides, for example a 400x300
        // record must match a 400x300 file.
        assertEquals(recorded.w + "x" + recorded.h, stored.outWidth + "x" + stored.outHeight);
        // Only the profile button was used, so the cover image stays empty.
        assertEquals("", account.coverImage);
    }

    @Test
    public void uploadRefusedForAnEndedSessionKeepsTheScreen() throws Exception {
        Store.Account account = signIn();
        PhotoSortrActivity crop = pickPhoto(R.id.editCoverImage);
        // The store is shared with the server thread, so its sessions are cleared under its lock;
        // the app's session id then no longer matches any session.
        synchronized (server.store()) {
            server.store().sessions.clear();
        }
        crop.findViewById(R.id.capture).performClick();
        waitUntil("the server's refusal", () -> "Session expired, please sign in again".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // A refused upload leaves the crop screen open.
        assertFalse(crop.isFinishing());
        assertEquals("", account.coverImage);
    }

    @Test
    public void albumScreenRestoredInANewProcessShowsTheAlbums() throws Exception {
        putPhotoOnDevice();
        // As after a restart, the album asked for (the device's one album is bucket 7) is not in the store.
        Intent restored = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class).putExtra("albumId", 8L);
        PhotoGalleryActivity albums = Robolectric.buildActivity(PhotoGalleryActivity.class, restored).setup().get();
        RecyclerView list = albums.findViewById(R.id.recyclerview);
        // The screen still lists the one device album, even though the requested album id is
        // absent.
        waitUntil("the device albums", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 10000);
    }
}
