/*
 * Shows a message, fixed at construction, as a long toast using the edit screen's application
 * context.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.ring.CommonUtils;

class ToastLongRunnable implements Runnable {
    final NewAboutEditInfo activity;
    final String message;

    ToastLongRunnable(NewAboutEditInfo activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.message);
    }
}
