/*
 * TextView that hands its shimmer state to a ShimmerViewHelper built on the view's own text paint
 * and colour. Size changes build the gradient, and each draw applies it before the text is drawn.
 */
package com.lantazo.voicecall.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text can shimmer. ShimmerAnimator drives it through the "gradientX" property.
 */
public class ShimmerTextView extends TextView implements Shimmerable {

    /**
     * Null while the super constructor runs; every override that can be called during construction
     * checks for that.
     */
    private ShimmerViewHelper shimmerHelper;

    public ShimmerTextView(Context context) {
        super(context);
        // The helper gets getPaint(), the same Paint that TextView draws its text with, so any
        // shader the helper sets colours the text itself; the base colour is read after super has
        // applied the XML attributes.
        shimmerHelper = new ShimmerViewHelper(this, getPaint(), getCurrentTextColor());
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shimmerHelper = new ShimmerViewHelper(this, getPaint(), getCurrentTextColor());
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shimmerHelper = new ShimmerViewHelper(this, getPaint(), getCurrentTextColor());
    }

    public float getGradientX() {
        return shimmerHelper.getGradientX();
    }

    public void setGradientX(float gradientX) {
        // The helper invalidates the view on each set, so every animator step leads to a redraw at
        // the new offset.
        shimmerHelper.setGradientX(gradientX);
    }

    public boolean isShimmering() {
        return shimmerHelper.isShimmering();
    }

    @Override
    public void setShimmering(boolean shimmering) {
        shimmerHelper.setShimmering(shimmering);
    }

    @Override
    public boolean isSetUp() {
        return shimmerHelper.isSetUp();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback) {
        shimmerHelper.setAnimationSetupCallback(callback);
    }

    public int getReflectionColor() {
        return shimmerHelper.getReflectionColor();
    }

    public void setReflectionColor(int color) {
        shimmerHelper.setReflectionColor(color);
    }

    /**
     * The text colour is the shimmer's base colour. The super constructor calls these setters
     * before the helper exists, hence the null checks.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (shimmerHelper != null) {
            shimmerHelper.setPrimaryColor(getCurrentTextColor());
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (shimmerHelper != null) {
            shimmerHelper.setPrimaryColor(getCurrentTextColor());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shimmerHelper != null) {
            // The first size change also marks the helper as set up and calls the setup callback
            // once; later changes rebuild the gradient for the new width.
            shimmerHelper.onSizeChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmerHelper != null) {
            // Must run before super.onDraw so that the shader and its translation are already on
            // the paint when the text is drawn.
            shimmerHelper.onDraw();
        }
        super.onDraw(canvas);
    }
}
