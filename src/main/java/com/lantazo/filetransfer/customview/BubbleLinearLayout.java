/*
 * Paints a bubble shape behind its children. onDraw builds one path from a rounded box starting
 * arrowSize below the top plus a triangle rising to the top centre, fills it, and then lets
 * LinearLayout draw. The constructor raises the top padding by arrowSize so the children start
 * under the arrow.
 */
package com.lantazo.filetransfer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn as a speech bubble: a white rounded box with a small arrow at the middle of
 * its top edge. The children are padded clear of the arrow.
 */
public class BubbleLinearLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final float arrowSize;
    private final float cornerRadius;

    public BubbleLinearLayout(Context context) {
        this(context, null);
    }

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arrowSize = 8 * density;
        cornerRadius = 6 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The shadow is blurred over 2dp and offset down by 1dp.
        paint.setShadowLayer(2 * density, 0, density, Color.parseColor("#33000000"));
        // A ViewGroup skips onDraw by default. Clearing this flag is what makes the bubble appear
        // at all.
        setWillNotDraw(false);
        // This adds to any top padding from XML. A later setPadding call replaces the value, so
        // that caller must include the arrow gap itself.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowSize, getPaddingRight(), getPaddingBottom());
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The box starts at arrowSize so the triangle above it stays inside the view. At density 2
        // the arrow is 16 px tall and its base is 32 px wide.
        box.set(0, arrowSize, width, height);
        path.reset();
        path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
        path.moveTo(width / 2f - arrowSize, arrowSize);
        path.lineTo(width / 2f, 0);
        path.lineTo(width / 2f + arrowSize, arrowSize);
        path.close();
        canvas.drawPath(path, paint);
        // Called after the path is filled, so anything it draws lies over the bubble.
        super.onDraw(canvas);
    }
}
