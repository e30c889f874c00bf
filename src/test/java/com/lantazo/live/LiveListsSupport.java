package com.lantazo.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.robolectric.Robolectric;

/** Test helpers of the live list screens: a clean signed-out start, Home as their host, the texts a view shows. */
public abstract class LiveListsSupport extends AppTestSupport {

    /** Opens Home (the host of every live list) and waits until it has reached the live server. */
    protected static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("the live server set-up and the tabs", () -> AppPrefs.getLiveChannelComPort() > 0 && AppPrefs.getComPort() > 0
                && tabs.getTabCount() == 4, 15000);
        return home;
    }

    /** The texts of every visible TextView under the view, one per line. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }
}
