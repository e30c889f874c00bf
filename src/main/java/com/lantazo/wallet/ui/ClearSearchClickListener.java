/*
 * Click handler for the clear button that resets the referrer search: it cancels the pending
 * delayed search, hides the empty view, blanks the query and text field, empties the id sets and
 * result map, and gives the adapter an empty list.
 */
package com.lantazo.wallet.ui;

import android.view.View;

import java.util.ArrayList;

class ClearSearchClickListener implements View.OnClickListener {
    final ReferrerSearchFragment fragment;

    ClearSearchClickListener(ReferrerSearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Cancelling first stops a queued ReloadTask from searching for the text being cleared.
        this.fragment.searchHandler.removeCallbacksAndMessages(null);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.searchQuery = "";
        // Setting empty text also triggers SearchTextWatcher, which clears the same collections
        // again.
        this.fragment.searchEditText.setText("");
        this.fragment.searchResultsById.clear();
        this.fragment.seenUserIds.clear();
        this.fragment.addedUserIds.clear();
        this.fragment.adapter.notifyList(new ArrayList(), true);
    }
}
