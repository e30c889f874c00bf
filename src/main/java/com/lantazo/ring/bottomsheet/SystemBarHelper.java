/*
 * Works out system bar metrics for a bottom sheet dialog: the status bar height, whether
 * navigation is translucent, and the navigation bar height for the current orientation. The
 * constructor collects everything once: the orientation, the qemu.hw.mainkeys system property read
 * by reflection, the activity's translucent-navigation theme attribute and window flag, and the
 * smallest screen width in dp. When navigation is translucent, the constructor also makes the
 * dialog's window translucent. getNavigationBarHeight later combines these cached values with
 * framework dimension resources, so its answer reflects the configuration at construction time.
 */
package com.lantazo.ring.bottomsheet;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SystemBarHelper {
    /**
     * Whether the navigation bar is translucent, taken from the theme or the activity's window flags.
     */
    boolean translucentNavigation;

    /**
     * Height of status bar
     */
    int statusBarHeight;

    private final Dialog dialog;
    /**
     * Raw qemu.hw.mainkeys value, or null when reading it fails; hasNavBar treats "1" and "0" as
     * overrides.
     */
    private String mainKeysProperty;
    /**
     * Smallest of the display's width and height in dp, used by isTablet.
     */
    private float smallestWidthDp;
    private boolean isPortrait;

    /**
     * The context must be an Activity, because its window is read through a cast further down; a
     * dialog whose window translucency should follow the activity is passed separately.
     */
    SystemBarHelper(Dialog dialog, Context context) {
        this.dialog = dialog;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Configuration config = context.getResources().getConfiguration();
        isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        // SystemProperties is not public API, so it is reached by reflection. Any failure leaves
        // the property null, and hasNavBar then relies on the framework resource alone.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            mainKeysProperty = (String) get.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable throwable) {
            mainKeysProperty = null;
        }
        // The theme attribute defaults to false when absent; the activity's window flag below can
        // still turn it on.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentNavigation});
        try {
            translucentNavigation = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
        Window win = ((Activity) context).getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if ((winParams.flags & bits) != 0) {
            translucentNavigation = true;
        }
        smallestWidthDp = computeSmallestWidthDp(windowManager);

        // Only the turning-on case is applied; a non-translucent activity leaves the dialog window
        // untouched.
        if (translucentNavigation) {
            setTranslucentFlag(true);
        }
        Resources res = context.getResources();
        statusBarHeight = getDimenPixelSize(res, "status_bar_height");
    }

    /**
     * Adds or clears the translucent status flag on the dialog window and writes the attributes
     * back. The translucent navigation flag is then set whatever the argument is.
     */
    private void setTranslucentFlag(boolean on) {
        Window win = dialog.getWindow();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
        final int flagTranslucentNav = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        win.setFlags(flagTranslucentNav, flagTranslucentNav);
    }

    /**
     * On API 16 and above the real metrics include system bar areas. Example: 1080x1920 px at
     * density 2.625 gives 411.4 x 731.4 dp, so 411.4 is returned.
     */
    private float computeSmallestWidthDp(WindowManager wm) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
        } else {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return Math.min(
                (float) displayMetrics.widthPixels / displayMetrics.density,
                (float) displayMetrics.heightPixels / displayMetrics.density
        );
    }

    /**
     * Returns 0 below API 14 or when there is no navigation bar. In portrait the framework
     * navigation_bar_height is used. In landscape, isPortrait is false, so only a smallest width
     * of at least 600dp gives navigation_bar_height_landscape; a 411dp phone in landscape gets 0.
     */
    int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (hasNavBar(context)) {
                String key;
                if (isPortrait) {
                    key = "navigation_bar_height";
                } else {
                    if (isTablet())
                        key = "navigation_bar_height_landscape";
                    else
                        return 0;
                }
                return getDimenPixelSize(res, key);
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Looks up a framework dimension by name; a missing resource has identifier 0 and yields 0
     * pixels instead of throwing.
     */
    private int getDimenPixelSize(Resources res, String key) {
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the framework exposes config_showNavigationBar, a mainkeys value of "1" forces
        // false, "0" forces true, and anything else, null included, keeps the resource value.
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // the qemu.hw.mainkeys property overrides the resource value
            if ("1".equals(mainKeysProperty)) {
                return false;
            } else if ("0".equals(mainKeysProperty)) {
                return true;
            } else {
                return hasNav;
            }
        } else { // fallback
            // Without that resource, a device with no permanent menu key is assumed to show an
            // on-screen navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * @return true if the smallest screen width is at least 600dp or the
     * device is in portrait orientation
     */
    private boolean isTablet() {
        return smallestWidthDp >= 600 || isPortrait;
    }

}
