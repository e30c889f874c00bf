/*
 * Runs the transfer screen on both sides against a second device built by otherDevice. Sender
 * tests build the screen from an intent with "isreceive" false and a "filearray" list. They feed
 * Wi-Fi scan results or a live receiver to the radar, click a receiver, and check either the
 * joined hotspot or the files that arrived. Receiver tests open the screen from the Share box's
 * Receive button and let the other device find this phone and ask for a session through
 * askSession. They then send files and check the receive list, the inbox folders and the stored
 * history. The ConcurrentHashMaps record the other device's callbacks by name, and the waits poll
 * them.
 */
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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The sender's radar shows the receivers nearby and sends them the picked files; the receiver gets a sender's files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FileTransferActivityTest extends TransferTestSupport {

    @Test
    public void senderFindsAReceiverHotspotAndJoinsIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The pick goes to the FileTransferManager singleton as well as into the intent's list
        // below; the screen's counter must then read "1 file".
        AppFileItem picked = new AppFileItem();
        picked.setFileType(1);
        picked.setFilePath("/sdcard/notes.txt");
        com.lantazo.filetransfer.utils.FileTransferManager.getInstance().setSelectedItemToSend(picked);
        ArrayList<FilePathSeriealize> files = new ArrayList<>();
        files.add(new FilePathSeriealize(1, "/sdcard/notes.txt", "", "", false));
        Intent intent = new Intent(app, FileTransferActivity.class).putExtra("isreceive", false).putExtra("filearray", files);
        FileTransferActivity screen = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();
        ReceiverListFragment radar = screen.receiverListFragment;
        // receiverViews[0] gains a parent once the radar has laid out its slots; before that, its
        // visibility means nothing.
        waitUntil("the radar", () -> radar.receiverViews[0].getParent() != null, 5000);
        assertEquals("1 file", ((TextView) screen.findViewById(R.id.ro_send_file_count)).getText().toString());

        // a receiver nearby opens its hotspot, named after its id
        ScanResult hotspot = new ScanResult();
        // The SSID is the "RS1a2-" prefix followed by the encoded id, trimmed; the radar is then
        // expected to read "7001" back out of it.
        hotspot.SSID = "RS1a2-" + new Base64Codec().encodedata("7001").trim();
        // Capabilities without a WPA or WEP flag describe an open network.
        hotspot.capabilities = "[ESS]";
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        // Setting the results alone does not notify the app; the broadcast makes it read them.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitUntil("the receiver on the radar", () -> radar.receiverViews[0].getVisibility() == View.VISIBLE, 5000);
        assertEquals("7001", radar.receiverViews[0].getUserId());

        // Clicking the receiver's picture must join its hotspot.
        radar.receiverViews[0].getProfileImageView().performClick();
        boolean joined = false;
        // Scans the configured networks for one whose SSID equals the hotspot's in double quotes,
        // the form in which WifiManager keeps SSIDs.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            joined |= c.SSID.equals("\"" + hotspot.SSID + "\"");
        }
        assertTrue("joined the receiver's hotspot", joined);
    }

    @Test
    public void aReceiverOnTheRadarsSecondPageIsTheOneJoined() {
        Context app = RuntimeEnvironment.getApplication();
        // An empty file list is enough here, because only the radar's paging is tested.
        Intent intent = new Intent(app, FileTransferActivity.class).putExtra("isreceive", false).putExtra("filearray", new ArrayList<FilePathSeriealize>());
        FileTransferActivity screen = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();
        ReceiverListFragment radar = screen.receiverListFragment;
        waitUntil("the radar", () -> radar.receiverViews[0].getParent() != null, 5000);

        // seven receivers nearby: five fit on the radar, the other two come with "+ 2 more"
        ArrayList<ScanResult> hotspots = new ArrayList<>();
        // Ids 7101 to 7107 give seven hotspots, in scan order, each named the same way as in the
        // first test.
        for (int id = 7101; id <= 7107; id++) {
            ScanResult hotspot = new ScanResult();
            hotspot.SSID = "RS1a2-" + new Base64Codec().encodedata(String.valueOf(id)).trim();
            hotspot.capabilities = "[ESS]";
            hotspots.add(hotspot);
        }
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(hotspots);
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TextView more = screen.findViewById(R.id.more_receiver_btn);
        // Five slots are filled, so the button shows the remainder: 7 - 5 = 2.
        waitUntil("the more button", () -> "+ 2 more".equals(more.getText().toString()), 5000);
        more.performClick();
        // The second page must start with the sixth hotspot, 7106, which is hotspots.get(5) below.
        assertEquals("7106", radar.receiverViews[0].getUserId());

        radar.receiverViews[0].getProfileImageView().performClick();
        boolean joined = false;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            joined |= c.SSID.equals("\"" + hotspots.get(5).SSID + "\"");
        }
        assertTrue("joined the hotspot of 7106", joined);
    }

    @Test
    public void sendsThePickedFileAndFolderToAReceiverOnTheNetwork() throws Exception {
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        // A 150,000-byte file and a folder with a nested subfolder, so the send has to carry both
        // a plain file and a whole tree.
        Files.write(notes.toPath(), new byte[150000]);
        File album = new File(Environment.getExternalStorageDirectory(), "album");
        new File(album, "old").mkdirs();
        Files.write(new File(album, "a.jpg").toPath(), new byte[2000]);
        Files.write(new File(album, "old/b.jpg").toPath(), new byte[3000]);
        // A fresh temporary directory, so the size checks below see only what this transfer wrote.
        File inbox = Files.createTempDirectory("inbox").toFile();
        Map<String, Object[]> receiver = new ConcurrentHashMap<>();
        // The other device, id 7002, writes what it receives into inbox and records its callbacks
        // in receiver; setUserState(true) is called before this phone's screen starts.
        otherDevice(7002, inbox, receiver).setUserState(true);
        ArrayList<FilePathSeriealize> files = new ArrayList<>();
        // Each pick goes both to the singleton and to the intent list, with isDirectory true only
        // for album.
        for (File picked : new File[]{notes, album}) {
            AppFileItem item = new AppFileItem();
            item.setFileType(1);
            item.setFilePath(picked.getPath());
            item.setIsDirectory(picked.isDirectory());
            com.lantazo.filetransfer.utils.FileTransferManager.getInstance().setSelectedItemToSend(item);
            files.add(new FilePathSeriealize(1, picked.getPath(), "", "", picked.isDirectory()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileTransferActivity.class).putExtra("isreceive", false).putExtra("filearray", files);
        FileTransferActivity screen = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();
        ReceiverListFragment radar = screen.receiverListFragment;
        // The receiver appears here without any scan broadcast; the wait needs the slot to be both
        // attached and visible.
        waitUntil("the receiver on the radar", () -> radar.receiverViews[0].getParent() != null
                && radar.receiverViews[0].getVisibility() == View.VISIBLE, 5000);
        assertEquals("7002", radar.receiverViews[0].getUserId());

        radar.receiverViews[0].getProfileImageView().performClick();
        // The sizes are read only after the other device reports that the folder has finished.
        waitUntil("the folder at the receiver", () -> receiver.containsKey("onDirectoryReceivingFinished"), 10000);
        // The sizes must match byte for byte, and the folder must keep its layout, including the
        // nested old/ subfolder.
        assertEquals(150000, new File(inbox, "notes.txt").length());
        assertEquals(2000, new File(inbox, "album/a.jpg").length());
        assertEquals(3000, new File(inbox, "album/old/b.jpg").length());
        // Besides the "folder 100%" label, exactly two history rows must have getIsSender() equal
        // to 2: notes.txt, and album marked as a directory.
        waitUntil("both sent in the history, shown done", () -> showsText(screen.getWindow().getDecorView(), "folder 100%")
                && new FileTransferDbHandler(RuntimeEnvironment.getApplication()).getAllFiles().stream()
                .filter(m -> m.getIsSender() == 2 && (m.getFileName().equals("notes.txt") || m.getFileName().equals("album") && m.isDirectory())).count() == 2, 5000);
    }

    /** The other device finds this phone and asks it for a session; returns this phone's id. */
    private static long askSession(iTransferSDK other, Map<String, Object[]> sender) {
        // The other device starts discovery; the first argument of its onFriendPresents callback
        // is taken as this phone's id, and the session request must report that it was sent.
        other.findFriend();
        waitUntil("this phone found", () -> sender.containsKey("onFriendPresents"), 5000);
        // The id arrives boxed as a Long in the callback's argument array.
        long me = (Long) sender.get("onFriendPresents")[0];
        assertTrue(other.sendCreateSessionRequest(me));
        return me;
    }

    @Test
    public void receivesFromASenderIntoTheHistoryAndRefusesACancelledFile() throws Exception {
        // With Robolectric's 4096-byte blocks, 50,000 available blocks are 204,800,000 bytes,
        // which is enough for the 16,000,000-byte film.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.receive_button).performClick();
        FileTransferActivity screen = startNext(home, FileTransferActivity.class);
        File film = new File(Environment.getExternalStorageDirectory(), "film.mp3");
        // The film is large so that it is still arriving when its cancel button is clicked; the
        // song and the folder are small.
        Files.write(film.toPath(), new byte[16000000]);
        File song = new File(Environment.getExternalStorageDirectory(), "song.mp3");
        Files.write(song.toPath(), new byte[3000]);
        File album = new File(Environment.getExternalStorageDirectory(), "album");
        album.mkdir();
        Files.write(new File(album, "cover.jpg").toPath(), new byte[2000]);
        Map<String, Object[]> sender = new ConcurrentHashMap<>();
        // "Ask before receiving" is off: the session opens at once, the receive screen with the files
        iTransferSDK other = otherDevice(7003, Environment.getExternalStorageDirectory(), sender);
        long me = askSession(other, sender);
        waitUntil("the session", () -> sender.containsKey("onCreateSessionResponseReceived"), 5000);
        // Three items go in one send: the film and the song as type 4 and album as a type 1
        // directory.
        assertTrue(other.sendFile(me, new FilePath[]{new FilePath(4, film.getPath(), false, "", ""),
                new FilePath(4, song.getPath(), false, "", ""), new FilePath(1, album.getPath(), true, "", "")}));
        // Waits for the fragment tagged "fileinfoshow", which holds the list read below.
        waitUntil("the receive screen", () -> screen.getSupportFragmentManager().findFragmentByTag("fileinfoshow") != null, 10000);
        assertTrue(showsText(screen.getWindow().getDecorView(), "From : 7003"));
        RecyclerView rows = screen.findViewById(R.id.fileinfolist_recyclerview);
        // Cancel is clicked only once the film's row no longer reads "audio 0%", so it hits a
        // transfer that is already under way.
        waitUntil("the film coming in", () -> rowWithText(rows, film.getName()) != null
                && !showsText(rowWithText(rows, film.getName()), "audio 0%"), 10000);
        rowWithText(rows, film.getName()).findViewById(R.id.cancel_layout).performClick();

        File inbox = new File(Environment.getExternalStorageDirectory(), "ringID_Itransfer");
        // The refusal needs both signs: the sender's cancel callback, and no film in the inbox's
        // Audio folder.
        waitUntil("the film refused", () -> sender.containsKey("onFileSendingCancelled")
                && !new File(inbox, "Audio/" + film.getName()).exists(), 10000);
        // The fourth argument of the cancel callback must name the film.
        assertEquals(film.getName(), sender.get("onFileSendingCancelled")[3]);
        // The other two items must finish in the list and be saved as history rows with
        // getIsSender() equal to 1.
        waitUntil("the song and the album received, shown done", () -> showsText(rowWithText(rows, song.getName()), "audio 100%")
                && showsText(rowWithText(rows, album.getName()), "folder 100%")
                && new FileTransferDbHandler(RuntimeEnvironment.getApplication()).getAllFiles().stream().filter(m -> m.getIsSender() == 1
                && (m.getFileName().equals(song.getName()) || m.getFileName().equals(album.getName()) && m.isDirectory())).count() == 2, 10000);
        // Songs land under Audio and folders under Files, and the folder's inner file is kept.
        assertEquals(3000, new File(inbox, "Audio/" + song.getName()).length());
        assertEquals(2000, new File(inbox, "Files/" + album.getName() + "/cover.jpg").length());
        // The cancelled film leaves no history row at all.
        assertTrue(new FileTransferDbHandler(RuntimeEnvironment.getApplication()).getAllFiles().stream().noneMatch(m -> m.getFileName().equals(film.getName())));
    }

    @Test
    public void receivesFromASenderWithAOneDigitIdIntoTheHistory() throws Exception {
        // The same free space as the previous test, so room is never the reason a file fails.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.receive_button).performClick();
        startNext(home, FileTransferActivity.class);
        File song = new File(Environment.getExternalStorageDirectory(), "song.mp3");
        Files.write(song.toPath(), new byte[3000]);
        Map<String, Object[]> sender = new ConcurrentHashMap<>();
        // Id 7 has a single digit, which is the case this test covers; the rest repeats the
        // previous flow with one song.
        iTransferSDK other = otherDevice(7, Environment.getExternalStorageDirectory(), sender);
        long me = askSession(other, sender);
        waitUntil("the session", () -> sender.containsKey("onCreateSessionResponseReceived"), 5000);
        assertTrue(other.sendFile(me, new FilePath[]{new FilePath(4, song.getPath(), false, "", "")}));
        // The test passes once the song has a history row with getIsSender() equal to 1.
        waitUntil("the song in the history", () -> new FileTransferDbHandler(RuntimeEnvironment.getApplication()).getAllFiles()
                .stream().anyMatch(m -> m.getIsSender() == 1 && m.getFileName().equals(song.getName())), 10000);
    }

    @Test
    public void aReceiverWithoutRoomRefusesTheFilesAndKeepsNone() throws Exception {
        // With 4096-byte blocks, 10 available blocks are 40,960 bytes, far below the
        // 16,000,000-byte film, so the receiver must refuse it.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 10, 10);
        HomeActivity home = openShareBoxTab();
        // "Ask before receiving" turned on in the Share box settings: the session opens once the question is accepted
        openShareBoxSettings(home).findViewById(R.id.settings_confirm_switch).performClick();
        home.findViewById(R.id.receive_button).performClick();
        FileTransferActivity screen = startNext(home, FileTransferActivity.class);
        File film = new File(Environment.getExternalStorageDirectory(), "film.mp4");
        Files.write(film.toPath(), new byte[16000000]);
        Map<String, Object[]> sender = new ConcurrentHashMap<>();
        iTransferSDK other = otherDevice(7004, Environment.getExternalStorageDirectory(), sender);
        long me = askSession(other, sender);
        ReceiverListFragment waiting = screen.receiverListFragment;
        // With the switch on, the session waits on this dialog; clicking tv_turn_on accepts it.
        waitUntil("the question", () -> waiting.dismissDialog != null && waiting.dismissDialog.isShowing(), 5000);
        waiting.dismissDialog.findViewById(R.id.tv_turn_on).performClick();
        // The session counts as open once the sender has its response and the screen shows the
        // sender's id.
        waitUntil("the session", () -> sender.containsKey("onCreateSessionResponseReceived")
                && showsText(screen.getWindow().getDecorView(), "From : 7004"), 5000);
        assertTrue(other.sendFile(me, new FilePath[]{new FilePath(5, film.getPath(), false, "", "")}));

        // The refusal must finish the screen and show the toast about space.
        waitUntil("the refusal", screen::isFinishing, 10000);
        assertEquals("Your device does not have enough space to receive the files.", ShadowToast.getTextOfLatestToast());
        // The sender must get a cancel and never a finish, and no film file may be left under the
        // Video folder.
        waitUntil("the sender told", () -> sender.containsKey("onFileSendingCancelled") && !sender.containsKey("onFileSendingFinished")
                && !new File(Environment.getExternalStorageDirectory(), "ringID_Itransfer/Video/" + film.getName()).exists(), 10000);
    }
}
