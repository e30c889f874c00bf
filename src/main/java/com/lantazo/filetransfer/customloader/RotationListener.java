/*
 * Feeds each animated value into the owner drawable's angle, which rotates the two stroked arcs in
 * its draw method, then calls the owner's postInvalidate.
 */
package com.lantazo.filetransfer.customloader;

import android.animation.ValueAnimator;

class RotationListener implements ValueAnimator.AnimatorUpdateListener {
    final LoaderIndicatorDrawable owner;

    RotationListener(LoaderIndicatorDrawable ballPulseIndicator) {
        this.owner = ballPulseIndicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.angle = (Float) valueAnimator.getAnimatedValue();
        this.owner.postInvalidate();
    }
}
