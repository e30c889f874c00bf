/*
 * Shows a message fixed at construction as a long toast through the edit screen's application
 * context, the same as ToastLongRunnable.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.ring.CommonUtils;

class ToastMessageRunnable implements Runnable {
    final NewAboutEditInfo activity;
    final String message;

    ToastMessageRunnable(NewAboutEditInfo activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.message);
    }
}
