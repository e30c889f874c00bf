/*
 * Provides the vertical layout manager for TopViewersAndContributorDialog's main list, which
 * ScrollLoadListener queries for paging. Its single override returns the superclass answer
 * unchanged.
 */
package com.lantazo.live.dialogs;

import android.content.Context;

import com.lantazo.ring.ui.CustomLinearLayoutManager;

class ViewersLayoutManager extends CustomLinearLayoutManager {
    final TopViewersAndContributorDialog owner;

    ViewersLayoutManager(TopViewersAndContributorDialog owner, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.owner = owner;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return super.supportsPredictiveItemAnimations();
    }
}
