/*
 * Scrolls the menu activity's ScrollView to its top when run; FileTransferMenuActivity posts it
 * 100 ms after setting up its views.
 */
package com.lantazo.filetransfer;

import android.view.View;

class ScrollToTopTask implements Runnable {
    final FileTransferMenuActivity activity;

    ScrollToTopTask(FileTransferMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_UP);
    }
}
