/*
 * Closes the explore activity when its back view is clicked.
 */
package com.lantazo.earn;

import android.view.View;

class LiveExploreBackListener implements View.OnClickListener {
    final LiveExploreActivity activity;

    LiveExploreBackListener(LiveExploreActivity liveExploreActivity) {
        activity = liveExploreActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
