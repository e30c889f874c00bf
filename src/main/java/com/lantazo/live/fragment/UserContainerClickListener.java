/*
 * Reacts to a tap on the user row by arming the camera stop on pause and restart on resume. It
 * also flashes the row from alpha 0.1 back to full over 300 ms.
 */
package com.lantazo.live.fragment;

import android.view.View;

final class UserContainerClickListener implements View.OnClickListener {
    final LiveCategoryFragment fragment;

    UserContainerClickListener(LiveCategoryFragment liveCategoryFragment) {
        this.fragment = liveCategoryFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.cameraPending = true;
        this.fragment.userContainer.setAlpha((float) 0.1);
        this.fragment.userContainer.animate().setDuration(300).alpha(1.0f).alphaBy(1.0f);
    }
}
