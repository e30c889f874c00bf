/*
 * On each global layout pass, reads the window's visible display frame and the root view height
 * for the given view.
 */
package com.lantazo.ring;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class SignInKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SignInPasswordActivity activity;
    final View view;

    SignInKeyboardLayoutListener(SignInPasswordActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        // getWindowVisibleDisplayFrame fills r with the visible part of the window, which shrinks
        // while the soft keyboard is up.
        view.getWindowVisibleDisplayFrame(r);

        int screenHeight = view.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        int visibleBottom = r.bottom;
    }
}
