/*
 * Checks the forced sign-out. With the app signed in and Home open, the test sends the stub server
 * a login for the same account from another device over UDP. It then waits for Home to start the
 * logout screen with reason 1, checks that the session was cleared, and opens that screen from the
 * same intent to read its dialog message.
 */
package com.lantazo.ring.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import stubserver.ReplacementServer;
import stubserver.Store;
import stubserver.Wire;

/** The forced sign-out when the account signs in on another device (19); signing out (22) is in ProfileTabTest. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTestSupport {

    @Test
    public void signingInOnAnotherDeviceSignsThisOneOut() throws Exception {
        Store.Account account = signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        signInElsewhere(account);

        waitUntil("the logout screen", () -> next(home, LogoutActivity.class) != null, 15000);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The default of 0 is used when the extra is missing, so a missing reason fails this
        // check.
        assertEquals(1, intent.getIntExtra("extLogoutReason", 0));
        assertFalse("the session is cleared", AppPrefs.isLoggedIn());
        // Building LogoutActivity from the intent Home produced shows the dialog whose message is
        // read next.
        Robolectric.buildActivity(LogoutActivity.class, intent).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("Your account was signed in on another device", message.getText().toString());
    }

    /**
     * Peeks at the next started activity without consuming it, and returns it only when it targets
     * the given class. Otherwise it returns null, which keeps waitUntil polling and leaves the
     * intent for getNextStartedActivity.
     */
    private static Intent next(android.app.Activity from, Class<?> type) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
    }

    /** Another phone sends its own login (20) for the account, as a client frame with the session-less key. */
    private static void signInElsewhere(Store.Account account) throws Exception {
        // pckId gets a nanosecond suffix so each send carries a fresh packet id, and uId is the
        // ring id as a string.
        JSONObject login = new JSONObject().put("actn", 20).put("pckId", "other" + System.nanoTime()).put("uId", String.valueOf(account.ringId))
                .put("usrPw", account.passwordHash).put("did", "another-phone").put("lt", 1);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(new byte[]{3, 0x10, 0x20, (byte) 0xE9});
        // Writes the 64-bit ring id as eight bytes, most significant first; an id of 258 gives six
        // zero bytes and then 1 and 2.
        for (int i = 7; i >= 0; i--) frame.write((int) (account.ringId >>> (8 * i)));
        frame.write(new byte[]{0, 20});
        // The JSON body is encoded with a key derived from the server host and the ring id, since
        // the other device has no session.
        frame.write(Wire.encode(login.toString().getBytes(StandardCharsets.UTF_8), Wire.sessionlessKey(ReplacementServer.HOST, account.ringId)));
        // The frame goes out from a fresh socket to the stub server's UDP port, so it does not
        // come from the app's address.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(frame.toByteArray(), frame.size(), InetAddress.getByName(ReplacementServer.HOST), server.udpPort()));
        }
    }
}
