/*
 * Runs on the UI thread when the report-reason request fails: it hides the dialog's loading bar,
 * closes the dialog and toasts the server's "mg" text, or "No report list found" when that is
 * absent.
 */
package com.lantazo.live.dialogs;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class ReportListErrorRunnable implements Runnable {
    final JSONObject response;
    final UserReportDialog dialog;

    ReportListErrorRunnable(UserReportDialog dialog, JSONObject object) {
        this.dialog = dialog;
        this.response = object;
    }

    @Override
    public void run() {
        String message = response.optString("mg", "No report list found");
        dialog.loadingBar.setVisibility(View.GONE);
        dialog.dismiss();
        Toast.makeText(dialog.activity, message, Toast.LENGTH_SHORT).show();
    }
}
