package com.lantazo.device.rom;

/**
 * Smartisan OS: has a Smartisan version property.
 */
public class SmartisanRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return hasSystemProperty("ro.smartisan.version");
    }

    @Override
    public String getDeviceManufacturer() {
        return "Smartisan";
    }
}
