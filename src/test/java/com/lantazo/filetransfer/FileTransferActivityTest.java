package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.elmeTix.FilePath;
import com.elmeTix.iTransferSDK;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.utils.Base64Codec;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** J52: the sender's radar shows the receivers nearby and sends them the picked files; the receiver gets a sender's files. */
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

    @Test
    public void sendsThePickedFileToAReceiverOnTheNetwork() throws Exception {
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(notes.toPath(), new byte[150000]);
        File inbox = Files.createTempDirectory("inbox").toFile();
        Map<String, Object[]> receiver = new ConcurrentHashMap<>();
        otherDevice(7002, inbox, receiver).setUserState(true);
        AppFileItem picked = new AppFileItem();
        picked.setFileType(1);
        picked.setFilePath(notes.getPath());
        com.lantazo.filetransfer.utils.FileTransferManager.getInstance().setSelectedItemToSend(picked);
        ArrayList<FilePathSeriealize> files = new ArrayList<>();
        files.add(new FilePathSeriealize(1, notes.getPath(), "", "", false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileTransferActivity.class).putExtra("isreceive", false).putExtra("filearray", files);
        ReceiverListFragment radar = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get().receiverListFragment;
        waitUntil("the receiver on the radar", () -> radar.receiverViews[0].getParent() != null
                && radar.receiverViews[0].getVisibility() == View.VISIBLE, 5000);
        assertEquals("7002", radar.receiverViews[0].getUserId());

        radar.receiverViews[0].getProfileImageView().performClick();
        waitUntil("the file at the receiver", () -> receiver.containsKey("onFileReceivingFinished"), 10000);
        assertEquals(150000, new File(inbox, "notes.txt").length());
        waitUntil("the sent file in the history", () -> new FileTransferDbHandler(RuntimeEnvironment.getApplication()).getAllFiles()
                .stream().anyMatch(m -> m.getFileName().equals("notes.txt") && m.getIsSender() == 2), 5000);
    }

    @Test
    public void receivesAFileFromASenderIntoTheHistory() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("settings_confirm_check", true).commit();
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.receive_button).performClick();
        FileTransferActivity screen = startNext(home, FileTransferActivity.class);
        ReceiverListFragment waiting = screen.receiverListFragment;
        File song = File.createTempFile("song", ".mp3");
        Files.write(song.toPath(), new byte[3000]);
        Map<String, Object[]> sender = new ConcurrentHashMap<>();
        iTransferSDK other = otherDevice(7003, song.getParentFile(), sender);
        other.findFriend();
        waitUntil("this phone found", () -> sender.containsKey("onFriendPresents"), 5000);
        long me = (Long) sender.get("onFriendPresents")[0];

        assertTrue(other.sendCreateSessionRequest(me));
        waitUntil("the question", () -> waiting.dismissDialog != null && waiting.dismissDialog.isShowing(), 5000);
        waiting.dismissDialog.findViewById(R.id.tv_turn_on).performClick();
        waitUntil("the session", () -> sender.containsKey("onCreateSessionResponseReceived")
                && showsText(screen.getWindow().getDecorView(), "From : 7003"), 5000);
        assertTrue(other.sendFile(me, new FilePath[]{new FilePath(4, song.getPath(), false, "", "")}));
        waitUntil("the received file in the history", () -> new FileTransferDbHandler(RuntimeEnvironment.getApplication()).getAllFiles()
                .stream().anyMatch(m -> m.getFileName().equals(song.getName()) && m.getIsSender() == 1), 10000);
        assertEquals(3000, new File(Environment.getExternalStorageDirectory(), "ringID_Itransfer/Audio/" + song.getName()).length());
    }
}
