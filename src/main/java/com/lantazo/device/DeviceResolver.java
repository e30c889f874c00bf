/*
 * Picks the ROM handler that matches the running device. getDevice asks each handler in a fixed
 * static list whether the current ROM is its own and collects the ones that answer yes. When more
 * than one matches, it logs an error. It returns the first match, or null when none match.
 */
package com.lantazo.device;

import com.lantazo.device.rom.AospRomHandler;
import com.lantazo.device.rom.ColorOsRomHandler;
import com.lantazo.device.rom.DeviceInfo;
import com.lantazo.device.rom.EmuiRomHandler;
import com.lantazo.device.rom.FlymeRomHandler;
import com.lantazo.device.rom.FuntouchRomHandler;
import com.lantazo.device.rom.MiuiRomHandler;
import com.lantazo.device.rom.OneUiRomHandler;
import com.lantazo.device.rom.RomHandler;
import com.lantazo.device.rom.SamsungRomHandler;
import com.lantazo.device.rom.SmartisanRomHandler;
import com.lantazo.device.debug.DebugInfo;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceResolver
{


    /**
     * List order decides ties: when several handlers match, the earliest one here is returned, so
     * AospRomHandler wins over any later match. All calls share these instances.
     */
    private static List<RomHandler> devices = new ArrayList<RomHandler>(Arrays.asList(new AospRomHandler(), new MiuiRomHandler(), new ColorOsRomHandler(), new FuntouchRomHandler(), new EmuiRomHandler(), new SamsungRomHandler(), new FlymeRomHandler(), new SmartisanRomHandler(), new OneUiRomHandler()));

    public static DeviceInfo getDevice()
    {
        List<DeviceInfo> matches = new ArrayList<DeviceInfo>();
        for (DeviceInfo device : devices) {
            if (device.isThatRom()) {
                matches.add(device);
            }
        }
        if (matches.size() > 1)
        {
            // Names are joined with no separator, so matches named "A" and "B" log as "AB".
            String manufacturers = "";
            for (DeviceInfo match : matches)
                manufacturers += match.getDeviceManufacturer();
            DebugLog.errorLog(DeviceResolver.class.getName(), "MORE THAN ONE CORRESPONDING:"+manufacturers + "|" + DebugInfo.getDefaultDebugInformation());
        }
        if (matches.size() > 0)
            return matches.get(0);
        else
            return null;
    }


}
