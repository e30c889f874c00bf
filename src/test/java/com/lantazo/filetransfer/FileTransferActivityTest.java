package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.utils.Base64Codec;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** J52: the sender's radar shows a receiver's hotspot and joins it to send. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FileTransferActivityTest extends TransferTestSupport {

    @Test
    public void senderFindsAReceiverHotspotAndJoinsIt() {
        Context app = RuntimeEnvironment.getApplication();
        AppFileItem picked = new AppFileItem();
        picked.setFileType(1);
        picked.setFilePath("/sdcard/notes.txt");
        com.lantazo.filetransfer.utils.FileTransferManager.getInstance().setSelectedItemToSend(picked);
        ArrayList<FilePathSeriealize> files = new ArrayList<>();
        files.add(new FilePathSeriealize(1, "/sdcard/notes.txt", "", "", false));
        Intent intent = new Intent(app, FileTransferActivity.class).putExtra("isreceive", false).putExtra("filearray", files);
        FileTransferActivity screen = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();
        ReceiverListFragment radar = screen.receiverListFragment;
        waitUntil("the radar", () -> radar.receiverViews[0].getParent() != null, 5000);
        assertEquals("1 file", ((TextView) screen.findViewById(R.id.ro_send_file_count)).getText().toString());

        // a receiver nearby opens its hotspot, named after its id
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "RS1a2-" + new Base64Codec().encodedata("7001").trim();
        hotspot.capabilities = "[ESS]";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitUntil("the receiver on the radar", () -> radar.receiverViews[0].getVisibility() == View.VISIBLE, 5000);
        assertEquals("7001", radar.receiverViews[0].getUserId());

        radar.receiverViews[0].getProfileImageView().performClick();
        boolean joined = false;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            joined |= c.SSID.equals("\"" + hotspot.SSID + "\"");
        }
        assertTrue("joined the receiver's hotspot", joined);
    }
}
