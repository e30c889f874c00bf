/*
 * Image view that clips its drawing to a rounded rectangle covering its whole bounds before the
 * image is drawn.
 */
package com.lantazo.live.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lantazo.log.DebugLog;

public class CustomImageViewRectangleRound extends AppCompatImageView {
    /**
     * Static and mutable, so one value is shared by every instance.
     */
    public static float cornerRadius = 18f;

    public CustomImageViewRectangleRound(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        try {
            Path clipPath = new Path();
            RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
        } catch (UnsupportedOperationException e) {
            DebugLog.printStackTrace("CustomImageViewRectangleRound", e);
        }
    }
}
