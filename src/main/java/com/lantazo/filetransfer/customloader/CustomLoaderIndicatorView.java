/*
 * Hosts a LoaderIndicator drawable, keeps its bounds a centred square inside the padding, and
 * starts or stops its animation as the view is shown, hidden, attached or detached. show() and
 * hide() each cancel the other's pending task and post their own at most once, tracked by
 * postedShow and postedHide. These flags survive a detach, so onAttachedToWindow can post again
 * whatever was pending. The indicator's callback is this view, so the drawable's invalidateSelf
 * calls come back through invalidateDrawable and redraw it.
 */
package com.lantazo.filetransfer.customloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning loader that draws a {@link LoaderIndicatorDrawable}. {@link #show()} and
 * {@link #hide()} post their change so that a loader shown and hidden again at once does not
 * flicker.
 */
public class CustomLoaderIndicatorView extends View {

    long startTime = -1L;
    boolean postedHide = false;
    boolean postedShow = false;
    boolean dismissed = false;

    /**
     * The same Runnable instances are both posted and removed, which lets removeCallbacks find
     * them.
     */
    private final Runnable delayedHide = new HideIndicatorTask(this);
    private final Runnable delayedShow = new ShowIndicatorTask(this);

    private LoaderIndicator indicator;
    private int indicatorColor = 0xFFFFFFFF;

    public CustomLoaderIndicatorView(Context context) {
        this(context, null);
    }

    public CustomLoaderIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new LoaderIndicatorDrawable());
    }

    public void setIndicator(LoaderIndicator newIndicator) {
        // Setting the same indicator again does nothing, so a running animation is not stopped and
        // restarted.
        if (indicator == newIndicator) {
            return;
        }
        if (indicator != null) {
            // The old drawable is detached and stopped first, so its animators no longer
            // invalidate this view.
            indicator.setCallback(null);
            unscheduleDrawable(indicator);
            indicator.stop();
        }
        indicator = newIndicator;
        if (indicator != null) {
            indicator.setColor(indicatorColor);
            indicator.setCallback(this);
            updateBounds(getWidth(), getHeight());
            // The indicator starts only when the view is visible and attached. Otherwise
            // onAttachedToWindow or onVisibilityChanged starts it later.
            if (getVisibility() == VISIBLE && isAttachedToWindow()) {
                indicator.start();
            }
        }
        // postInvalidate queues the redraw on the UI thread.
        postInvalidate();
    }

    public LoaderIndicator getIndicator() {
        return indicator;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        if (indicator != null) {
            indicator.setColor(color);
        }
        postInvalidate();
    }

    public void show() {
        startTime = -1L;
        dismissed = false;
        // Cancelling a pending hide means a quick hide followed by show ends shown. postedShow
        // stops repeated calls from posting the task twice.
        removeCallbacks(delayedHide);
        postedHide = false;
        if (!postedShow) {
            post(delayedShow);
            postedShow = true;
        }
    }

    public void hide() {
        dismissed = true;
        removeCallbacks(delayedShow);
        postedShow = false;
        if (!postedHide) {
            post(delayedHide);
            postedHide = true;
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
    }

    private void updateBounds(int w, int h) {
        if (indicator == null) {
            return;
        }
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        // The indicator is a square of the smaller inner side, centred. A 100x60 view with no
        // padding gets a 60x60 square at left 20, top 0. If the padding is larger than the view,
        // the side is 0.
        int side = Math.max(0, Math.min(width, height));
        int left = getPaddingLeft() + (width - side) / 2;
        int top = getPaddingTop() + (height - side) / 2;
        indicator.setBounds(left, top, left + side, top + side);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp is the preferred size. resolveSize lets an exact spec from the parent replace it
        // and an at-most spec cap it.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (indicator == null) {
            return;
        }
        // isShown also checks the ancestors, because this callback fires when any ancestor's
        // visibility changes.
        if (getVisibility() == VISIBLE && isShown()) {
            indicator.start();
        } else {
            indicator.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks are removed before they are posted again, so no task is queued twice.
        removeCallbacks(delayedHide);
        removeCallbacks(delayedShow);
        if (postedShow) {
            post(delayedShow);
        }
        if (postedHide) {
            post(delayedHide);
        }
        if (indicator != null && getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (indicator != null) {
            indicator.stop();
        }
        // Pending tasks are dropped on detach but the posted flags are kept, which lets
        // onAttachedToWindow post them again.
        removeCallbacks(delayedHide);
        removeCallbacks(delayedShow);
        super.onDetachedFromWindow();
    }
}
