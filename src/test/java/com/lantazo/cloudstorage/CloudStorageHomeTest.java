/*
 * Runs the cloud folder screen under Robolectric against a cloud account whose server root is an
 * ordinary local folder, so files can be seeded and checked directly on disk. Before each test,
 * setUpCloudAccount signs in and writes a 2048-byte beach.jpg into Images. openFolder starts
 * CloudStorageHomeActivity with a path and title extra. The single test then runs in order: it
 * waits for the listing, answers the picker with a 4096-byte file, downloads beach.jpg, and reads
 * the shared link back. The static helpers cloudAccount, write and openFolder are reused by the
 * other cloud test classes in this package.
 */
package com.lantazo.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.cloudstorage.util.CloudFileHelper;
import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeShellTest;
import com.owncloud.android.lib.common.OwnCloudClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** A cloud folder lists its files, uploads a picked file, downloads one and shares a link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudStorageHomeTest extends TransferTestSupport {

    /** The account's folder on the cloud server. */
    protected File cloud;

    /**
     * Runs before each test here; write creates no folders, so it only succeeds if Images already
     * exists under the account root.
     */
    @Before
    public void setUpCloudAccount() throws Exception {
        cloud = cloudAccount();
        write(new File(cloud, "Images/beach.jpg"), 2048);
    }

    /** Signs in; the folder of the signed-in user's cloud account (the ownCloud stand-in's server is a folder). */
    public static File cloudAccount() throws Exception {
        // Sign-in comes first because the server URL read below belongs to the signed-in user.
        HomeShellTest.signInFromHome();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the Home that the sign-in asked for is not started
        // getRootFolder returns a java.io.File, which is how every test here reads and writes the
        // server's content without the network.
        return new OwnCloudClient(Uri.parse(CloudFileHelper.getCloudUserDTO().getServerUrl())).getRootFolder();
    }

    /**
     * Fills the file with size zero bytes, replacing any earlier content; the sizes (2048, 4096)
     * are what the length assertions later compare against.
     */
    static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** The folder screen as a viral box category opens it. */
    static CloudStorageHomeActivity openFolder(String path, String title) {
        // The path keeps its leading and trailing slash ("/Images/"), the same shape ViralBoxTest
        // sees a category send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudStorageHomeActivity.class)
                .putExtra(CloudStorageHomeActivity.directoryPathKey, path)
                .putExtra(CloudStorageHomeActivity.displayNameKey, title);
        // setup() drives create, start and resume, so the views can be found as soon as this
        // returns.
        return Robolectric.buildActivity(CloudStorageHomeActivity.class, intent).setup().get();
    }

    @Test
    public void folderListsUploadsAndDownloads() throws IOException {
        // Granted before the upload click; CloudStorageRulesTest shows that without it the click
        // asks for permission (request code 200) instead of opening the picker.
        grantStorage();
        CloudStorageHomeActivity folder = openFolder("/Images/", "Images");
        RecyclerView list = folder.findViewById(R.id.recycler_cloud_file_list);
        // The listing arrives asynchronously, so the row is polled for rather than looked up once.
        waitUntil("the folder's files", () -> rowWithText(list, "beach.jpg") != null, 5000);
        // Singular "1 item" because setUp put only beach.jpg into Images.
        assertEquals("1 item", ((TextView) folder.findViewById(R.id.txt_count_amount)).getText().toString());

        // upload: the picker returns a picture from the phone
        folder.findViewById(R.id.imgviewUpload).performClick();
        // The picker is started for a result and wraps the real request in EXTRA_INTENT, which is
        // why the type is read from that inner intent.
        Intent picker = shadowOf(folder).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        File local = new File(folder.getCacheDir(), "sunset.jpg");
        write(local, 4096);
        // Delivers RESULT_OK with a file Uri to the activity's result handler, as a real picker
        // would.
        shadowOf(folder).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
        waitUntil("the uploaded file in the list", () -> rowWithText(list, "sunset.jpg") != null, 5000);
        // 4096 matches the local file written above, so the whole file reached the server folder.
        assertEquals(4096, new File(cloud, "Images/sunset.jpg").length());
        assertEquals("2 items", ((TextView) folder.findViewById(R.id.txt_count_amount)).getText().toString());

        // download
        rowWithText(list, "beach.jpg").findViewById(R.id.cloud_file_download).performClick();
        // Downloads land under the external cache in CloudDownloads followed by the folder path,
        // here Images/beach.jpg.
        File downloaded = new File(folder.getExternalCacheDir(), "CloudDownloads/Images/beach.jpg");
        // 2048 is beach.jpg's seeded size, so this waits for a complete copy, not merely a created
        // file.
        waitUntil("the download", () -> downloaded.length() == 2048, 5000);
        waitUntil("the download dialog", () -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "File downloaded."), 5000);

        // Empties the queue of started activities so the peek below can only see what the share
        // menu starts.
        shadowOf(folder).clearNextStartedActivities();
        // share link: the row's menu sends a public link of the file to another app
        rowWithText(list, "sunset.jpg").findViewById(R.id.cloud_file_more).performClick();
        // The link is fetched before anything starts, so the test polls for the started activity.
        waitUntil("the link", () -> shadowOf(folder).peekNextStartedActivity() != null, 5000);
        // Like the picker, the share is a chooser whose ACTION_SEND intent sits inside
        // EXTRA_INTENT.
        Intent send = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // EXTRA_TEXT carries the public link; appending "/download" and reading it must return
        // sunset.jpg's 4096 bytes.
        try (InputStream shared = new URL(send.getStringExtra(Intent.EXTRA_TEXT) + "/download").openStream()) {
            assertEquals(4096, shared.readAllBytes().length);
        }
    }
}
