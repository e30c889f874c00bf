/*
 * Builds and starts the gradient sweep for a ShimmerAnimator. It marks the view as shimmering,
 * animates gradientX between 0 and the view's width, and stores the animator on the owner for
 * isAnimating() and cancel().
 */
package com.lantazo.voicecall.customview;

import android.animation.ObjectAnimator;
import android.view.View;

class ShimmerStarter implements Runnable {
    final View view;
    final ShimmerAnimator owner;

    ShimmerStarter(ShimmerAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        ((Shimmerable) view).setShimmering(true);
        // Gradient sweeps from 0 to the width, or backwards when direction is 1
        float start = 0;
        float end = view.getWidth();

        // Any direction other than 0 or 1 keeps the 0-to-width defaults; with width 300 and
        // direction 1 the sweep runs from 300 to 0.
        switch (owner.direction) {
            case 0:
                start = 0;
                end = view.getWidth();
                break;
            case 1:
                start = view.getWidth();
                end = 0;
                break;
        }

        // ObjectAnimator calls the view's setGradientX(float) through the property name. The width
        // is read at this point, so a view whose width is 0 gets no sweep.
        owner.animator = ObjectAnimator.ofFloat(view, "gradientX", start, end);
        owner.animator.setRepeatCount(owner.repeatCount);
        owner.animator.setDuration(owner.duration);
        owner.animator.setStartDelay(owner.startDelay);

        owner.animator.addListener(new ShimmerAnimatorListener(this));

        if (owner.listener != null) {
            owner.animator.addListener(owner.listener);
        }

        owner.animator.start();
    }
}
