package com.lantazo.live.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the up-throw phase ends, the free-fall phase follows while the loop is running.
 */
class UpThrowEndListener extends AnimatorListenerAdapter {
    final LiveUpThrowAnimationView view;

    UpThrowEndListener(LiveUpThrowAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.running) {
            view.freeFall();
        }
    }
}
