/*
 * Starts and cancels a repeating gradientX sweep on a view that also implements Shimmerable, using
 * the fields here as timing settings. The ObjectAnimator in animator is created by ShimmerStarter
 * and set back to null by ShimmerAnimatorListener when the sweep ends.
 */
package com.lantazo.voicecall.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class ShimmerAnimator {
    long duration = 1000;
    int direction = 0;
    long startDelay = 0;
    int repeatCount = ValueAnimator.INFINITE;

    Animator.AnimatorListener listener;
    ObjectAnimator animator;

    public ShimmerAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ShimmerAnimator setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public <V extends View & Shimmerable> void start(V v) {
        if (isAnimating()) {
            return;
        }

        Runnable runnable = new ShimmerStarter(this, v);
        Shimmerable shimmerable = ((Shimmerable) v);

        // A view that is not set up yet gets the starter as its setup callback instead, so the
        // sweep waits until the view reports setup.
        if (!shimmerable.isSetUp()) {
            shimmerable.setAnimationSetupCallback(new SetupAnimationCallback(this, runnable));
        } else {
            runnable.run();
        }
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isAnimating() {
        // isStarted is already true during the start delay, so a second start() in that window
        // returns early.
        return animator != null && animator.isStarted();
    }
}
