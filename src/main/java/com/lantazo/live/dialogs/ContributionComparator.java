/*
 * Orders viewer rows for TopViewersAndContributorDialog.sortByContribution, which the donation,
 * event-contributor and top-contributor updaters call after merging each page of results.
 */
package com.lantazo.live.dialogs;

import com.lantazo.live.model.StreamingViewerDTO;

import java.util.Comparator;

// Sorts by total contribution, highest first
class ContributionComparator implements Comparator<StreamingViewerDTO> {
    final TopViewersAndContributorDialog owner;

    ContributionComparator(TopViewersAndContributorDialog owner) {
        this.owner = owner;
    }

    @Override
    public int compare(StreamingViewerDTO first, StreamingViewerDTO second) {
        // Returning 1 when first is smaller moves larger totals forward. For example, totals 50
        // and 80 give 1, so 80 sorts first. Equal totals give 0, and Collections.sort is stable,
        // so tied rows keep their arrival order.
        if (first.getTotalContribution() < second.getTotalContribution()) {
            return 1;
        }
        if (first.getTotalContribution() > second.getTotalContribution()) {
            return -1;
        }
        return 0;
    }
}
