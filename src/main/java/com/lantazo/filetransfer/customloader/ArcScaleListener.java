/*
 * Copies each animated float into the owner drawable's attrScale, which scales the two rotating
 * arcs in its draw method, then calls the owner's postInvalidate.
 */
package com.lantazo.filetransfer.customloader;

import android.animation.ValueAnimator;

class ArcScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final LoaderIndicatorDrawable owner;

    ArcScaleListener(LoaderIndicatorDrawable ballPulseIndicator) {
        this.owner = ballPulseIndicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.owner.attrScale = (Float) valueAnimator.getAnimatedValue();
        this.owner.postInvalidate();
    }
}
