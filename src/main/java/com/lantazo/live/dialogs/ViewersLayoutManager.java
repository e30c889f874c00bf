package com.lantazo.live.dialogs;

import android.content.Context;

import com.lantazo.ring.ui.CustomLinearLayoutManager;

/**
 * Vertical layout manager for the main list; the scroll listener reads its item count and last
 * visible position.
 */
class ViewersLayoutManager extends CustomLinearLayoutManager {
    final TopViewersAndContributorDialog owner;

    ViewersLayoutManager(TopViewersAndContributorDialog topviewersandcontributordialog, Context context, int i, boolean flag) {
        super(context, i, flag);
        owner = topviewersandcontributordialog;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return super.supportsPredictiveItemAnimations();
    }
}
