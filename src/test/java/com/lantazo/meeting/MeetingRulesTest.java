package com.lantazo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.AppPrefs;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** What the meeting room does with a full room, a link without a room and missing names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetingRulesTest extends TransferTestSupport {

    static MeetingRoomActivity openLink(String link) {
        MeetingHomeTest.grantCameraAndMicrophone();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MeetingRoomActivity.class);
        return Robolectric.buildActivity(MeetingRoomActivity.class, intent).setup().get();
    }

    @Test
    public void fullRoomIsRefusedWithTheServersMessage() throws Exception {
        // others fill the room (six places) first
        for (int i = 0; i < 6; i++) {
            MeetingRoomTest.get(AppPrefs.getMeetingPermissionUrl() + "design");
        }
        MeetingRoomActivity screen = MeetingRoomTest.openRoom("design", 1, "Ann");
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertTrue(showsText(refusal.getWindow().getDecorView(), "Design Review is full"));
        assertEquals(0, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());

        refusal.findViewById(R.id.tv_single).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkWithoutARoomLeaves() {
        MeetingRoomActivity screen = openLink("https://rooms.host.example/");
        assertEquals("Room not found.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkAsksTheNameUntilOneIsGiven() {
        MeetingRoomActivity screen = openLink("https://rooms.host.example/standup");
        Dialog names = ShadowDialog.getLatestDialog();
        names.findViewById(R.id.ok_btn).performClick();
        assertEquals("Enter a room name and your name.", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isShowing());

        ((EditText) names.findViewById(R.id.user_name_et)).setText("  Bo  ");
        names.findViewById(R.id.ok_btn).performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        waitUntil("the conference", () -> content.getChildCount() > 0 && content.getChildAt(0) instanceof JitsiMeetView, 5000);
    }

    @Test
    public void signedInUserJoinsAListedRoomWithoutTheNameDialog() {
        Store.Account me = signIn();
        MeetingHomeTest.grantCameraAndMicrophone();
        MeetingHomeActivity home = Robolectric.buildActivity(MeetingHomeActivity.class).setup().get();
        waitUntil("the rooms", () -> home.findViewById(R.id.recycler_local_room_list) != null
                && rowWithText(home.findViewById(R.id.recycler_local_room_list), "Daily Standup") != null, 5000);
        rowWithText(home.findViewById(R.id.recycler_local_room_list), "Daily Standup").findViewById(R.id.join_btn).performClick();

        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(me.name, ((UserProfile) room.getSerializableExtra("USERDTO")).getFullName());
    }
}
