/*
 * Draws one filled circle centred in the view. Its diameter is the smaller of width and height,
 * and its colour starts fixed and can be changed with setCircleColor.
 */
package com.lantazo.filetransfer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled dot that fills its bounds; the radar screen moves several of them around the user's
 * picture.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#f47727"));
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        // invalidate must run on the UI thread, so this setter must too.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using the smaller side keeps the circle inside a non-square view: a 40x30 view gives
        // radius 15 centred at (20, 15). Padding is not subtracted.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
