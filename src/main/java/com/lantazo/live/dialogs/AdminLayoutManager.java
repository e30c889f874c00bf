/*
 * Provides the vertical-list counterpart's sibling: the horizontal layout manager for
 * TopViewersAndContributorDialog's admin list. It keeps a reference to the dialog, and its single
 * override returns the superclass answer unchanged.
 */
package com.lantazo.live.dialogs;

import android.content.Context;

import com.lantazo.ring.ui.CustomLinearLayoutManager;

class AdminLayoutManager extends CustomLinearLayoutManager {
    final TopViewersAndContributorDialog owner;

    AdminLayoutManager(TopViewersAndContributorDialog owner, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.owner = owner;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return super.supportsPredictiveItemAnimations();
    }
}
