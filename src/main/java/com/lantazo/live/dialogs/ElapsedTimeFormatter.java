/*
 * Renders the time since the chronometer's base as zero-padded HH:MM:SS on each tick, replacing
 * the chronometer's default text.
 */
package com.lantazo.live.dialogs;

import android.os.SystemClock;
import android.widget.Chronometer;

class ElapsedTimeFormatter implements Chronometer.OnChronometerTickListener {
    final LiveUserShortDetailsFragment fragment;

    ElapsedTimeFormatter(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Example: 3,725,000 ms gives 1 hour, then 125,000 ms gives 2 minutes, then 5,000 ms gives
        // 5 seconds, shown as "01:02:05"; 100 or more hours prints three digits.
        long elapsedRealtime = SystemClock.elapsedRealtime() - chronometer.getBase();
        int hours = (int) (elapsedRealtime / 3600000);
        elapsedRealtime -= (long) (3600000 * hours);
        int minutes = (int) elapsedRealtime / 60000;
        int seconds = (int) (elapsedRealtime - ((long) (60000 * minutes))) / 1000;
        String hourText = hours < 10 ? "0" + hours : hours + "";
        String minuteText = minutes < 10 ? "0" + minutes : minutes + "";
        String secondText = seconds < 10 ? "0" + seconds : seconds + "";
        chronometer.setText(hourText + ":" + minuteText + ":" + secondText);
    }
}
