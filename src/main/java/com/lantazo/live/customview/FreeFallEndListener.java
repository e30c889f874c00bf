package com.lantazo.live.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the free-fall phase ends, the up-throw phase follows while the loop is running.
 */
class FreeFallEndListener extends AnimatorListenerAdapter {
    final LiveUpThrowAnimationView view;

    FreeFallEndListener(LiveUpThrowAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.running) {
            view.upThrow();
        }
    }
}
