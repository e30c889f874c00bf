package com.lantazo.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;

import com.lantazo.log.DebugLog;

import java.util.List;

/**
 * Helpers about activities, installed apps and other apps' audio players.
 */
public class ActivityUtils {
    private static final String TAG = "ActivityUtils";
    private static final String RING_ID_PACKAGE = "com.lantazo.ring";

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return this app's version code, 0 when it can't be read
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
            return 0;
        }
    }

    /**
     * @return the class name of the activity on top of this app's task, "" when unknown
     */
    public static String getCurrentTopActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
        return "";
    }

    /**
     * Opens the companion app, or its store page when it is not installed or has no launcher.
     */
    public static void startRingID(Activity activity) {
        Intent launchIntent = null;
        if (isAppInstalled(activity, RING_ID_PACKAGE)) {
            launchIntent = activity.getPackageManager().getLaunchIntentForPackage(RING_ID_PACKAGE);
        }
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + RING_ID_PACKAGE)));
        }
    }

    /**
     * Stops audio that other apps are playing by taking the audio focus.
     */
    public static void stopAudioPlaybackService(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && am.isMusicActive()) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Pauses other apps' players while a live stream plays by taking the audio focus.
     */
    public static void pausePlayersIfAlreadyRunning(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
