/*
 * Detects One UI as a Samsung manufacturer on API level 28 or later, the exact complement of
 * SamsungRomHandler's pre-P check.
 */
package com.lantazo.device.rom;

import android.os.Build;

/**
 * One UI: Samsung devices from Android 9 on.
 */
public class OneUiRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return isManufacturer("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }
}
