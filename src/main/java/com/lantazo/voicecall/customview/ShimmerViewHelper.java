package com.lantazo.voicecall.customview;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Draws the shimmer of a Shimmerable view: a light band, made with a horizontal gradient on the
 * view's own paint, that moves with gradientX. The gradient needs the view's width, so the view is
 * set up only after its first size change.
 */
public class ShimmerViewHelper {

    /**
     * Told once, when the view is first sized and the shimmer can run.
     */
    public interface AnimationSetupCallback {
        void onSetupAnimation(View target);
    }

    private final View view;
    private final Paint paint;
    private final Matrix gradientMatrix = new Matrix();
    private LinearGradient gradient;
    private float gradientX;
    private int primaryColor;
    private int reflectionColor = Color.WHITE;
    private boolean shimmering;
    private boolean setUp;
    private AnimationSetupCallback callback;

    public ShimmerViewHelper(View view, Paint paint, int primaryColor) {
        this.view = view;
        this.paint = paint;
        this.primaryColor = primaryColor;
    }

    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        view.invalidate();
    }

    public boolean isShimmering() {
        return shimmering;
    }

    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
    }

    public boolean isSetUp() {
        return setUp;
    }

    public void setAnimationSetupCallback(AnimationSetupCallback callback) {
        this.callback = callback;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        if (setUp) {
            resetGradient();
        }
    }

    public int getReflectionColor() {
        return reflectionColor;
    }

    public void setReflectionColor(int reflectionColor) {
        this.reflectionColor = reflectionColor;
        if (setUp) {
            resetGradient();
        }
    }

    /**
     * The band is one view-width wide and starts just left of the view, so gradientX running from
     * 0 to the width sweeps it across.
     */
    private void resetGradient() {
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0,
                new int[]{primaryColor, reflectionColor, primaryColor},
                new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void onSizeChanged() {
        resetGradient();
        if (!setUp) {
            setUp = true;
            if (callback != null) {
                callback.onSetupAnimation(view);
            }
        }
    }

    /**
     * Called before the view draws its content with the paint.
     */
    public void onDraw() {
        if (shimmering && gradient != null) {
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            gradientMatrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(gradientMatrix);
        } else {
            paint.setShader(null);
        }
    }
}
