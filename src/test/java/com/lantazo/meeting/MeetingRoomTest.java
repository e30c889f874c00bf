/*
 * Joins a meeting room the server admits and checks both sides. On the app side, the screen's
 * content becomes a JitsiMeetView. On the server side, its room list counts one more participant.
 * openRoom builds the Intent the meeting home would send, get reads a URL as UTF-8 text, and
 * participants finds one room's member count in the parsed list.
 */
package com.lantazo.meeting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.meeting.helper.MeetingUtils;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.AppPrefs;

import org.jitsi.meet.sdk.JitsiMeetView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A meeting room that the server admits joins its conference. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetingRoomTest extends TransferTestSupport {

    /** The room screen as the meeting home starts it. */
    static MeetingRoomActivity openRoom(String actualName, int video, String userName) {
        // Permissions are granted before setup so the screen does not stop to ask.
        MeetingHomeTest.grantCameraAndMicrophone();
        MeetingRoom room = new MeetingRoom();
        // Display name and actual name are set to the same string. Audio is on, and video comes
        // from the caller: 0 here, 1 in the rules test.
        room.setRoomName(actualName);
        room.setRoomActualName(actualName);
        room.setRoomAudio(1);
        room.setRoomVideo(video);
        UserProfile user = new UserProfile();
        user.setFullName(userName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingRoomActivity.class)
                .putExtra("USERDTO", user).putExtra("ROOMDTO", room);
        return Robolectric.buildActivity(MeetingRoomActivity.class, intent).setup().get();
    }

    static String get(String url) throws IOException {
        // The stream closes on return or on failure, and any I/O error is thrown to the test.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Participants of a listed room within the hour, as the server's room list tells them. */
    static long participants(String actualName) throws IOException {
        // The count is fetched fresh from the server on each call, so reading it before and after
        // the join measures the join itself.
        for (MeetingRoom room : MeetingUtils.parseRoomList(get(AppPrefs.getMeetingRoomsUrl()))) {
            if (actualName.equals(room.getRoomActualName())) {
                return room.getRoomMemberCount();
            }
        }
        // A room missing from the list fails the test.
        throw new AssertionError("no room " + actualName);
    }

    @Test
    public void admittedRoomJoinsItsConference() throws Exception {
        long before = participants("standup");
        MeetingRoomActivity screen = openRoom("standup", 0, "Ann");
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The conference view is added as content's first child asynchronously, so this waits up
        // to 5 s.
        waitUntil("the conference", () -> content.getChildCount() > 0 && content.getChildAt(0) instanceof JitsiMeetView, 5000);
        // the server counts the participant
        assertEquals(before + 1, participants("standup"));
    }
}
