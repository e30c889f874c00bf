/*
 * Copies each animated float into the owner drawable's exactScale, the factor that scales its
 * filled center circle, then calls the owner's postInvalidate after every update.
 */
package com.lantazo.filetransfer.customloader;

import android.animation.ValueAnimator;

class CircleScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final LoaderIndicatorDrawable owner;

    CircleScaleListener(LoaderIndicatorDrawable ballPulseIndicator) {
        this.owner = ballPulseIndicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.exactScale = (Float) valueAnimator.getAnimatedValue();
        this.owner.postInvalidate();
    }
}
