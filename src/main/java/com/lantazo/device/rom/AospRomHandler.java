package com.lantazo.device.rom;

import android.os.Build;

/**
 * Stock Android: a Google device or a generic (emulator) build.
 */
public class AospRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return isManufacturer("Google") || "generic".equalsIgnoreCase(Build.BRAND);
    }

    @Override
    public String getDeviceManufacturer() {
        return "Google";
    }
}
