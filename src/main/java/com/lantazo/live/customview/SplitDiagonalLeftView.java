/*
 * Fills the view's upper-left triangle with red. The triangle is bounded by the left edge, the top
 * edge, and a diagonal running from inset pixels short of the top-right corner down to the
 * bottom-left corner. The color is read from the app-wide context's resources on every draw.
 */
package com.lantazo.live.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lantazo.live.R;
import com.lantazo.ring.App;

public class SplitDiagonalLeftView extends View {

    /**
     * Pixels by which the diagonal's top end stops short of the right edge; for example, width 100
     * gives red corners (91,0), (0,height), (0,0).
     */
    private int inset = 9;

    public SplitDiagonalLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = this.getWidth();
        int height = this.getHeight();

        Path redPath = new Path();
        redPath.moveTo(width - inset, 0);
        redPath.lineTo(0, height);
        redPath.lineTo(0, 0);
        redPath.lineTo(width - inset, 0);
        redPath.close();

        Paint redPaint = new Paint();
        redPaint.setColor(App.getContext().getResources().getColor(R.color.red));

        Path blackPath = new Path();
        blackPath.moveTo(width, 0);
        blackPath.lineTo(width, height);
        blackPath.lineTo(inset, height);
        blackPath.lineTo(width, 0);
        blackPath.close();

        Paint blackPaint = new Paint();
        blackPaint.setColor(App.getContext().getResources().getColor(R.color.black));

        // Only the left (red) part is drawn
        canvas.drawPath(redPath, redPaint);
    }
}
