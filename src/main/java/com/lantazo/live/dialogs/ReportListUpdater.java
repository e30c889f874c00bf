/*
 * Runs on the UI thread with the parsed report reasons, hiding the loading bar and handing the
 * list to UserReportDialog.showReportList.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import java.util.ArrayList;

class ReportListUpdater implements Runnable {
    final ArrayList reports;
    final UserReportDialog dialog;

    ReportListUpdater(UserReportDialog dialog, ArrayList list) {
        this.dialog = dialog;
        this.reports = list;
    }

    @Override
    public void run() {
        dialog.loadingBar.setVisibility(View.GONE);
        dialog.showReportList(dialog.reportList, reports, dialog.loadingBar);
    }
}
