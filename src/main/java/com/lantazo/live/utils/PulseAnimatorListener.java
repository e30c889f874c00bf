/*
 * Mirrors an animator's lifecycle into CircularPulseLayout.running: it is set on start and cleared
 * on end or cancel. Repeats leave it unchanged, so the flag stays true across repeated cycles.
 */
package com.lantazo.live.utils;

import android.animation.Animator;

/**
 * AnimatorListener that manages the running flag in CircularPulseLayout.
 */
class PulseAnimatorListener implements Animator.AnimatorListener {

    final CircularPulseLayout layout;

    PulseAnimatorListener(CircularPulseLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        layout.running = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.running = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        layout.running = false;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
