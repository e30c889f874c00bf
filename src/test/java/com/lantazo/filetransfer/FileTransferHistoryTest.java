/*
 * Checks the transfer history screen reached from the Share box. Two tests write history rows with
 * storeTransfer and addFileHistory, open the History entry and compare where rows sit in the list.
 * Two more tests put files under ringID_Itransfer, open the received-files entry, go into a folder
 * and click a file. They then check either the started viewer intent or what the photo viewer does
 * when restored without its static list.
 */
package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.fragment.FileBrowserFragment;
import com.lantazo.filetransfer.fragment.FullViewPagerDialogFragment;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The Share box's History entry opens the history, grouped by friend; a received song opens in a player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FileTransferHistoryTest extends TransferTestSupport {

    @Test
    public void historyEntryListsTheTransfers() {
        // Stored in this order: a.pdf for 7001, b.mp3 for 7002, then c.txt for 7001.
        storeTransfer("a.pdf", 7001, 1);
        storeTransfer("b.mp3", 7002, 2);
        storeTransfer("c.txt", 7001, 1);
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.it_history_layer).performClick();
        FileTransferHistoryActivity history = startNext(home, FileTransferHistoryActivity.class);

        // The History entry must open the pager on page 2.
        assertEquals(2, ((ViewPager) history.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = history.findViewById(R.id.rv_transfer_history);
        waitUntil("the history", () -> rowWithText(list, "a.pdf") != null, 5000);
        // newest first, the files of one friend together
        int b = list.indexOfChild(rowWithText(list, "b.mp3"));
        int c = list.indexOfChild(rowWithText(list, "c.txt"));
        int a = list.indexOfChild(rowWithText(list, "a.pdf"));
        // The newest row, c.txt, puts the group of friend 7001 first, so a.pdf follows it and
        // b.mp3 of 7002 comes last: c < a < b.
        assertTrue(c < a && a < b);
    }

    @Test
    public void historyKeepsEachFileUnderItsOwnDate() {
        storeTransfer("a.pdf", 7001, 1);
        // The returned message is reused as a second row: it is renamed, moved, and given an old
        // creation date with a creation time of 1, then stored again.
        FileMessage old = storeTransfer("b.mp3", 7002, 1);
        old.setFileName("old.txt");
        old.setFilePath("/sdcard/ringID_Itransfer/Files/old.txt");
        old.setFileCreationDate("2020 January 01");
        old.setFileCreationDateLong(1);
        new FileTransferDbHandler(RuntimeEnvironment.getApplication()).addFileHistory(old);
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.it_history_layer).performClick();
        RecyclerView list = startNext(home, FileTransferHistoryActivity.class).findViewById(R.id.rv_transfer_history);
        waitUntil("the history", () -> rowWithText(list, "old.txt") != null, 5000);
        // today's files first, then the older one
        assertTrue(list.indexOfChild(rowWithText(list, "a.pdf")) < list.indexOfChild(rowWithText(list, "old.txt")));
    }

    @Test
    public void receivedSongOpensInAPlayer() throws Exception {
        File audio = new File(Environment.getExternalStorageDirectory(), "ringID_Itransfer/Audio");
        audio.mkdirs();
        // A 1000-byte song in the Audio folder, which the received-files entry lists.
        Files.write(new File(audio, "song.mp3").toPath(), new byte[1000]);
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.it_receive_layer).performClick();
        FileTransferHistoryActivity history = startNext(home, FileTransferHistoryActivity.class);
        // The file list is taken from the first FileBrowserFragment attached to the history
        // screen.
        RecyclerView list = history.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileBrowserFragment).findFirst().get().getView().findViewById(R.id.photo_transfer_recycler_view);
        waitUntil("the received folders", () -> rowWithText(list, "Audio") != null, 5000);
        rowWithText(list, "Audio").performClick();
        waitUntil("the received songs", () -> rowWithText(list, "song.mp3") != null, 5000);
        rowWithText(list, "song.mp3").performClick();

        Intent play = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("com.lantazo.live.provider", play.getData().getAuthority());
    }

    @Test
    public void aPhotoViewerRestoredAfterTheAppWasKilledCloses() throws Exception {
        File photos = new File(Environment.getExternalStorageDirectory(), "ringID_Itransfer/Photos");
        photos.mkdirs();
        Files.write(new File(photos, "beach.jpg").toPath(), new byte[1000]);
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.it_receive_layer).performClick();
        ActivityController<FileTransferHistoryActivity> history = Robolectric.buildActivity(FileTransferHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView list = history.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FileBrowserFragment).findFirst().get().getView().findViewById(R.id.photo_transfer_recycler_view);
        waitUntil("the received folders", () -> rowWithText(list, "Photos") != null, 5000);
        rowWithText(list, "Photos").performClick();
        waitUntil("the received photos", () -> rowWithText(list, "beach.jpg") != null, 5000);
        rowWithText(list, "beach.jpg").performClick();
        waitUntil("the viewer", () -> history.get().getSupportFragmentManager().findFragmentByTag("dialog") != null, 5000);

        // the system kills the app in the background, which loses the viewer's static list, then restores the screen
        Field files = FullViewPagerDialogFragment.class.getDeclaredField("fileList");
        files.setAccessible(true);
        // Passes null as the instance because the field is static; clearing it leaves the viewer
        // with no list when the screen is recreated.
        files.set(null, null);
        history.recreate();
        // On restore, the viewer must close itself rather than stay open with no list.
        waitUntil("the viewer closed", () -> history.get().getSupportFragmentManager().findFragmentByTag("dialog") == null, 5000);
    }
}
