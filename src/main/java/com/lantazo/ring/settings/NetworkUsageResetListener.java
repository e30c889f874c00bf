/*
 * Click listener that clears the stored network usage counters, records the reset moment in local
 * time as text such as "Mon, 3 Jun 2024, 14:05", and then refreshes the host activity's display.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.ring.settings.netusage.NetworkUsageCounter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class NetworkUsageResetListener implements View.OnClickListener {
    final NetworkUsageActivity host;

    NetworkUsageResetListener(NetworkUsageActivity networkUsageActivity) {
        host = networkUsageActivity;
    }

    @Override
    public void onClick(View view) {
        NetworkUsageCounter.removeSharedPref();
        NetworkUsageCounter.setLastResetTime(new SimpleDateFormat("EEE, d MMM yyyy, HH:mm").format(Calendar.getInstance().getTime()));
        host.refresh();
    }
}
