package com.lantazo.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lantazo.utils.AppPrefs;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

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
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader()).getDeclaredMethod("get");
            retrofit2.Retrofit.Builder.class.getName();
            new retrofit2.Retrofit.Builder();
            System.setProperty("java.vm.name", vm);
            server = ReplacementServer.start(new File("target/stubserver"), 0, 0);
        }
        String base = server.httpBase();
        AppPrefs.setBootstrapUrl(base);
        AppPrefs.setMeetingRoomsUrl(base + "get-info-rooms?apt=3");
        AppPrefs.setMeetingServerUrl(base.substring(0, base.length() - 1));
        AppPrefs.setMeetingPermissionUrl(base + "get-room-partic-permission?nm=");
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
