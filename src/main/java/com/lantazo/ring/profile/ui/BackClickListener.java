/*
 * Calls ActivityNavUtils.stopAnim on the album grid with a left-to-right transition when the
 * toolbar's back layout is clicked.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.utils.ActivityNavUtils;

class BackClickListener implements View.OnClickListener {
    final AlbumGridActivity activity;

    BackClickListener(AlbumGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavUtils.stopAnim(activity, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);
    }


}
