/*
 * Checks the Share box tab of the home screen, which lists the stored transfer history and starts
 * the receive flow. Transfers are stored through TransferTestSupport's storeTransfer, and
 * sometimes also through FileTransferDbHandler, either after the tab is open or before it opens.
 * The list is polled until its rows appear. The first test counts the rows and the device size
 * text, then checks the intent that the receive button starts. The second test checks the order of
 * rows across creation dates.
 */
package com.lantazo.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferActivity;
import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Share box tab lists the transfer history and starts receiving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CloudTabTest extends TransferTestSupport {

    @Test
    public void shareBoxTabListsHistoryAndStartsReceiving() {
        // The tab is opened before anything is stored, so the list must update for transfers added
        // while it is showing.
        HomeActivity home = openShareBoxTab();
        // transfers that finish while the tab is open
        storeTransfer("report.pdf", 7001, 1);
        storeTransfer("song.mp3", 7002, 2);

        RecyclerView history = home.findViewById(R.id.receiverlist_recyclerview);
        // Exactly two children means neither stored transfer was listed twice; getAdapter is
        // checked first because the list may not be set up yet.
        waitUntil("the history list, each transfer once", () -> history.getAdapter() != null && showsText(history, "song.mp3")
                && showsText(history, "report.pdf") && history.getChildCount() == 2, 5000);
        // The count shown matches the two stored transfers.
        assertTrue(showsText(home.findViewById(R.id.text_device_size), "2"));

        home.findViewById(R.id.receive_button).performClick();
        // peek leaves the intent queued; FileTransferActivity must be the target with isreceive
        // true.
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals(FileTransferActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isreceive", false));
    }

    @Test
    public void shareBoxHistoryKeepsEachFileUnderItsOwnDate() {
        storeTransfer("a.pdf", 7001, 1);
        // storeTransfer returns the stored FileMessage, which is then edited into an older file.
        FileMessage old = storeTransfer("b.mp3", 7002, 1);
        old.setFileName("old.txt");
        old.setFilePath("/sdcard/ringID_Itransfer/Files/old.txt");
        old.setFileCreationDate("2020 January 01");
        // A creation time of 1 is far older than today's transfers, so it must sort after them.
        old.setFileCreationDateLong(1);
        // The edited message is written as another history record through the database handler.
        new FileTransferDbHandler(RuntimeEnvironment.getApplication()).addFileHistory(old);
        // Unlike the first test, the tab opens only after the history is in place.
        RecyclerView history = openShareBoxTab().findViewById(R.id.receiverlist_recyclerview);
        waitUntil("the history list", () -> rowWithText(history, "old.txt") != null, 5000);
        // today's files first, then the older one
        assertTrue(history.indexOfChild(rowWithText(history, "a.pdf")) < history.indexOfChild(rowWithText(history, "old.txt")));
    }
}
