/*
 * Shows a one-button "OK" dialog on LoggedInActivity with the given title and message through
 * DialogHelper. Pressing the button runs DismissBannerListener.
 */
package com.lantazo.ringme;

import com.lantazo.utils.DialogHelper;

class SingleButtonDialogTask implements Runnable {
    final String title;
    final String message;
    final LoggedInActivity activity;

    SingleButtonDialogTask(LoggedInActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        DismissBannerListener cl = new DismissBannerListener(this);
        DialogHelper.showDialogWithSingleBtn(activity, title, message, "OK", cl, false);
    }
}
