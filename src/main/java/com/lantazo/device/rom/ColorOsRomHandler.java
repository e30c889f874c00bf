package com.lantazo.device.rom;

/**
 * ColorOS: has an Oppo ROM version property.
 */
public class ColorOsRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return hasSystemProperty("ro.build.version.opporom");
    }

    @Override
    public String getDeviceManufacturer() {
        return "Oppo";
    }
}
