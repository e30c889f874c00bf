package com.lantazo.ring;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lantazo.live.AppTestSupport;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** After sign-in, Home registers its push token with the server (205) and remembers that it did. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends AppTestSupport {

    @Test
    public void tokenReachesTheServerAfterSignIn() {
        Robolectric.buildActivity(HomeActivity.class).setup(); // signed out, Home learns the auth and live servers
        waitUntil("the live server set-up", () -> AppPrefs.getLiveChannelComPort() > 0, 15000);
        Store.Account account = signIn();
        Robolectric.buildActivity(HomeActivity.class).setup(); // the screen the sign-in opens
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitUntil("205 to be answered", AppPrefs::isTokenSaved, 15000);
        assertEquals(token, account.pushToken);
    }
}
