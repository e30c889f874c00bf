package com.lantazo.live.dialogs;

import android.content.Context;

import com.lantazo.ring.ui.CustomLinearLayoutManager;

/**
 * Horizontal layout manager for the admin row.
 */
class AdminLayoutManager extends CustomLinearLayoutManager {
    final TopViewersAndContributorDialog owner;

    AdminLayoutManager(TopViewersAndContributorDialog topviewersandcontributordialog, Context context, int i, boolean flag) {
        super(context, i, flag);
        owner = topviewersandcontributordialog;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return super.supportsPredictiveItemAnimations();
    }
}
