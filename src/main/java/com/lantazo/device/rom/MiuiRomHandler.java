/*
 * Detects MIUI by a non-empty MIUI version name in build.prop and reports Xiaomi as the
 * manufacturer.
 */
package com.lantazo.device.rom;

/**
 * MIUI: has a MIUI version property.
 */
public class MiuiRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return hasSystemProperty("ro.miui.ui.version.name");
    }

    @Override
    public String getDeviceManufacturer() {
        return "Xiaomi";
    }
}
