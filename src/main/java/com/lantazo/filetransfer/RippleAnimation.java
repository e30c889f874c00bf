/*
 * Draws expanding, fading concentric rings on a canvas. On each frame, handle clears the canvas
 * and draws every Circle at a radius interpolated between its start and end radius. setCircles
 * replaces the set of circles, and their order in the list sets how fast each ring fades.
 */
package com.lantazo.filetransfer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RippleAnimation extends CanvasAnimationView.CanvasAnimation {

    private final List<Circle> circles = new ArrayList<Circle>();

    public RippleAnimation(long duration, boolean reverse) {
        super(duration, reverse);
    }

    @Override
    protected void handle(Canvas canvas, float interpolationValue) {
        // With no circles the frame returns before clearing, so whatever was drawn last stays on
        // the canvas.
        if(circles.size() == 0) {
            return;
        }

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint p = new Paint();

        int pos = 1;
        for(Circle item : circles) {
            final float cX = item.centerX;
            final float cY = item.centerY;

            float startR = item.startRadius;
            float endR = item.endRadius;

            // Linear interpolation: start 10 and end 50 at 0.5 gives 10 + 40 * 0.5 = 30. w and h
            // are equal, so each oval is a circle.
            final float w = startR + (endR - startR) * interpolationValue;
            final float h = startR + (endR - startR) * interpolationValue;

            // later circles fade out less (integer division by position)
            int alpha = (int)(255 - (255 / pos) * interpolationValue);

            // For pos 1, 2 and 3 the fade step is 255, 127 and 85, so at interpolation 1 the alpha
            // is 0, 128 and 170.
            p.setColor(item.startColor);
            p.setAntiAlias(true);
            p.setAlpha(alpha);
            canvas.drawOval(
                    new RectF(cX - w, cY - h, cX + w, cY + h),
                    p
            );

            // inner fill inset by 2px, leaving an outer ring
            p.setColor(item.endColor);
            // The setColor call above also replaced the alpha with endColor's own alpha, so the
            // inner fill does not fade along with the ring.
            p.setAntiAlias(true);
            canvas.drawOval(
                    new RectF(cX - w + 2, cY - h + 2, cX + w - 2, cY + h - 2),
                    p
            );

            pos++;
        }
    }

    /**
     * Copies the given elements into the internal list, so later changes to the caller's
     * collection do not affect drawing.
     */
    public void setCircles(Collection<Circle> circles) {
        this.circles.clear();
        this.circles.addAll(circles);
    }

    /**
     * Immutable. The colors are ARGB ints: the outer ring is drawn in startColor and the inner
     * fill in endColor.
     */
    public static class Circle {
        final public int centerX;
        final public int centerY;
        final public int startRadius;
        final public int endRadius;
        final public int startColor;
        final public int endColor;

        public Circle(int centerX, int centerY, int startRadius, int endRadius, int startColor, int endColor) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.startRadius = startRadius;
            this.endRadius = endRadius;
            this.startColor = startColor;
            this.endColor = endColor;
        }
    }
}
