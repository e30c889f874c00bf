/*
 * Runs a live-start notification from end to end. A second device talks the app's UDP frame format
 * straight to the server, signs the publisher in, creates a stream and starts it live. Meanwhile
 * the Robolectric app, signed in as a follower, must post a notification for that publisher.
 * asOtherDevice builds and sends one frame and blocks until the server answers. signInOtherPhone
 * is its login form, and the session id it returns must be passed to each later frame. The test
 * then checks the notification's title and the viewer Intent it opens.
 */
package com.lantazo.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.ringme.HomeShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import stubserver.ReplacementServer;
import stubserver.Store;
import stubserver.Wire;

/** A followed user's live start reaches a signed-in user as a notification that opens the viewer. */
@RunWith(RobolectricTestRunner.class)
public class LiveNotificationTest extends AppTestSupport {

    /**
     * Another phone talking to the replacement server: a frame as the app builds it (PROTOCOL.md), signed in with
     * the account's password key once it has a session. Returns that device's session id after a login (20).
     */
    public static String asOtherDevice(Store.Account account, String sessionId, int requestType, JsonObject json) throws Exception {
        // Each frame gets its own pckId built from nanoTime.
        json.addProperty("pckId", "other" + System.nanoTime());
        if (sessionId != null) json.addProperty("sId", sessionId);
        // A frame counts as signed in only when a session id is given. That one flag picks the
        // header byte, the ring id written, the two extra bytes and the key the body is encoded
        // with.
        boolean password = sessionId != null;
        // A sessionless frame carries a ring id of zero.
        long ringId = password ? account.ringId : 0;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[]{(byte) requestType, (byte) (password ? 0x18 : 0x10), 0x20, (byte) 0xE9});
        // Writes the ring id big-endian in eight bytes, most significant first. write(int) keeps
        // only the low 8 bits of each shift, so ringId 0x0102 becomes 00 00 00 00 00 00 01 02.
        for (int i = 7; i >= 0; i--) frame.write((int) (ringId >> (8 * i)));
        if (password) frame.write(new byte[2]);
        // The action is read back out of the JSON and written as two big-endian bytes. For
        // example, 2001 is 0x07D1, so action >> 8 writes 0x07 and action writes 0xD1.
        int action = json.get("actn").getAsInt();
        frame.write(action >> 8);
        frame.write(action);
        // The body is the JSON text as UTF-8. It is encoded with the account's password hash once
        // signed in, otherwise with the sessionless key for the server host.
        frame.write(Wire.encode(json.toString().getBytes(StandardCharsets.UTF_8),
                password ? account.passwordHash : Wire.sessionlessKey(ReplacementServer.HOST, 0)));
        byte[] data = frame.toByteArray();
        // Waits up to 5 s for one reply and ignores its content. A timeout throws and fails the
        // test, so the caller's next frame goes out only after this one was answered.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(ReplacementServer.HOST), server.udpPort()));
            socket.setSoTimeout(5000);
            socket.receive(new DatagramPacket(new byte[2048], 2048));
        }
        // Only a login (action 20) creates a session, so other actions hand the given id straight
        // back.
        if (action != 20) return sessionId;
        // Finds the new session by the device id "other-phone" that signInOtherPhone sends as
        // "did".
        for (Store.Session s : server.store().sessionsOf(account)) if ("other-phone".equals(s.deviceId)) return s.id;
        throw new AssertionError("the other phone was not signed in");
    }

    /**
     * Logs the account in as a second device with request type 3 and action 20. It sends no
     * session yet, so the frame is sessionless and keyed by host.
     */
    public static String signInOtherPhone(Store.Account account) throws Exception {
        return asOtherDevice(account, null, 3, Wire.o("actn", 20, "uId", String.valueOf(account.ringId),
                "usrPw", account.passwordHash, "did", "other-phone", "lt", 1));
    }

    @Test
    public void aFollowedUserGoingLiveIsNotified() throws Exception {
        // The follow is written into the server's store before Home opens, so the app is signed in
        // as a follower of the publisher.
        Store.Account me = HomeShellTest.signInFromHome();
        Store.Account publisher = newAccount();
        me.following.add(publisher.utId);
        HomeShellTest.openHomeSignedIn();

        String other = signInOtherPhone(publisher);
        // Action 2000 makes the server create a stream for the publisher. Its id is read from the
        // store because asOtherDevice discards the reply.
        asOtherDevice(publisher, other, 4, Wire.o("actn", 2000));
        String streamId = null;
        // If the publisher has several streams, the last one iterated wins. streamId stays null if
        // there are none.
        for (Store.Stream s : server.store().streams.values()) if (s.publisher == publisher) streamId = s.id;
        // Action 2001, with a title and room id, is the live start the app must hear about.
        asOtherDevice(publisher, other, 4, Wire.o("actn", 2001, "streamId", streamId, "ttl", "Evening talk", "rmid", 1));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the publisher's utId cast to int plus 2001. For example, utId 500
        // gives 2501.
        int id = (int) publisher.utId + 2001;
        // The notification comes asynchronously from the server push, so this polls for up to 10
        // s.
        waitUntil("the live notification", () -> shadowOf(manager).getNotification(id) != null, 10000);
        Notification notification = shadowOf(manager).getNotification(id);
        assertEquals(publisher.name + " is live now", shadowOf(notification).getContentTitle().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LiveViewerActivity.class.getName(), opens.getComponent().getClassName());
        // The viewer must receive the publisher's utId. The default of 0 would fail the check.
        assertEquals(publisher.utId, opens.getLongExtra(LiveUtils.extraNotificationUtId, 0));
        assertTrue(opens.hasExtra(LiveUtils.extraNotificationObject));
    }
}
