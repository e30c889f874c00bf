package com.lantazo.ring;

import android.net.Uri;

/**
 * App-wide constants: the companion app's login data provider, this app's package and type.
 */
public class AppConstants {

    public static final Uri loginDataUri = CommonUtils.loginDataUri;

    /**
     * App type 3 is this live app (sent as "apt" in every request); its flavor is the live one too.
     */
    public static class AppType {
        public static int appType = 3;
        public static int flavorType = 3;
    }

    public static String getDynamicPackageName() {
        return CommonUtils.getDynamicPackageName();
    }
}
