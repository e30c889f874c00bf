package com.lantazo.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.lantazo.device.rom.FlymeRomHandler;
import com.lantazo.device.rom.MiuiRomHandler;
import com.lantazo.log.DebugLog;

import java.lang.reflect.Method;

/**
 * The "draw over other apps" (float window) permission, which MIUI and Meizu ROMs keep in their
 * own permission screens.
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean isMIUI() {
        return new MiuiRomHandler().isThatRom();
    }

    public static boolean isMeizu() {
        return new FlymeRomHandler().isThatRom() || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether this app may show windows over other apps.
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
        return true;
    }

    /**
     * MIUI's permission editor for the package, or the app details screen where it is missing.
     */
    public static Intent toFloatWindowPermission(Context context, String packageName) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", packageName);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        }
        return intent;
    }

    /**
     * Opens Meizu's app security screen for this app, or the app details screen where it is
     * missing.
     */
    public static void applyPermissionForMeizu(Activity activity, int requestCode) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
