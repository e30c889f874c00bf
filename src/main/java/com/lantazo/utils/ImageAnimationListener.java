package com.lantazo.utils;

import android.view.animation.Animation;

/**
 * Listener of the image loading animation; the animation needs no follow-up work.
 */
final class ImageAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
