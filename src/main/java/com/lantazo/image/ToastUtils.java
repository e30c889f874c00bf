/*
 * Shows long toasts but skips a repeat of the same text or string resource within four seconds,
 * keyed in one shared map that only the synchronized show methods touch.
 */
package com.lantazo.image;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ToastUtils {

    private static final Map<Object, Long> lastShownTimes = new HashMap<>();
    private static final Map<String, Long> lastShownStringTimes = new HashMap<>();

    // true if the same toast was shown within the last 4 seconds
    private static boolean isRecentlyShown(Object key) {
        Long lastShown = lastShownTimes.get(key);
        if (lastShown == null) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // E.g. shown at 1000 ms: a call at 5000 is skipped (1000 + 4000 >= 5000) and one at 5001
        // shows; skipped calls leave the stored timestamp unchanged.
        return lastShown + 4000L >= currentTime;
    }

    public static synchronized  void show(Context context, int text) {
        if (isRecentlyShown(text)) {
            return;
        }

        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        // The int is boxed to an Integer key, so resource ids never collide with String keys in
        // the same map.
        lastShownTimes.put(text, System.currentTimeMillis());
    }

    public static synchronized void show(Context context, String text) {
        if (isRecentlyShown(text)) {
            return;
        }

        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        lastShownTimes.put(text, System.currentTimeMillis());
    }


    public static synchronized void showShort(Context context, String text) {
        if (isRecentlyShown(text)) {
            return;
        }

        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        lastShownTimes.put(text, System.currentTimeMillis());
    }
}
