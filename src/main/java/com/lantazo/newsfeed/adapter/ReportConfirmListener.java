/*
 * Confirm-button handler that sends a spam report for one reason. It reports the adapter's comment
 * when one is set, and otherwise the content itself.
 */
package com.lantazo.newsfeed.adapter;

import android.text.TextUtils;
import android.view.View;

import com.lantazo.app.manager.PacketRequests;

class ReportConfirmListener implements View.OnClickListener {
    final ReportReasonAdapter adapter;
    final int reasonId;

    ReportConfirmListener(ReportReasonAdapter adapter, int reasonId) {
        this.adapter = adapter;
        this.reasonId = reasonId;
    }

    @Override
    public void onClick(View view) {
        // The adapter's fields are read at click time. A null or empty comment id means no
        // comment.
        if (TextUtils.isEmpty(adapter.commentContentId)) {
            PacketRequests.sendReportSpamRequest(adapter.contentType, reasonId,adapter.contentId);
        } else {
            PacketRequests.sendReportCommentSpamRequest(adapter.contentType, reasonId,
                    adapter.contentId, adapter.commentContentId);
        }
    }
}
