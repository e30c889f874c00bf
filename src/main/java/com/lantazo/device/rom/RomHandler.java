package com.lantazo.device.rom;

import android.os.Build;
import android.text.TextUtils;

import com.lantazo.log.DebugLog;
import com.lantazo.utils.BuildPropReader;

/**
 * Base of the ROM checks: reads build.prop once and compares the Build fields.
 */
public abstract class RomHandler implements DeviceInfo {
    private static final String TAG = "RomHandler";
    private static BuildPropReader buildProps;
    private static boolean buildPropsRead = false;

    /**
     * @return the build.prop value, or "" when it is missing or build.prop can't be read
     */
    protected static synchronized String getSystemProperty(String name) {
        if (!buildPropsRead) {
            buildPropsRead = true;
            try {
                buildProps = BuildPropReader.newInstance();
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
        }
        if (buildProps == null) {
            return "";
        }
        return buildProps.getProperty(name, "");
    }

    protected static boolean hasSystemProperty(String name) {
        return !TextUtils.isEmpty(getSystemProperty(name));
    }

    protected static boolean isManufacturer(String manufacturer) {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }
}
