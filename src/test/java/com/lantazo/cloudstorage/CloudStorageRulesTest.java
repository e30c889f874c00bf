/*
 * Covers the cloud folder's failure and permission paths, reusing CloudStorageHomeTest's
 * cloudAccount and openFolder. Each test sets up one condition before opening the folder: no
 * server URL, a deleted folder, a picked file that does not exist, or storage not yet granted. It
 * then drives a single click and checks the outcome: a toast, a dialog that closes the screen, a
 * failure dialog with nothing uploaded, or a permission request followed by the picker. These
 * tests do not run CloudStorageHomeTest's setUp, so no beach.jpg is seeded here.
 */
package com.lantazo.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** What a cloud folder does without an account, with a missing folder, a vanished upload and a permission request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudStorageRulesTest extends TransferTestSupport {

    @Test
    public void withoutAnAccountUploadSaysSo() {
        // Clearing the server URL leaves no account configured; this test never signs in, so the
        // upload click must stop at a toast instead of opening the picker.
        AppPrefs.setCloudServerUrl("");
        CloudStorageHomeActivity folder = CloudStorageHomeTest.openFolder("/Images/", "Images");
        folder.findViewById(R.id.imgviewUpload).performClick();
        assertEquals("The cloud storage account is not set up.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFolderSaysItCannotBeReadAndCloses() throws Exception {
        // Removes Movies from the account root so that opening /Movies/ finds nothing to read.
        new File(CloudStorageHomeTest.cloudAccount(), "Movies").delete();
        CloudStorageHomeActivity folder = CloudStorageHomeTest.openFolder("/Movies/", "Movies");
        waitUntil("the read failure", () -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Could not read this folder."), 5000);
        // tv_single is the dialog's only button; pressing it must finish the folder screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single).performClick();
        assertTrue(folder.isFinishing());
    }

    /**
     * gone.jpg is never written, so the upload points at a file that does not exist.
     */
    @Test
    public void vanishedUploadReportsTheFailure() throws Exception {
        File cloud = CloudStorageHomeTest.cloudAccount();
        grantStorage();
        CloudStorageHomeActivity folder = CloudStorageHomeTest.openFolder("/Images/", "Images");
        folder.findViewById(R.id.imgviewUpload).performClick();
        Intent picker = shadowOf(folder).getNextStartedActivityForResult().intent;
        shadowOf(folder).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(folder.getCacheDir(), "gone.jpg"))));
        waitUntil("the failure", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Operation failed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 5000);
        // uploadingAlertDialog is read directly from the activity, which works because the test
        // shares its package; the progress dialog must be closed once the failure shows.
        assertTrue(!folder.uploadingAlertDialog.isShowing());
        // list() gives null for a missing folder, so this also needs Images to exist; zero entries
        // means nothing partial was left behind.
        assertEquals(0, new File(cloud, "Images").list().length);
    }

    /**
     * Storage is not granted first, so the click must request permissions before any picker
     * appears.
     */
    @Test
    public void uploadAsksForStorageThenOpensThePickerOfTheFolder() throws Exception {
        CloudStorageHomeTest.cloudAccount();
        CloudStorageHomeActivity folder = CloudStorageHomeTest.openFolder("/Music/", "Music");
        folder.findViewById(R.id.imgviewUpload).performClick();
        // 200 is the request code the screen uses, and the same code is passed back below.
        assertEquals(200, shadowOf(folder).getLastRequestedPermission().requestCode);
        // the system's permission prompt, not yet the picker
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(folder).getNextStartedActivity().getAction());

        // Robolectric does not answer the request by itself, so the test grants the permissions
        // and then calls the result handler with both of them granted.
        grantStorage();
        folder.onRequestPermissionsResult(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(folder).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }
}
