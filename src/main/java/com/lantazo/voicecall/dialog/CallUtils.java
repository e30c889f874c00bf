/*
 * Gathers static call helpers and shared size and level fields; isCallEngaged asks the telephony
 * service for the device's current call state.
 */
package com.lantazo.voicecall.dialog;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lantazo.ring.App;

public class CallUtils {

    private static final String tag = "a";

    public static boolean isCallEngaged() {

        return hasActiveCall();
    }

    public static int hdWidth = 1280;

    public static int hdHeight = 720;

    public static int cifWidth = 352;

    public static int cifHeight = 288;

    public static int defaultLevel = 0;

    public static int pendingLevel = 0;

    private static boolean hasActiveCall() {
        TelephonyManager manager = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // 0 is TelephonyManager.CALL_STATE_IDLE, so both ringing and off-hook count as an active
        // call.
        return manager.getCallState() != 0;
    }

    public static int getApiVersion() {
        // Parses the string form of the SDK level into an int.
        return Integer.parseInt(Build.VERSION.SDK);
    }

}
