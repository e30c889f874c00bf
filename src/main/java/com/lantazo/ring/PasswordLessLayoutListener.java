/*
 * Listens for global layout passes on the sign-in screen and, on each one, reads the window's
 * visible display frame and the root view's height for the given view.
 */
package com.lantazo.ring;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class PasswordLessLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PasswordLessSignInActivity activity;
	final View view;
	
	PasswordLessLayoutListener(PasswordLessSignInActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onGlobalLayout() {
		// A fresh Rect is filled on every pass, so no frame from an earlier layout carries over.
		Rect r = new Rect();
		// r receives the visible area of the window
		view.getWindowVisibleDisplayFrame(r);
		
		View rootView = view.getRootView();
		
		int screenHeight = rootView.getHeight();
		
		int visibleBottom = r.bottom;
	}
}
