/*
 * Runs on the UI thread after a report is submitted: it toasts the server's message, hides the
 * loading bar and closes the report dialog.
 */
package com.lantazo.live.dialogs;

import android.view.View;
import android.widget.Toast;

class ReportToastRunnable implements Runnable {
    final String message;
    final UserReportDialog dialog;

    ReportToastRunnable(UserReportDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(dialog.activity, message, Toast.LENGTH_SHORT).show();
        dialog.loadingBar.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
