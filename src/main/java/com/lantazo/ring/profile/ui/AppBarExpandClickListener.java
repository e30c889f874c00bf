/*
 * Click handler that fully expands the about screen's app bar on every tap of the view.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

class AppBarExpandClickListener implements View.OnClickListener {
    final NewProfileAboutActivity activity;

    AppBarExpandClickListener(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The second true animates the expansion instead of snapping it open.
        this.activity.appBar.setExpanded(true, true);
    }
}
