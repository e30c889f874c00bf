/*
 * Looks up and starts vendor settings screens for three actions: allowing auto-start, exempting
 * the app from battery saving, and notification settings. candidateIntents builds an ordered list
 * of explicit intents for the requested action, based on the ROM maker that DeviceResolver
 * reports. findIntent returns the first of them that the package manager can resolve.
 * isActionAvailable and doAction both go through findIntent, so the availability check and the
 * launch pick the same screen. An unmatched maker or a missing device yields an empty list, and
 * then no action is available.
 */
package com.lantazo.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lantazo.device.rom.DeviceInfo;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Opens the vendor screens (auto-start, battery saving, notification priority) that some ROMs add
 * and that can stop the app from getting its calls and messages in the background. The ROM comes
 * from DeviceResolver; an action is available only when one of its vendor screens is installed.
 */
public class DeviceActionManager {

    private static final String TAG = "DeviceActionManager";

    /**
     * A maker case may give no candidates for some of these actions, and such an action is then
     * reported as unavailable.
     */
    public enum DeviceAction {
        ACTION_AUTOSTART,
        ACTION_POWERSAVING,
        ACTION_NOTIFICATIONS
    }

    /**
     * Resolves the intents again on every call with no caching, so a vendor app that is installed
     * or removed later is noticed.
     */
    public static boolean isActionAvailable(Context context, DeviceAction action) {
        return findIntent(context, action) != null;
    }

    /**
     * Opens the first vendor screen for the action that resolves. Returns false when there is
     * none or it cannot be started.
     */
    public static boolean doAction(Context context, DeviceAction action) {
        Intent intent = findIntent(context, action);
        if (intent == null) {
            return false;
        }
        try {
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
            return false;
        }
    }

    private static Intent findIntent(Context context, DeviceAction action) {
        // With a null context or action there is nothing to resolve.
        if (context == null || action == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // Candidates are tried in list order, so for a maker with several screens the first one
        // that resolves wins.
        for (Intent intent : candidateIntents(context, action)) {
            try {
                if (intent.resolveActivity(packageManager) != null) {
                    return intent;
                }
            } catch (Exception e) {
                // A failure on one candidate is logged, and the loop still tries the next one.
                DebugLog.printStackTrace(TAG, e);
            }
        }
        return null;
    }

    private static List<Intent> candidateIntents(Context context, DeviceAction action) {
        List<Intent> intents = new ArrayList<>();
        DeviceInfo device = DeviceResolver.getDevice();
        if (device == null || device.getDeviceManufacturer() == null) {
            return intents;
        }
        String packageName = context.getPackageName();
        // Locale.ROOT keeps the lower-casing the same under any device locale; under a Turkish
        // locale, for example, "I" would lower to a dotless i and the case labels would not match.
        String maker = device.getDeviceManufacturer().toLowerCase(Locale.ROOT);
        switch (maker) {
            case "xiaomi":
                // For this maker every action has exactly one candidate, and the power and
                // notification screens also receive the app's package name and label as extras.
                if (action == DeviceAction.ACTION_AUTOSTART) {
                    intents.add(component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                } else if (action == DeviceAction.ACTION_POWERSAVING) {
                    intents.add(component("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                            .putExtra("package_name", packageName)
                            .putExtra("package_label", context.getApplicationInfo().loadLabel(context.getPackageManager())));
                } else {
                    intents.add(component("com.android.settings", "com.android.settings.Settings$NotificationFilterActivity")
                            .putExtra("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()))
                            .putExtra("packageName", packageName));
                }
                break;
            case "huawei":
                // Auto-start has two candidate screens here, tried in the order listed.
                if (action == DeviceAction.ACTION_AUTOSTART) {
                    intents.add(component("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                    intents.add(component("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                } else if (action == DeviceAction.ACTION_POWERSAVING) {
                    intents.add(component("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                } else {
                    intents.add(component("com.huawei.systemmanager", "com.huawei.notificationmanager.ui.NotificationManagmentActivity"));
                }
                break;
            case "oppo":
                // Auto-start has three candidates spread over two vendor packages.
                if (action == DeviceAction.ACTION_AUTOSTART) {
                    intents.add(component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                    intents.add(component("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                    intents.add(component("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
                } else if (action == DeviceAction.ACTION_POWERSAVING) {
                    intents.add(component("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"));
                } else {
                    intents.add(component("com.coloros.notificationmanager", "com.coloros.notificationmanager.AppDetailPreferenceActivity")
                            .putExtra("pkg_name", packageName)
                            .putExtra("app_name", context.getApplicationInfo().loadLabel(context.getPackageManager())));
                }
                break;
            case "vivo":
                // No notification candidate is added in this case, so ACTION_NOTIFICATIONS is
                // never available for this maker.
                if (action == DeviceAction.ACTION_AUTOSTART) {
                    intents.add(component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                    intents.add(component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                } else if (action == DeviceAction.ACTION_POWERSAVING) {
                    intents.add(component("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
                }
                break;
            case "samsung":
                // Only battery saving has candidates here, so auto-start and notifications are
                // never available for this maker.
                if (action == DeviceAction.ACTION_POWERSAVING) {
                    intents.add(component("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
                    intents.add(component("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
                }
                break;
            case "meizu":
                // Auto-start and notifications share one implicit action intent in the DEFAULT
                // category that carries the package name. The remaining action, battery saving,
                // goes to the power screen.
                if (action == DeviceAction.ACTION_AUTOSTART || action == DeviceAction.ACTION_NOTIFICATIONS) {
                    intents.add(new Intent("com.meizu.safe.security.SHOW_APPSEC")
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .putExtra("packageName", packageName));
                } else {
                    intents.add(component("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"));
                }
                break;
            default:
                // Other ROMs (stock Android included) have no such vendor screens.
                break;
        }
        return intents;
    }

    /**
     * Builds an explicit intent that names the vendor package and activity class, so it resolves
     * only where that activity is installed.
     */
    private static Intent component(String packageName, String className) {
        return new Intent().setComponent(new ComponentName(packageName, className));
    }
}
