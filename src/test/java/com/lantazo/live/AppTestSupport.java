package com.lantazo.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.CommunicationProvider;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.DatagramPacketQueue;
import com.lantazo.events.PacketQueue;
import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.ring.App;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.SignInPasswordActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.PasswordHasher;
import com.lantazo.voicecall.receiver.BroadcastReceiverProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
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
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new TopActivityTask());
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
     * validation (a new one is refused for 10 s), the live session (LiveStreamingHelper) and its media (LiveMediaController), the session flag of App, the
     * listeners and receivers of BroadcastReceiverProvider (registered with the last test's app) and the app's connection:
     * its socket, sender and receiver threads and their queues, stopped (threads ended) so that no packet, resend or reply
     * of one test reaches the next. All are cleared after each test.
     */
    @After
    public void clearProcessState() throws Exception {
        CommunicationProvider provider = (CommunicationProvider) field(CommunicationProvider.class, "instance").get(null);
        if (provider != null) {
            Thread sender = (Thread) field(CommunicationProvider.class, "sender").get(provider);
            Thread receiver = (Thread) field(CommunicationProvider.class, "receiver").get(provider);
            CommunicationProvider.stopCommunicationProvider("test end");
            for (Thread thread : new Thread[]{sender, receiver, provider}) {
                long end = System.currentTimeMillis() + 5000;
                while (thread != null && thread.isAlive() && thread.getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
                    pause(10);
                }
            }
        }
        DatagramPacketQueue.getInstance().destroy();
        CommonUtils.pendingChunks.clear();
        CommonUtils.pendingPacketCache.clear(); // no packet of this test is resent in the next one
        Thread processor = DataPacketQueueProcessor.getInstance();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !(PacketQueue.getInstance().isEmpty() && processor.getState() == Thread.State.WAITING); ) {
            pause(5);
        }
        App.sessionStarted = false;
        field(BroadcastReceiverProvider.class, "instance").set(null, null);
        ((Map<?, ?>) field(BroadcastReceiverProvider.class, "receiverListeners").get(null)).clear();
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field f = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
        Context app = RuntimeEnvironment.getApplication();
        String[] files = new File(app.getDataDir(), "shared_prefs").list();
        for (String file : files == null ? new String[0] : files) {
            app.getSharedPreferences(file.replaceFirst("\\.xml$", ""), 0).edit().clear().commit();
        }
        for (Class<?> wrapper : new Class<?>[]{com.lantazo.log.LiveSharedPrefs.class, com.lantazo.app.manager.PrefsHelper.class, com.lantazo.wallet.WalletPrefs.class}) {
            Field prefs = wrapper.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        }
        Field listeners = DataPacketQueueProcessor.class.getDeclaredField("actionReceiverList");
        listeners.setAccessible(true);
        Map<?, ?> map = (Map<?, ?>) listeners.get(DataPacketQueueProcessor.getInstance());
        synchronized (map) {
            map.clear();
        }
        Field validation = DataPacketQueueProcessor.class.getDeclaredField("lastValidationTime");
        validation.setAccessible(true);
        validation.set(DataPacketQueueProcessor.getInstance(), 0L);
        LiveMediaController.getInstance().stopAllMedia();
        com.lantazo.live.model.LiveStreamingHelper.getInstance().destroy(0);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * What ActivityManager.getRunningTasks tells of the app's task (this host tells nothing): the activity resumed last
     * is on top, as on a device.
     */
    private static final class TopActivityTask implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            shadowOf((ActivityManager) activity.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }

        public void onActivityCreated(Activity activity, Bundle state) {}
        public void onActivityStarted(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        public void onActivityDestroyed(Activity activity) {}
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the main looper (and its delayed tasks) until the condition holds. Its clock moves as much as the real one,
     * so the app's own timers (reply time-outs) run no faster against the server's replies than on a device.
     */
    protected static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long moved = System.currentTimeMillis(), end = moved + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pause(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - moved));
            moved = now;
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

    /** Adds a row of banners of one type, in the given order, to those that the replacement server hands the Live tab. */
    protected static void addBannerRow(int type, JsonObject... banners) {
        JsonArray row = new JsonArray();
        for (JsonObject banner : banners) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.addProperty("ordr", row.size() + 1);
            item.add("data", banner);
            row.add(item);
        }
        server.store().bannerRows.add(row);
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
        waitUntil("the sign-in of " + account.ringId, () -> UserHelper.isLoogedIn() && server.store().sessions.containsKey(AppPrefs.getSessionId())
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
