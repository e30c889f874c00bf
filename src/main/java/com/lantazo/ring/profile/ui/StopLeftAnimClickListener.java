/*
 * Click handler that ends the album screen through ActivityNavUtils.stopAnim, using the
 * left-to-right transition.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.utils.ActivityNavUtils;

class StopLeftAnimClickListener implements View.OnClickListener {
    final RingAlbumActivity activity;

    StopLeftAnimClickListener(RingAlbumActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ActivityNavUtils.stopAnim(this.activity, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);
    }
}
