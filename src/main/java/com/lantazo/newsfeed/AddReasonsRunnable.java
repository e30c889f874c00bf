/*
 * Appends the parsed report reasons to the report screen's adapter. ReportActivity builds the list
 * off the adapter and posts this through runOnUiThread, so the adapter is only changed on the UI
 * thread.
 */
package com.lantazo.newsfeed;

import com.lantazo.newsfeed.model.ReportInfo;

import java.util.ArrayList;

class AddReasonsRunnable implements Runnable {
    final ReportActivity activity;
    final ArrayList reasons;

    AddReasonsRunnable(ReportActivity activity, ArrayList reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public void run() {
        for (Object obj : reasons) {
            // The list is raw, so each element is cast back to ReportInfo before it is added.
            ReportInfo reportInfo = (ReportInfo) obj;
            activity.adapter.addItem(reportInfo);
        }
    }
}
