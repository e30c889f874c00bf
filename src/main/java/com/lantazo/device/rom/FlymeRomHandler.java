package com.lantazo.device.rom;

import android.os.Build;

/**
 * Flyme: its name is in the build display id.
 */
public class FlymeRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    @Override
    public String getDeviceManufacturer() {
        return "Meizu";
    }
}
