/*
 * Shows its stored message as a long toast, the same call AboutEditLongToastRunnable makes;
 * CommonUtils resolves to this package's class.
 */
package com.lantazo.ring;

class AboutEditToastRunnable implements Runnable {
    final AboutEditInfo activity;
    final String message;

    AboutEditToastRunnable(AboutEditInfo activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        CommonUtils.toastLong(activity.getApplicationContext(), message);
    }
}
