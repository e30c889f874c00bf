/*
 * Counts down to an idle shutdown. Each tick bumps a counter kept on App, and the fifth tick
 * acquires a wake lock; on finish the lock is released and communication stops unless a call or
 * live activity remains.
 */
package com.lantazo.ring;

import android.os.CountDownTimer;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.ringme.KeepAliveWakeLock;
import com.lantazo.voicesdk.CallProperty;

class IdleShutdownTimer extends CountDownTimer {
    final App app;
    final int wakeLockMode;

    IdleShutdownTimer(App app, long totalTime, long intervalTime, int wakeLockMode) {
        super(totalTime, intervalTime);
        this.app = app;
        this.wakeLockMode = wakeLockMode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The counter lives on App and is not reset here, so the wake lock starts only if the
        // counter reaches exactly 5 during this timer.
        app.elapsedSeconds++;
        if (app.elapsedSeconds == 5) {
            KeepAliveWakeLock.getInstance().startWakeLock(this.wakeLockMode);
        }
    }

    @Override
    public void onFinish() {
        KeepAliveWakeLock.getInstance().releaseWakeLock();
        // Only shut down when no call, live session or channel is still active
        if (!CallProperty.getInstance().isConnected() && !LiveStreamingHelper.getInstance().isLiveSessionRunning() && !LiveStreamingHelper.getInstance().isChannelRunning()) {
            this.app.stopCommunication();
            this.app.communicationTimer = null;
        }
    }
}
