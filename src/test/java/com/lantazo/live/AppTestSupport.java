package com.lantazo.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.ring.SignInPasswordActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.PasswordHasher;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;
import stubserver.Store;

/** Starts the replacement server once per test class loader and points the app's settings at it. */
public abstract class AppTestSupport {

    protected static ReplacementServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            // Retrofit picks its Android platform (callbacks on the main thread) from the VM's name,
            // which this host does not give; the app's callbacks expect the main thread.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
            System.setProperty("java.vm.name", vm);
            server = ReplacementServer.start(new File("target/stubserver"), 0, 0);
        }
        String base = server.httpBase();
        AppPrefs.setBootstrapUrl(base);
        AppPrefs.setMeetingRoomsUrl(base + "get-info-rooms?apt=3");
        AppPrefs.setMeetingServerUrl(base.substring(0, base.length() - 1));
        AppPrefs.setMeetingPermissionUrl(base + "get-room-partic-permission?nm=");
    }

    /**
     * This host creates the app again for every test in one process, while some state lives in statics made once per
     * process: Glide's view tag id (set in App.onCreate; Glide refuses a second call), the app's preferences (kept by
     * this host between tests, and cached by LiveSharedPrefs, PrefsHelper and WalletPrefs: the last test's settings and sign-in), the packet
     * listeners that the last test's screens registered (they are never destroyed), the time of the last session
     * validation (a new one is refused for 10 s) and the live session (LiveStreamingHelper). All are cleared after each test.
     */
    @After
    public void clearProcessState() throws Exception {
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            java.lang.reflect.Field f = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        String[] files = new File(app.getDataDir(), "shared_prefs").list();
        for (String file : files == null ? new String[0] : files) {
            app.getSharedPreferences(file.replaceFirst("\\.xml$", ""), 0).edit().clear().commit();
        }
        for (Class<?> wrapper : new Class<?>[]{com.lantazo.log.LiveSharedPrefs.class, com.lantazo.app.manager.PrefsHelper.class, com.lantazo.wallet.WalletPrefs.class}) {
            java.lang.reflect.Field prefs = wrapper.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        }
        java.lang.reflect.Field listeners = com.lantazo.events.DataPacketQueueProcessor.class.getDeclaredField("actionReceiverList");
        listeners.setAccessible(true);
        java.util.Map<?, ?> map = (java.util.Map<?, ?>) listeners.get(com.lantazo.events.DataPacketQueueProcessor.getInstance());
        synchronized (map) {
            map.clear();
        }
        java.lang.reflect.Field validation = com.lantazo.events.DataPacketQueueProcessor.class.getDeclaredField("lastValidationTime");
        validation.setAccessible(true);
        validation.set(com.lantazo.events.DataPacketQueueProcessor.getInstance(), 0L);
        com.lantazo.live.model.LiveStreamingHelper.getInstance().destroy(0);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent(), type.getName().equals(next.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        return controller.setup().get();
    }

    /** Password of the accounts that {@link #signIn()} creates. */
    protected static final String TEST_PASSWORD = "secret123";
    private static int accounts;

    /** Creates a phone account (+880 17xxxxxxxx, password {@link #TEST_PASSWORD}) in the replacement server. */
    protected static Store.Account newAccount() {
        synchronized (server.store()) {
            Store.Account account = server.store().newAccount(0, "Test User " + (++accounts));
            account.dialCode = "+880";
            account.mobile = "17" + (10000000 + account.utId);
            account.passwordHash = PasswordHasher.getEncryptedPassword(TEST_PASSWORD);
            account.country = "BD";
            return account;
        }
    }

    /**
     * Creates a phone account in the replacement server (password kept as its SHA-1, as the server keeps it) and signs
     * the app in through its own password sign-in screen (login 20); returns once the app is signed in (session id,
     * ring ID and profile stored). The sign-in screen is finished; the Home screen it asked for is not started.
     */
    protected static Store.Account signIn() {
        Store.Account account = newAccount();
        SignInPasswordActivity screen = Robolectric.buildActivity(SignInPasswordActivity.class).setup().get();
        ((android.widget.EditText) screen.findViewById(R.id.et_ringid)).setText(String.valueOf(account.ringId));
        ((android.widget.EditText) screen.findViewById(R.id.et_password)).setText(TEST_PASSWORD);
        screen.findViewById(R.id.btn_phn_user_next).performClick();
        waitUntil("the sign-in of " + account.ringId, () -> UserHelper.isLoogedIn()
                && UserHelper.getUserIdentity() != null && screen.isFinishing(), 15000);
        assertTrue(AppPrefs.getSessionId().length() > 0);
        return account;
    }

    /** Draws the activity's window into a PNG file. */
    protected static File savePicture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
