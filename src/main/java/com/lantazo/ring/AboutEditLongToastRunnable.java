/*
 * Shows its stored message as a long toast using the activity's application context.
 */
package com.lantazo.ring;

class AboutEditLongToastRunnable implements Runnable {
    final AboutEditInfo activity;
    final String message;

    AboutEditLongToastRunnable(AboutEditInfo activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // CommonUtils is not imported here, so it resolves to the class in this package.
        CommonUtils.toastLong(activity.getApplicationContext(), message);
    }
}
