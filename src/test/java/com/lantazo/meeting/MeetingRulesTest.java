/*
 * Checks what happens when the meeting room is full. The room "design" is filled to its six places
 * through the permission URL, and then the app opens it. The screen must show the server's refusal
 * in a dialog and attach no content. Dismissing that dialog must finish the screen and start Home.
 */
package com.lantazo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** What the meeting room does with a full room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetingRulesTest extends TransferTestSupport {

    @Test
    public void fullRoomIsRefusedWithTheServersMessage() throws Exception {
        // others fill the room (six places) first
        for (int i = 0; i < 6; i++) {
            // Each GET to the permission URL with the room name appended stands for one other
            // participant, six in all before the app asks.
            MeetingRoomTest.get(AppPrefs.getMeetingPermissionUrl() + "design");
        }
        MeetingRoomActivity screen = MeetingRoomTest.openRoom("design", 1, "Ann");
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(showsText(refusal.getWindow().getDecorView(), "Design Review is full"));
        // Content has no children, so no conference view was attached.
        assertEquals(0, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());

        // The dialog's single button finishes the screen and starts HomeActivity.
        refusal.findViewById(R.id.tv_single).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
