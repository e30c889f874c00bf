/*
 * Draws a loading indicator made of a filled center circle and two opposing stroked arcs, both
 * pulsing in size while the arcs also spin. onCreateAnimators builds three endlessly repeating 700
 * ms animators. Their listeners write exactScale, attrScale and angle into this object and call
 * postInvalidate, and draw reads those fields on each pass.
 */
package com.lantazo.filetransfer.customloader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

public class LoaderIndicatorDrawable extends LoaderIndicator {

    float exactScale;
    float attrScale;
    float angle;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int width = this.getWidth();
        int height = this.getHeight();
        // The width is divided as an integer before the float conversion, so a width of 101 gives
        // a center of 50, not 50.5.
        float exactCenterX = width / 2;
        float exactCenterY = height / 2;
        float radius = exactCenterX / 2.5f;
        canvas.save();
        canvas.translate(exactCenterX, exactCenterY);
        canvas.scale(exactScale, exactScale);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, radius, paint);
        // Restoring drops the circle's scale, so the arc scale and rotation below start from the
        // untransformed canvas.
        canvas.restore();
        canvas.translate(exactCenterX, exactCenterY);
        canvas.scale(attrScale, attrScale);
        canvas.rotate(angle);
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        float[] arr = new float[]{225f, 45f};
        for (float anArr : arr) {
            // Both arcs share one oval inset 12 px from each edge of the bounds, and starting them
            // at 225 and 45 degrees with 90-degree sweeps puts them on opposite sides.
            RectF oval = new RectF(-exactCenterX + 12, -exactCenterY + 12, exactCenterX - 12, exactCenterY - 12);
            canvas.drawArc(oval, anArr, 90f, false, paint);
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ValueAnimator exactScaleAnimator = ValueAnimator.ofFloat(1, 0.3f, 1);
        exactScaleAnimator.setDuration(700L);
        exactScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(exactScaleAnimator, new CircleScaleListener(this));

        ValueAnimator attrScaleAnimator = ValueAnimator.ofFloat(1, 0.6f, 1);
        attrScaleAnimator.setDuration(700L);
        attrScaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(attrScaleAnimator, new ArcScaleListener(this));

        ValueAnimator angleAnimator = ValueAnimator.ofFloat(0f, 180f, 360f);
        angleAnimator.setDuration(700L);
        angleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addUpdateListener(angleAnimator, new RotationListener(this));

        ArrayList<ValueAnimator> valueAnimatorList = new ArrayList<>();
        valueAnimatorList.add(exactScaleAnimator);
        valueAnimatorList.add(attrScaleAnimator);
        valueAnimatorList.add(angleAnimator);
        return valueAnimatorList;
    }
}
