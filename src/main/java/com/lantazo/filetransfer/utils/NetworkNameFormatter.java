package com.lantazo.filetransfer.utils;

import com.lantazo.log.DebugLog;

public class NetworkNameFormatter {

    /**
     * Wraps the name in double quotes, so abc becomes "abc". app_tag must not be null.
     */
    public static String networkNamecreate(String app_tag) {
        String networkSSISNmae;
        DebugLog.infoLog("networkNamecreate", "Lolipop before--> " + app_tag.length());
        networkSSISNmae = "\"" + app_tag + "\"";
        return networkSSISNmae;
    }


}
