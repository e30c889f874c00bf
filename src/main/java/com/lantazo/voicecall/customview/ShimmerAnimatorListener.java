/*
 * Cleans up after a shimmer sweep. When the ObjectAnimator ends, it turns shimmering off on the
 * view, schedules a redraw and clears the owner's animator, so isAnimating() turns false and
 * start() can run again.
 */
package com.lantazo.voicecall.customview;

import android.animation.Animator;
import android.os.Build;

class ShimmerAnimatorListener implements Animator.AnimatorListener {

    final ShimmerStarter starter;

    ShimmerAnimatorListener(ShimmerStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((Shimmerable) starter.view).setShimmering(false);

        // postInvalidateOnAnimation exists only from API 16 (JELLY_BEAN), so older devices use
        // postInvalidate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            starter.view.postInvalidate();
        } else {
            starter.view.postInvalidateOnAnimation();
        }

        starter.owner.animator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
