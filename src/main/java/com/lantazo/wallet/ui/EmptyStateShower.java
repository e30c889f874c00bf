/*
 * UI-thread step for the referrer search that reveals the empty-results view when no results are
 * held; it never hides that view.
 */
package com.lantazo.wallet.ui;

import android.view.View;

class EmptyStateShower implements Runnable {
    private final ReferrerSearchFragment owner;

    EmptyStateShower(ReferrerSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.searchResultsById.size() == 0) {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
