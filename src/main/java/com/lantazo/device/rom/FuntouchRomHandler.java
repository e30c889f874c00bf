package com.lantazo.device.rom;

/**
 * Funtouch OS: has a vivo OS version property.
 */
public class FuntouchRomHandler extends RomHandler {

    @Override
    public boolean isThatRom() {
        return hasSystemProperty("ro.vivo.os.version");
    }

    @Override
    public String getDeviceManufacturer() {
        return "Vivo";
    }
}
