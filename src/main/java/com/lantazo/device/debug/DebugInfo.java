/*
 * Builds one pipe-separated line of build fields, e.g.
 * MANUFACTURER=...|BRAND=...|MODEL=...|DISPLAY=...|SDK=30.
 */
package com.lantazo.device.debug;

import android.os.Build;

/**
 * Device details for log lines.
 */
public class DebugInfo {

    public static String getDefaultDebugInformation() {
        return "MANUFACTURER=" + Build.MANUFACTURER + "|BRAND=" + Build.BRAND + "|MODEL=" + Build.MODEL
                + "|DISPLAY=" + Build.DISPLAY + "|SDK=" + Build.VERSION.SDK_INT;
    }
}
