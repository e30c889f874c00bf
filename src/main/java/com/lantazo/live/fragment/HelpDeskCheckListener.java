/*
 * Handles the help-desk switch on LiveBeginFragment: when checked it chooses a category and shows
 * the help-desk layout, and when unchecked it sets the help-desk status to 0 and hides the layout.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.lantazo.live.model.LiveStreamingHelper;

class HelpDeskCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveBeginFragment fragment;

    HelpDeskCheckListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Choice order: a single category uses index 0; with several, findDefaultHelpDesk's
            // index is used when it is 0 or more; with several, no default and forced help desk,
            // index 0 is used; any other case, including an empty list, shows the sheet. Example:
            // 3 categories, default 2, gives selectHelpDeskCategory(2).
            if (fragment.helpDeskCategories.size() == 1) {
                fragment.selectHelpDeskCategory(0);
            } else if (fragment.helpDeskCategories.size() > 1 && fragment.findDefaultHelpDesk() >= 0) {
                fragment.selectHelpDeskCategory(fragment.findDefaultHelpDesk());
            } else if (fragment.helpDeskCategories.size() > 1 && fragment.findDefaultHelpDesk() < 0 && LiveStreamingHelper.getInstance().isForceEnableHelpDesk()) {
                fragment.selectHelpDeskCategory(0);
            } else {
                fragment.showHelpDeskSheet();
            }

            // The layout is made visible even when the sheet was shown instead of a direct
            // selection.
            if (fragment.helpDeskLayout.getVisibility() != View.VISIBLE) {
                fragment.helpDeskLayout.setVisibility(View.VISIBLE);
            }
        } else {
            LiveStreamingHelper.getInstance().setHeldDeskStatus(0);
            if (fragment.helpDeskLayout.getVisibility() == View.VISIBLE) {
                fragment.helpDeskLayout.setVisibility(View.GONE);
            }
        }
    }
}
