/*
 * Click handler that expands the about screen's app bar on a tap, but only under one condition.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

class ExpandAppBarClickListener implements View.OnClickListener {
    final NewProfileAboutActivity activity;

    ExpandAppBarClickListener(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while titleShown is false, unlike AppBarExpandClickListener, which
        // expands on every tap.
        if (this.activity.titleShown) {
            this.activity.appBar.setExpanded(true, true);
        }
    }
}
