/*
 * Drives the transfer screen's Wi-Fi label through connectivity broadcasts. It also checks that
 * opening a downloaded cloud file hands the viewer a content URI from the app's file provider.
 * Both tests fake system state through Robolectric shadows: the Wi-Fi manager, the connectivity
 * manager and the record of started activities. They use waitUntil to run the main looper, so the
 * app's receivers and click handlers take effect.
 */
package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.cloudstorage.CloudStorageHomeActivity;
import com.lantazo.cloudstorage.CloudStorageHomeTest;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;

/** Wi-Fi changes reach the transfer screen; downloaded files are shared through the app's file provider. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WifiStateAndFileProviderTest extends TransferTestSupport {

    @Test
    public void wifiChangesShowOnTheTransferScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // isreceive false opens the sending side of the screen.
        Intent intent = new Intent(app, FileTransferActivity.class).putExtra("isreceive", false);
        FileTransferActivity screen = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();
        TextView wifiName = screen.findViewById(R.id.wifi_name);

        // The SSID comes from the Wi-Fi manager's connection info. Separately, the connectivity
        // manager must report Wi-Fi as connected.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadows notifies no one. The connectivity broadcast is what the screen
        // reacts to, and waitUntil runs the looper that delivers it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("the Wi-Fi name", () -> "HomeNet".equals(wifiName.getText().toString()), 5000);

        // Only the network state changes here; the connection info still carries "HomeNet". Even
        // so, the label must switch to "No Network".
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("no network", () -> "No Network".equals(wifiName.getText().toString()), 5000);
    }

    @Test
    public void downloadedCloudFileOpensThroughTheFileProvider() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The same 2048 bytes are written twice. One copy goes into the cloud account's Images
        // folder, so the listing shows it. The other goes into the external cache's
        // CloudDownloads/Images folder, as an already downloaded copy.
        File cloud = CloudStorageHomeTest.cloudAccount();
        File downloaded = new File(app.getExternalCacheDir(), "CloudDownloads/Images/beach.jpg");
        for (File f : new File[]{new File(cloud, "Images/beach.jpg"), downloaded}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[2048]);
            }
        }
        // The directory path key opens the listing at /Images/, where beach.jpg lies.
        Intent open = new Intent(app, CloudStorageHomeActivity.class).putExtra(CloudStorageHomeActivity.directoryPathKey, "/Images/");
        CloudStorageHomeActivity folder = Robolectric.buildActivity(CloudStorageHomeActivity.class, open).setup().get();
        RecyclerView list = folder.findViewById(R.id.recycler_cloud_file_list);
        waitUntil("the folder's files", () -> rowWithText(list, "beach.jpg") != null, 5000);
        rowWithText(list, "beach.jpg").performClick();

        // The viewer intent is read from the application's shadow, which records activities
        // started from any of its contexts.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri uri = view.getData();
        // The click must produce a content URI under the app's provider authority rather than a
        // file path, with the image/jpeg type for the .jpg file.
        assertEquals("content", uri.getScheme());
        assertEquals("com.lantazo.live.provider", uri.getAuthority());
        assertEquals("image/jpeg", view.getType());
        // A query with no projection returns the provider's openable columns. The name and the
        // 2048-byte size must match the file written above.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("beach.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2048, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
