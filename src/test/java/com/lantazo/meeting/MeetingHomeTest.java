/*
 * Checks the meeting home reached from the banner on Home's Live tab. It covers the room list
 * loaded from the server, the name dialog a signed-out user must fill before joining, and the
 * permission request a signed-in user meets. openFromHome seeds a banner row on the server, starts
 * Home, taps the banner and clears the rows again. Each test then waits for the room rows and
 * inspects the Intent that starts MeetingRoomActivity, carrying the room and the user as
 * serializable extras.
 */
package com.lantazo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.profile.UserProfile;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The meeting home lists the server's rooms; joining one asks a signed-out user's name first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetingHomeTest extends TransferTestSupport {

    /**
     * Grants the permissions on Robolectric's shadow application, so the join path sees camera and
     * microphone as already allowed.
     */
    static void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The meeting home as the meeting banner of Home's Live tab opens it. */
    static MeetingHomeActivity openFromHome() {
        // The banner's title becomes the meeting home's action bar title, as the first test
        // asserts.
        JsonObject banner = new JsonObject();
        banner.addProperty("title", "Meetings");
        addBannerRow(41, banner);
        try {
            HomeActivity start = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Home loads its banners asynchronously, so this waits up to 15 s for the banner view
            // before tapping it.
            waitUntil("the banner", () -> start.findViewById(R.id.wallet_header_holder) != null, 15000);
            start.findViewById(R.id.wallet_header_holder).performClick();
            return startNext(start, MeetingHomeActivity.class);
        } finally {
            // Runs even if the wait fails, so later tests using the same server see no leftover
            // banner.
            server.store().bannerRows.clear();
        }
    }

    @Test
    public void roomListJoinAsksTheNameAndOpensTheRoom() {
        grantCameraAndMicrophone();
        MeetingHomeActivity home = openFromHome();
        assertEquals("Meetings", ((TextView) home.findViewById(R.id.actionbar_title)).getText().toString());

        // The room rows arrive from the server asynchronously. The wait needs both the list and a
        // row reading "Town Hall".
        waitUntil("the rooms", () -> home.findViewById(R.id.recycler_local_room_list) != null
                && rowWithText(home.findViewById(R.id.recycler_local_room_list), "Town Hall") != null, 5000);
        RecyclerView rooms = home.findViewById(R.id.recycler_local_room_list);
        // The server lists three rooms.
        assertEquals(3, rooms.getAdapter().getItemCount());
        rowWithText(rooms, "Town Hall").findViewById(R.id.join_btn).performClick();

        Dialog names = ShadowDialog.getLatestDialog();
        // The room name field is disabled because the room is fixed by the row tapped. Only the
        // user name is left to type.
        assertFalse(((EditText) names.findViewById(R.id.room_name_et)).isEnabled());
        // Pressing OK with the user name empty shows a toast and leaves the dialog open.
        names.findViewById(R.id.ok_btn).performClick();
        assertEquals("Enter a room name and your name.", ShadowToast.getTextOfLatestToast());
        assertTrue(names.isShowing());
        ((EditText) names.findViewById(R.id.user_name_et)).setText("Guest Ann");
        names.findViewById(R.id.ok_btn).performClick();

        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(MeetingRoomActivity.class.getName(), room.getComponent().getClassName());
        // The row shown as "Town Hall" carries the actual name "townhall" in ROOMDTO.
        assertEquals("townhall", ((MeetingRoom) room.getSerializableExtra("ROOMDTO")).getRoomActualName());
        assertEquals("Guest Ann", ((UserProfile) room.getSerializableExtra("USERDTO")).getFullName());
    }

    @Test
    public void signedInJoinEntersTheRoomOnceCameraAndMicrophoneAreAllowed() {
        String name = signIn().name;
        MeetingHomeActivity home = openFromHome();
        waitUntil("the rooms", () -> home.findViewById(R.id.recycler_local_room_list) != null
                && rowWithText(home.findViewById(R.id.recycler_local_room_list), "Town Hall") != null, 5000);
        rowWithText(home.findViewById(R.id.recycler_local_room_list), "Town Hall").findViewById(R.id.join_btn).performClick();
        // Without camera and microphone granted, the join starts the system permission request
        // instead of the room.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());

        grantCameraAndMicrophone();
        // Robolectric does not answer the request itself, so the result is delivered by hand with
        // request code 125. The grants are set first so the shadow state matches the results
        // array.
        home.onRequestPermissionsResult(125, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals("townhall", ((MeetingRoom) room.getSerializableExtra("ROOMDTO")).getRoomActualName());
        // A signed-in user gets no name dialog, and the room receives the account's name.
        assertEquals(name, ((UserProfile) room.getSerializableExtra("USERDTO")).getFullName());
    }
}
