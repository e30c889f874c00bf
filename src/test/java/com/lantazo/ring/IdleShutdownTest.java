/*
 * Tests the app's life in the background by idling the main looper to move time forward. After 30
 * s with Home stopped, the app drops its connection, releases its wake lock, clears
 * App.sessionStarted and unregisters its TimeChangeReceiver. Coming back restarts all of these,
 * and the server sees the app at a new socket. A shorter absence keeps the session, and
 * keep-alives clear the server's away flag.
 */
package com.lantazo.ring;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeShellTest;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.InetSocketAddress;
import java.time.Duration;

import stubserver.Store;

/** 30 s in the background ends the app's connection; coming back starts it again; keep-alives hold the session. */
@RunWith(RobolectricTestRunner.class)
public class IdleShutdownTest extends AppTestSupport {

    /**
     * A registered TimeChangeReceiver is the test's sign that the session is running.
     */
    private static boolean clockReceiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof TimeChangeReceiver) return true;
        }
        return false;
    }

    /** Signs in, then opens Home as a freshly started app process does. */
    private static ActivityController<HomeActivity> signedInHome() throws Exception {
        HomeShellTest.signInFromHome();
        // Resets the flag so the assertion below sees it set by this Home's resume and not by the
        // sign-in.
        App.sessionStarted = false;
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Four tabs means Home has finished building.
        waitUntil("Home's tabs", () -> ((com.google.android.material.tabs.TabLayout) home.get().findViewById(R.id.tabLayout)).getTabCount() == 4, 15000);
        assertTrue("the session started on resume", App.sessionStarted && clockReceiverRegistered());
        return home;
    }

    private static void background(Duration time) {
        // Runs the main-looper tasks that fall due within the given time and moves the clock
        // forward by it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void thirtySecondsInTheBackgroundEndTheConnectionAndComingBackRestartsIt() throws Exception {
        ActivityController<HomeActivity> home = signedInHome();
        Store.Session session = server.store().sessions.get(AppPrefs.getSessionId());
        InetSocketAddress before = session.address;

        home.pause().stop();
        // After 6 s the wake lock is still held. Adding 25 s makes 31 s, past the 30 s limit.
        background(Duration.ofSeconds(6));
        assertTrue("the CPU is kept awake meanwhile", ShadowPowerManager.getLatestWakeLock().isHeld());
        background(Duration.ofSeconds(25));
        // The server marks the session away on status 190. Waits up to 5 s for it.
        waitUntil("the away status (190)", () -> session.away, 5000);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(App.sessionStarted);
        assertFalse(clockReceiverRegistered());
        // A clock change while stopped reaches nobody and breaks nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));

        home.start().resume();
        assertTrue(App.sessionStarted && clockReceiverRegistered());
        // A changed address shows the app opened a new socket on resume.
        waitUntil("the server to reach the app at its new socket", () -> !before.equals(session.address), 10000);
    }

    @Test
    public void comingBackWithinThirtySecondsKeepsTheConnection() throws Exception {
        ActivityController<HomeActivity> home = signedInHome();
        home.pause().stop();
        // 20 s stopped, then 20 s resumed. No single stretch in the background reaches 30 s, so
        // the session stays started.
        background(Duration.ofSeconds(20));
        home.start().resume();
        background(Duration.ofSeconds(20));
        assertTrue(App.sessionStarted && clockReceiverRegistered());
    }

    @Test
    public void keepAlivesReachTheServerWhileSignedIn() throws Exception {
        Store.Account account = HomeShellTest.signInFromHome();
        Store.Session session = server.store().sessions.get(AppPrefs.getSessionId());
        // Sets away by hand, then needs a keep-alive from the app within 17 s to clear it.
        session.away = true;
        waitUntil("a keep-alive of " + account.ringId, () -> !session.away, 17000);
    }
}
