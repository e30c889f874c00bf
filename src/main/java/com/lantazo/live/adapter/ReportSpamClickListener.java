/*
 * Sends a spam report for one ReportInfo item when tapped. It first shows the owning
 * ReportUserAdapter's progress bar if there is one, then passes the adapter's maxCount, title and
 * timestamp with the item's id to PacketRequests.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.newsfeed.model.ReportInfo;

class ReportSpamClickListener implements View.OnClickListener {
    final ReportUserAdapter owner;
    final ReportInfo feedItem;
    ReportSpamClickListener(ReportUserAdapter owner, ReportInfo feedItem) {
        this.owner = owner;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
        PacketRequests.sendReportSpamRequest(owner.maxCount, feedItem.getId(), owner.title, owner.timestamp);
    }
}
