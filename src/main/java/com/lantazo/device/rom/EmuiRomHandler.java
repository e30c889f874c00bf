/*
 * Recognizes the ROM when its version system property is set, and reports a fixed maker name for
 * it.
 */
package com.lantazo.device.rom;

/**
 * EMUI: has an EMUI version property.
 */
public class EmuiRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return hasSystemProperty("ro.build.version.emui");
    }

    @Override
    public String getDeviceManufacturer() {
        return "Huawei";
    }
}
