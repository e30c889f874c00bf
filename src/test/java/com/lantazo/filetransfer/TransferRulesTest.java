/*
 * Exercises the settings' Delete history entry in two cases, an empty history and a single stored
 * transfer. It also checks the transfer engine's user state as the receive screen goes from start
 * to destroy. The empty case adds nothing and relies on the history being empty at the start of
 * each test.
 */
package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.live.R;
import com.lantazo.ring.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Deleting the transfer history with and without history, and the receiver's engine state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TransferRulesTest extends TransferTestSupport {

    @Test
    public void deletingAnEmptyHistoryOnlySaysThereIsNone() {
        FileTransferSettingsActivity settings = Robolectric.buildActivity(FileTransferSettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_delete_history).performClick();
        assertEquals("There is no history to delete.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // With nothing to delete, only the alert is shown and no history screen is started.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void deletingTheHistoryAsksThenClearsIt() {
        // One stored row (friend 7001, sent by us) is enough to take the path that opens the
        // history screen and asks for confirmation.
        storeTransfer("a.pdf", 7001, 1);
        FileTransferSettingsActivity settings = Robolectric.buildActivity(FileTransferSettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_delete_history).performClick();
        FileTransferHistoryActivity history = startNext(settings, FileTransferHistoryActivity.class);
        // The confirmation is an AppCompat dialog, so it is fetched through ShadowDialog rather
        // than ShadowAlertDialog. Its text is found by walking its window's views.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(showsText(ask.getWindow().getDecorView(), "Delete all transfer history?"));

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming clears the history and finishes the screen. waitUntil runs the main looper
        // until the screen is finishing, then the database is read directly to confirm no rows
        // remain.
        waitUntil("the history screen to close", history::isFinishing, 5000);
        assertEquals(0, new FileTransferDbHandler(App.getContext()).getAllFiles().size());
    }

    @Test
    public void receiverWaitsOnlineAndLeavingReleasesTheEngine() {
        // signIn uses the real password sign-in screen, so the receive screen can show the
        // signed-in account's name.
        Store.Account me = signIn();
        // The isreceive extra set to true opens the receiving side, whose title says it is
        // waiting.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileTransferActivity.class).putExtra("isreceive", true);
        ActivityController<FileTransferActivity> controller = Robolectric.buildActivity(FileTransferActivity.class, intent).setup();
        FileTransferActivity screen = controller.get();
        assertEquals("Waiting to receive file...", ((TextView) screen.findViewById(R.id.title_textview)).getText().toString());
        assertEquals(me.name, ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
        assertEquals(1, FileTransferManager.getInstance().getUserState());

        screen.findViewById(R.id.filetransfer_back_button).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not move a finishing activity through its lifecycle on its own. The
        // controller drives it to destroy, and only then does the user state read 0.
        controller.pause().stop().destroy();
        assertEquals(0, FileTransferManager.getInstance().getUserState());
    }
}
