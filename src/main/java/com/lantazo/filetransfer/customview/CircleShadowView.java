/*
 * Draws three concentric soft rings by stroking each radius ten times with ever wider strokes,
 * colored in order from the ten shadowColors entries. The ring radii are fixed fractions of the
 * smaller view dimension, and onDraw resets the shared paint on every pass.
 */
package com.lantazo.filetransfer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class CircleShadowView extends View {

    List<Integer> shadowColors = Arrays.asList(Color.parseColor("#0B000000"), Color.parseColor("#0A000000"), Color.parseColor("#09000000"), Color.parseColor("#08000000"),
            Color.parseColor("#06000000"), Color.parseColor("#05000000"), Color.parseColor("#04000000"), Color.parseColor("#03000000"), Color.parseColor("#02000000"), Color.parseColor("#01000000"));

    Paint paint = new Paint();

    public CircleShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setAntiAlias(true);
        paint.setColor(shadowColors.get(0));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);

        super.onDraw(canvas);

        // The radius is half the smaller side minus 40, so for a 400 by 600 view it is 160, r2 is
        // 40, and the loop strokes rings at 80, 120 and 160.
        int radius = (getWidth() <= getHeight() ? getWidth() : getHeight()) / 2 - 40;

        float cx = getWidth() / 2;
        float cy = getHeight() / 2;

        float r2 = radius / 4f;

        for (int mm = 2; mm < 5; mm++) {
            float cr = r2 * mm;

            for (int i = 0; i < 10; i++) {
                paint.setColor(shadowColors.get(i));
                paint.setStrokeWidth(8 + i * 3);
                // Offsetting by half the stroke width keeps each stroke's inner edge on cr, so the
                // wider strokes spread only outward.
                canvas.drawCircle(cx, cy, cr + paint.getStrokeWidth() / 2, paint);
            }
        }

    }
}
