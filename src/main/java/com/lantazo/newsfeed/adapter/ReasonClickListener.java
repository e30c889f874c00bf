/*
 * Click handler for one report reason row. A tap asks the owning ReportReasonAdapter to show the
 * confirmation dialog for that reason's id.
 */
package com.lantazo.newsfeed.adapter;

import android.view.View;

import com.lantazo.newsfeed.model.ReportInfo;

class ReasonClickListener implements View.OnClickListener {
    final ReportReasonAdapter adapter;
    final ReportInfo reason;

    ReasonClickListener(ReportReasonAdapter adapter, ReportInfo reason) {
        this.adapter = adapter;
        this.reason = reason;
    }

    @Override
    public void onClick(View view) {
        adapter.showReportDialog(reason.getId());
    }
}
