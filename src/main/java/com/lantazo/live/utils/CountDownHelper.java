/*
 * Shows a numeric countdown in a TextView, one number every 1250 ms with an animation, then hides
 * the view and notifies an optional listener. start() schedules every tick up front on a Handler
 * bound to the thread that created the helper. CountDownTickTask then reads and decrements the
 * shared remaining field on each run.
 */
package com.lantazo.live.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class CountDownHelper {

    /**
     * Interval between ticks in milliseconds; also the default animation duration.
     */
    public static final int COUNT_DOWN_TIME = 1250;
    TextView textView;
    /**
     * Number shown on the next tick; CountDownTickTask decrements it.
     */
    int remaining;
    Animation animation;
    private Handler handler = new Handler();
    private final Runnable tickTask = new CountDownTickTask(this);
    OnCountDownEndListener endListener;

    private int startCount;


    public CountDownHelper(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;

        animation = new AlphaAnimation(1, 0);
        animation.setDuration(COUNT_DOWN_TIME);
    }


    public void start() {
        // Drops ticks left over from an earlier start, so a restart never runs two sequences at
        // once.
        handler.removeCallbacks(tickTask);
        textView.setText("" + startCount);
        textView.setVisibility(View.VISIBLE);

        remaining = startCount;
        // Schedules one immediate tick plus startCount delayed ones. For 3, the ticks at 0, 1250
        // and 2500 ms show 3, 2 and 1. The tick at 3750 ms finds remaining at 0, hides the text
        // and calls the listener.
        handler.post(tickTask);
        for (int i = 1; i <= startCount; i++)
            handler.postDelayed(tickTask, i * COUNT_DOWN_TIME); // Post with delay in milliseconds

    }

    public void setAnimation(Animation animation) {
        this.animation = animation;

        // A duration of 0 is replaced by COUNT_DOWN_TIME; any other duration is kept.
        if (this.animation.getDuration() == 0) {
            this.animation.setDuration(COUNT_DOWN_TIME);
        }
    }

    /**
     * Replaces the animation with a set that shrinks toward the center while fading, and always
     * counts from 3, overwriting the earlier start count.
     */
    public void startCountDownAnimation() {
        ScaleAnimation animScale = new ScaleAnimation(
                1.0f, 0, 1.0f, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        AlphaAnimation animAlpha = new AlphaAnimation(1.0f, 0);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animScale);
        animationSet.addAnimation(animAlpha);

        setAnimation(animationSet);
        setStartCount(3);
        start();
    }

    public interface OnCountDownEndListener {
        void onCountDownEnd(CountDownHelper countDownHelper);
    }

    /**
     * Takes effect on the next start(); a count of 0 or less schedules only the immediate tick,
     * which hides the view at once.
     */
    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void setCountDownListener(OnCountDownEndListener countDownListener) {
        this.endListener = countDownListener;
    }
}
