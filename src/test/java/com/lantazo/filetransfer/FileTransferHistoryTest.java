package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J53: the Share box's History entry opens the history on its History tab, grouped by friend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FileTransferHistoryTest extends TransferTestSupport {

    @Test
    public void historyEntryListsTheTransfers() {
        storeTransfer("a.pdf", 7001, 1);
        storeTransfer("b.mp3", 7002, 2);
        storeTransfer("c.txt", 7001, 1);
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.it_history_layer).performClick();
        FileTransferHistoryActivity history = startNext(home, FileTransferHistoryActivity.class);

        assertEquals(2, ((ViewPager) history.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = history.findViewById(R.id.rv_transfer_history);
        waitUntil("the history", () -> rowWithText(list, "a.pdf") != null, 5000);
        // newest first, the files of one friend together
        int b = list.indexOfChild(rowWithText(list, "b.mp3"));
        int c = list.indexOfChild(rowWithText(list, "c.txt"));
        int a = list.indexOfChild(rowWithText(list, "a.pdf"));
        assertTrue(c < a && a < b);
    }
}
