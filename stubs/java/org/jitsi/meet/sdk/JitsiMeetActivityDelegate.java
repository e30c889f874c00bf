// Stand-in for the Jitsi Meet SDK's org.jitsi.meet.sdk.JitsiMeetActivityDelegate (the SDK is
// served by no registry): the static hooks an activity hosting a JitsiMeetView forwards its
// lifecycle to. It keeps the resumed host and the view in a conference: back leaves that
// conference, or without one finishes the host.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class JitsiMeetActivityDelegate {

    private static WeakReference<Activity> host = new WeakReference<>(null);
    private static WeakReference<JitsiMeetView> activeView = new WeakReference<>(null);

    private JitsiMeetActivityDelegate() {
    }

    static synchronized void setActiveView(JitsiMeetView view) {
        activeView = new WeakReference<>(view);
    }

    static synchronized void clearActiveView(JitsiMeetView view) {
        if (activeView.get() == view) {
            activeView = new WeakReference<>(null);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onBackPressed() {
        JitsiMeetView view = activeView.get();
        if (view != null && view.joined) {
            view.leave();
            return;
        }
        Activity activity = host.get();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void onHostResume(Activity activity) {
        host = new WeakReference<>(activity);
    }

    public static void onHostPause(Activity activity) {
    }

    public static void onHostDestroy(Activity activity) {
        if (host.get() == activity) {
            host = new WeakReference<>(null);
        }
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
