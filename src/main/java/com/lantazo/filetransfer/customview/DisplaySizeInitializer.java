/*
 * Runnable that reads the default display's pixel size into the width and height fields of a
 * CircleAnimation. It then hands a UiThreadPoster to the UI thread, and that poster calls the
 * animation's setupPaints. The order matters: setupPaints is only queued after both fields hold
 * the new size.
 */
package com.lantazo.filetransfer.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

class DisplaySizeInitializer implements Runnable {
    final CircleAnimation circleAnimation;
    final Context context;

    DisplaySizeInitializer(CircleAnimation circleAnimation, Context context) {
        this.circleAnimation = circleAnimation;
        this.context = context;
    }

    public void run() {
        WindowManager windowManager;
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        circleAnimation.width = size.x;
        circleAnimation.height = size.y;

        ((Activity) context).runOnUiThread(new UiThreadPoster(this));
    }
}
