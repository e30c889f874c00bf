/*
 * Draws a drawable inside text so its vertical middle lines up with the middle of the font's
 * ascent-to-descent band, and enlarges the line's metrics when the drawable is taller than the
 * text.
 */
package com.lantazo.live.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {


    public CenteredImageSpan(Drawable drawable) {
        super(drawable);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Splits the drawable's height evenly around the font's center: ascent -28 and descent 7
        // give center -11, so a 40 px drawable sets ascent/top to -31 and descent/bottom to 9. The
        // width returned is the bounds' right edge.
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int fontHeight = fm.descent - fm.ascent;
        // The offset from the baseline is descent minus half the font height minus half the
        // drawable height: 7 - 17 - 20 = -30, so the drawable spans -30..10. save/restore keeps
        // this translation off later drawing.
        int transY = fm.descent - fontHeight / 2 - (d.getBounds().bottom - d.getBounds().top) / 2;
        canvas.translate(x, y + transY);
        d.draw(canvas);
        canvas.restore();
    }

}
