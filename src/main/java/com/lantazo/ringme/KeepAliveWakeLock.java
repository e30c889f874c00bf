/*
 * Singleton that holds a partial CPU wake lock for a limited time and releases it on request.
 * startWakeLock creates and acquires a new lock only when none is held, so repeated calls while
 * one is active neither extend nor stack it. releaseWakeLock frees the lock and drops the
 * reference. Both methods log errors instead of throwing them.
 */
package com.lantazo.ringme;

import android.content.Context;
import android.os.PowerManager;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

public class KeepAliveWakeLock {

    static String TAG = "KeepAliveService";
    private PowerManager.WakeLock wakeLock;
    /**
     * Created eagerly; getInstance creates a new one only if this field is ever null.
     */
    private static KeepAliveWakeLock instance = new KeepAliveWakeLock();

    private KeepAliveWakeLock() {
    }

    public static KeepAliveWakeLock getInstance() {
        if (instance == null) {
            instance = new KeepAliveWakeLock();
        }
        return instance;
    }

    public void startWakeLock(int timeoutInMillis) {
        try {
            if (wakeLock == null || !wakeLock.isHeld()) {
                PowerManager powerManager = (PowerManager) App.getContext().getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU running even while the screen may be off.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "keepCpuAlivePArtiallyFromKeepAliveService");
                // held until 5 seconds before the given timeout
                wakeLock.acquire(timeoutInMillis - 5000);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    public void releaseWakeLock() {
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }
}
