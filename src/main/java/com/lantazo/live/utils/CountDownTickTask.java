/*
 * Performs one countdown step, reading and changing the CountDownHelper's fields directly.
 */
package com.lantazo.live.utils;

import android.view.View;

/**
 * Single tick of the {@link CountDownHelper} countdown timer.
 */
class CountDownTickTask implements Runnable {

    final CountDownHelper helper;

    CountDownTickTask(CountDownHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        // While numbers remain, this shows and animates the current one; the run that finds zero
        // hides the text and fires the end listener, if one is set.
        if (helper.remaining > 0) {
            helper.textView.setText("" + helper.remaining);
            helper.textView.startAnimation(helper.animation);
            helper.remaining--;
        } else {
            helper.textView.setVisibility(View.GONE);
            if (helper.endListener != null) {
                helper.endListener.onCountDownEnd(helper);
            }
        }
    }
}
