/*
 * Adapts a Runnable to the view setup callback: when the view reports that it is set up, it runs
 * the stored starter and ignores the view argument.
 */
package com.lantazo.voicecall.customview;

import android.view.View;

class SetupAnimationCallback implements ShimmerViewHelper.AnimationSetupCallback {

    final ShimmerAnimator animator;
    final Runnable runnable;

    SetupAnimationCallback(ShimmerAnimator animator, Runnable runnable) {
        this.animator = animator;
        this.runnable = runnable;
    }

    @Override
    public void onSetupAnimation(View view) {
        runnable.run();
    }
}
