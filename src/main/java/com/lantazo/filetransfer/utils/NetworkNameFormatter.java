package com.lantazo.filetransfer.utils;

import com.lantazo.log.DebugLog;

public class NetworkNameFormatter {

    /**
     * Wraps the name in double quotes, so abc becomes "abc". ssid must not be null.
     */
    public static String networkNamecreate(String ssid) {
        DebugLog.infoLog("networkNamecreate", "Lolipop before--> " + ssid.length());
        return "\"" + ssid + "\"";
    }


}
