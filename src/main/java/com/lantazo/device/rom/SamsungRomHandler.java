package com.lantazo.device.rom;

import android.os.Build;

/**
 * Samsung's older ROMs (before One UI, which came with Android 9).
 */
public class SamsungRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return isManufacturer("samsung") && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    @Override
    public String getDeviceManufacturer() {
        return "Samsung";
    }
}
