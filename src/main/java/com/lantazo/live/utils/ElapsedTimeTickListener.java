/*
 * Chronometer tick listener that shows the time since the chronometer base as zero-padded hours,
 * minutes and seconds.
 */
package com.lantazo.live.utils;

import android.os.SystemClock;
import android.widget.Chronometer;

class ElapsedTimeTickListener implements Chronometer.OnChronometerTickListener {
    final LiveUserDetailsDialog panel;

    ElapsedTimeTickListener(LiveUserDetailsDialog liveUserDetailsDialog) {
        this.panel = liveUserDetailsDialog;
    }

    @Override
    public void onChronometerTick(Chronometer c) {
        // The elapsed time is split by peeling off whole hours, then minutes, then seconds. For
        // example, 3,725,000 ms gives 1 h, leaving 125,000, then 2 min, leaving 5,000, then 5 s,
        // shown as "01:02:05". Hours of 100 or more print with three digits.
        long elapsedMillis = SystemClock.elapsedRealtime() - c.getBase();

        int hours = (int) (elapsedMillis / 3600000);
        elapsedMillis = elapsedMillis - hours * 3600000;
        int minutes = (int) (elapsedMillis / 60000);
        elapsedMillis = elapsedMillis - minutes * 60000;
        int seconds = (int) (elapsedMillis / 1000);

        String text = "";
        String textHour = hours < 10 ? "0" + hours : hours + "";
        String textMin = minutes < 10 ? "0" + minutes : minutes + "";
        String textSec = seconds < 10 ? "0" + seconds : seconds + "";

        text = textHour + ":" + textMin + ":" + textSec;
        c.setText(text);
    }
}
