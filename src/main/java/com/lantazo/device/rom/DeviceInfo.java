package com.lantazo.device.rom;

/**
 * What DeviceResolver knows about a device family: whether the running ROM is it, and its maker.
 */
public interface DeviceInfo {
    boolean isThatRom();

    String getDeviceManufacturer();
}
