/*
 * Supplies the Drawable plumbing for animated indicators: one Paint carrying colour, alpha and
 * filter; a canvas translated to the bounds' corner; and start and stop for the subclass's
 * animators. The animator list is created on the first start() and reused afterwards. Listeners
 * registered with addUpdateListener are kept in a map and attached on every start(), because
 * stop() strips all listeners from started animators.
 */
package com.lantazo.filetransfer.customloader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of an animated loading indicator drawn into a Drawable's bounds. A subclass draws one frame
 * in {@link #draw(Canvas, Paint)} and makes its value animators in {@link #onCreateAnimators()};
 * their update listeners store the animated values and call {@link #postInvalidate()}.
 */
public abstract class LoaderIndicator extends Drawable implements Animatable {

    /**
     * Keyed by animator so that start() can re-attach exactly the listener registered for each
     * one.
     */
    private final HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    private ArrayList<ValueAnimator> animators;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public LoaderIndicator() {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The subclass draws relative to the bounds' top-left corner, using 0..getWidth() and
        // 0..getHeight(). Saving and then restoring to the count undoes the translate.
        int count = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        draw(canvas, paint);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {
        // Stored for getAlpha as well as applied to the paint.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the paint's colour is.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Remembers the listener; it is attached when the animators start.
     */
    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    @Override
    public void start() {
        // The animators are created once, so later starts reuse the same objects and the listener
        // map's keys still match.
        if (animators == null) {
            animators = onCreateAnimators();
        }
        // If any animator has started, start() returns at once, so a repeated call does not
        // restart the animation.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                // Removing the listener before adding it keeps it from being attached twice if it
                // was still present.
                animator.removeUpdateListener(listener);
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) {
                // Listeners are removed before end(), so the final value that end() sets triggers
                // no update callback. start() attaches them again.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            // A started animator that is still in its start delay also counts as running.
            if (animator.isStarted()) {
                return true;
            }
        }
        return false;
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    /**
     * Forwards to invalidateSelf, which reaches the callback set on this drawable.
     */
    public void postInvalidate() {
        invalidateSelf();
    }
}
