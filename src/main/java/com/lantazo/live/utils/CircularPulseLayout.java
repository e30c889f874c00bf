/*
 * Draws filled circles that keep growing from the centre while fading out, giving a pulse behind
 * the layout's other children. The constructor reads the styled attributes and calls
 * buildAnimators. That method adds one child view per pulse and one AnimatorSet that scales and
 * fades them all; start, startOver and stop drive that set. Every change to count, duration or
 * interpolator goes through restartPulses, which removes the pulse views, rebuilds the set and
 * restarts it only if it was running. onMeasure stores the centre and radius that each pulse view
 * draws with.
 */
package com.lantazo.live.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.lantazo.live.StyleIds;

import java.util.ArrayList;
import java.util.List;

public class CircularPulseLayout extends RelativeLayout {
    public static String logTag = "CircularPulseLayout";

    private Paint paint;

    private float centerX;
    private float centerY;
    private float radius;

    private int count;
    private int duration;
    private int repeatCount;
    private boolean synchronizedStart;
    private int color;
    private int interpolatorType;

    private AnimatorSet animatorSet;
    private final List<View> pulseViews = new ArrayList<View>();

    private static final int defaultColor = Color.rgb(0, 116, 193);

    private boolean refreshOnAttach = false;

    public CircularPulseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularPulseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by their position in the Pulsator4Droid styleable array. Each read
        // falls back to the default assigned just below, and recycle in finally runs even if a
        // read throws.
        final TypedArray pulsator = context.getTheme().obtainStyledAttributes(attrs,
                StyleIds.CirclePageIndicatorStyleable.Pulsator4Droid,
                0, 0);
        // set defaults
        count = 3;
        duration = 3000;
        repeatCount = 0;
        synchronizedStart = true;
        color = defaultColor;
        interpolatorType = 0;
        try {
            count = pulsator.getInteger(1, 3);
            duration = pulsator.getInteger(2, 3000);
            repeatCount = pulsator.getInteger(5, 0);
            synchronizedStart = pulsator.getBoolean(6, true);
            color = pulsator.getColor(0, defaultColor);
            interpolatorType = pulsator.getInteger(3, 0);
        } finally {
            pulsator.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        buildAnimators();
    }

    /**
     * Read by start, startOver, stop and isStarted under the object lock; stop clears it before
     * rebuilding.
     */
    boolean running;

    /**
     * Does nothing without a built set or while running. With synchronizedStart false, count 3 and
     * duration 3000 give delays 0, 1000 and 2000. These become play times 3000, 2000 and 1000, so
     * the pulses are already staggered on the first frame instead of appearing one by one.
     */
    public synchronized void start() {
        if (animatorSet == null || running) {
            return;
        }
        animatorSet.start();
        if (!synchronizedStart) {
            // Drop each start delay and jump the animator ahead by the time it would have waited
            for (Animator animator : animatorSet.getChildAnimations()) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                long startDelay = objectAnimator.getStartDelay();
                objectAnimator.setStartDelay(0);
                objectAnimator.setCurrentPlayTime(duration - startDelay);
            }
        }
    }

    /**
     * Like start, but it first rebuilds the pulse views and the set. Because running is false once
     * the guard passes, restartPulses sees nothing to restart, and the start that follows is the
     * only one.
     */
    public synchronized void startOver() {
        if (animatorSet == null || running) {
            return;
        }
        restartPulses(0);
        animatorSet.start();
        if (!synchronizedStart) {
            // Drop each start delay and jump the animator ahead by the time it would have waited
            for (Animator animator : animatorSet.getChildAnimations()) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                long startDelay = objectAnimator.getStartDelay();
                objectAnimator.setStartDelay(0);
                objectAnimator.setCurrentPlayTime(duration - startDelay);
            }
        }
    }

    public synchronized void stop() {
        if (animatorSet == null || !running) {
            return;
        }
        // Must be cleared before restartPulses, whose removeAllPulses calls stop() again and
        // returns at the guard only because running is already false. The rebuilt pulses wait,
        // unstarted, for a later start().
        running = false;
        animatorSet.end();
        restartPulses(4);
    }

    public synchronized boolean isStarted() {
        return animatorSet != null && running;
    }

    public int getCount() {
        return count;
    }
    public int getDuration() {
        return duration;
    }

    /**
     * A negative count throws, and an unchanged value does nothing. A new count rebuilds every
     * pulse view and keeps the running state; zero leaves an empty set with no pulses.
     */
    public void setCount(int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Count cannot be negative");
        }
        if (count != this.count) {
            this.count = count;
            restartPulses(1);

            invalidate();
        }
    }

    /**
     * Same rules as setCount. A new duration also respaces the start delays, which are fractions
     * of one cycle.
     */
    public void setDuration(int duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("Duration cannot be negative");
        }
        if (duration != this.duration) {
            this.duration = duration;
            restartPulses(2);
            invalidate();
        }
    }


    public int getColor() {
        return color;
    }

    /**
     * Only the shared paint changes here; nothing is rebuilt and no invalidate is called.
     */
    public void setColor(int color) {
        if (color != this.color) {
            this.color = color;
            if (paint != null) {
                paint.setColor(color);
            }
        }
    }

    public int getInterpolator() {
        return interpolatorType;
    }

    /**
     * Any int is accepted. Types 1, 2 and 3 select accelerate, decelerate and
     * accelerate-decelerate; every other value gives linear motion.
     */
    public void setInterpolator(int interpolatorType) {

        if (interpolatorType != this.interpolatorType) {
            this.interpolatorType = interpolatorType;
            restartPulses(3);

            invalidate();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try
        {final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            final int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

            // Centre and radius come from the measured size minus padding. For example, 200 by 100
            // with no padding gives centre (100, 50) and radius 50, so the circle fits the shorter
            // side.
            centerX = width * 0.5f;
            centerY = height * 0.5f;
            radius = Math.min(width, height) * 0.5f;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        catch (Exception e){}
    }

    /**
     * Stops the set, then detaches and forgets every pulse view; buildAnimators replaces the
     * AnimatorSet itself afterwards.
     */
    private void removeAllPulses() {
        stop();
        for (View view : pulseViews) {
            removeView(view);
        }
        pulseViews.clear();
    }

    private void buildAnimators() {

        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A repeatCount of 0 means repeat forever; any other value is passed to each animator as
        // its repeat count.
        int repeat = repeatCount == 0 ? ObjectAnimator.INFINITE : repeatCount;
        List<Animator> animators = new ArrayList<Animator>();


        for (int i = 0; i < count; i++) {
            PulseCircleView pulseView = new PulseCircleView(getContext());
            pulseView.setScaleX(0.0F);
            pulseView.setScaleY(0.0F);
            pulseView.setAlpha(1.0F);
            // Pulses are inserted at child indices 0 to count-1, so they are drawn beneath
            // children declared in the layout.
            addView(pulseView, i, rlp);
            pulseViews.add(pulseView);
            // Delays spread the pulses evenly over one cycle with integer division: duration 3000
            // and count 3 give 0, 1000 and 2000. A count of 0 never enters the loop, so no
            // division by zero occurs.
            long startDelay = (duration * i) / count;

            // Each pulse gets three animators that start together: X and Y scale grow from 0 to 1
            // while alpha falls from 1 to 0.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(pulseView, "ScaleX", new float[]{0.0F, 1.0F});
            scaleXAnim.setRepeatCount(repeat);
            scaleXAnim.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnim.setStartDelay(startDelay);
            animators.add(scaleXAnim);

            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(pulseView, "ScaleY", new float[]{0.0F, 1.0F});
            scaleYAnim.setRepeatCount(repeat);
            scaleYAnim.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnim.setStartDelay(startDelay);
            animators.add(scaleYAnim);

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(pulseView, "Alpha", new float[]{1.0F, 0.0F});
            alphaAnim.setRepeatCount(repeat);
            alphaAnim.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnim.setStartDelay(startDelay);
            animators.add(alphaAnim);
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(animators);
        // Interpolator and duration set on the AnimatorSet apply to every child animator, so all
        // pulses share one curve and cycle length.
        this.animatorSet.setInterpolator(createInterpolator(interpolatorType));
        this.animatorSet.setDuration(duration);
        this.animatorSet.addListener(animatorListener);
    }


    /**
     * Records whether the set was running before removeAllPulses stops it. It then rebuilds, and
     * restarts only in that case, so a stopped layout stays stopped.
     */
    private void restartPulses(int from) {

        boolean wasStarted = isStarted();
        removeAllPulses();
        buildAnimators();
        if (wasStarted) {
            start();
        }
    }



    private static Interpolator createInterpolator(int type) {

        switch (type) {
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    private class PulseCircleView extends View {
        public PulseCircleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Every pulse draws the same full circle from the shared paint; only its scale and
            // alpha differ, which makes the growing ring.
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    private final Animator.AnimatorListener animatorListener = new PulseAnimatorListener(this);

    /**
     * When true, detaching keeps the set and reattaching rebuilds the pulses and starts them. When
     * false, detaching cancels the set and drops it. After that, start and stop return at once
     * until a count, duration or interpolator change rebuilds the set.
     */
    public void setShouldRefreshOnAttach(boolean refresh) {
        refreshOnAttach = refresh;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null && !refreshOnAttach) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshOnAttach) {
            restartPulses(5);
            start();
        }
    }
}
