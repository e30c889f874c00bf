/*
 * Paints a red triangle over the upper left and a black triangle over the lower right, each
 * bounded by its own diagonal. The two diagonals are parallel and lie inset pixels apart
 * horizontally, so an unpainted strip of that width runs between them and the background shows
 * through.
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

public class SplitDiagonalView extends View {

    /**
     * Horizontal width of the unpainted strip; for example, width 100 at mid-height puts red's
     * edge at x=45.5 and black's at x=54.5.
     */
    private int inset = 9;

    public SplitDiagonalView(Context context, AttributeSet attrs) {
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

        canvas.drawPath(redPath, redPaint);
        canvas.drawPath(blackPath, blackPaint);
    }
}
