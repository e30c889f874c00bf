/*
 * Receives the category picked in the help desk sheet. It stores the category id as the help desk
 * status in the shared helper, shows the help desk panel with the category name, and closes the
 * sheet if it is shown.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.model.Category;

class HeldDeskSelectListener implements HelpDeskSelectFragment.HelpDeskSelectListener {
    final LiveBeginFragment fragment;

    HeldDeskSelectListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void message(Category category) {
        LiveStreamingHelper.getInstance().setHeldDeskStatus(category.getCatId());
        if (fragment.helpDeskPanel.getVisibility() != View.VISIBLE) {
            fragment.helpDeskPanel.setVisibility(View.VISIBLE);
        }
        fragment.helpDeskCategoryName.setText(category.getName());
        if (fragment.helpDeskSheet != null && fragment.helpDeskSheet.isAdded() && fragment.helpDeskSheet.isVisible()) {
            fragment.helpDeskSheet.dismiss();
        }
    }

    public void dismiss() {
        // An empty category label means nothing was chosen, so closing the sheet clears the help
        // desk selection.
        if (fragment.helpDeskCategoryName.getText().length() == 0) {
            fragment.clearHelpDesk();
        }
    }
}
