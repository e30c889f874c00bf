/*
 * Custom ImageView that draws three concentric stroked circles centered in the view, each with its
 * own paint and radius. The constructor starts a background thread running a
 * DisplaySizeInitializer built from this view and the context. setupPaints derives the radii from
 * the width field, so width must hold the view size before it runs. setCircleColor replaces the
 * three default resource colors with one color, whether it is called before or after the paints
 * exist, and onDetachedFromWindow clears the animating flag.
 */
package com.lantazo.filetransfer.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantazo.live.R;

public class CircleAnimation extends ImageView {
    private float outerRadius;
    private float middleRadius;
    private float innerRadius;
    private Paint outerPaint;
    private Paint middlePaint;
    private Paint innerPaint;
    private int alpha = 255;
    private int cycleDuration = 100;
    private boolean animating = true;
    private int circleColor;
    private boolean circleColorSet = false;
    private float baseOuterRadius = 0.0F;
    private float baseMiddleRadius = 0.0F;
    private float baseInnerRadius = 0.0F;
    private int strokeWidth = 5;
    int width;
    int height;

    public CircleAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAnimationThread(context);
    }

    @SuppressLint({"NewApi"})
    private void startAnimationThread(Context context) {
        DisplaySizeInitializer displaySizeInitializer = new DisplaySizeInitializer(this, context);
        Thread thread = new Thread(displaySizeInitializer);
        thread.start();
    }

    final void setupPaints() {
        // The base radii are fractions of width, so for a width of 400 they come out as 200, 300
        // and 400. onDraw halves each one and subtracts 60, giving rings of radius 40, 90 and 140.
        this.baseOuterRadius = this.width - this.width / 2;
        this.baseMiddleRadius = this.width - this.width / 4;
        this.baseInnerRadius = this.width;
        this.outerRadius = this.baseOuterRadius;
        this.middleRadius = this.baseMiddleRadius;
        this.innerRadius = this.baseInnerRadius;
        // The paints are created only once, so repeated calls reuse them and only reset their
        // style, stroke width and color.
        if (this.outerPaint == null) {
            this.outerPaint = new Paint();
        }

        if (this.middlePaint == null) {
            this.middlePaint = new Paint();
        }

        if (this.innerPaint == null) {
            this.innerPaint = new Paint();
        }

        this.outerPaint.setStyle(Paint.Style.STROKE);
        this.outerPaint.setAntiAlias(true);
        this.outerPaint.setStrokeWidth(5.0F);
        this.middlePaint.setStyle(Paint.Style.STROKE);
        this.middlePaint.setAntiAlias(true);
        this.middlePaint.setStrokeWidth(5.0F);
        this.innerPaint.setStyle(Paint.Style.STROKE);
        this.innerPaint.setAntiAlias(true);
        this.innerPaint.setStrokeWidth(5.0F);
        // A color set earlier through setCircleColor wins for all three rings; otherwise each ring
        // takes its own resource color.
        int outerColor = this.circleColorSet ? this.circleColor : this.getResources().getColor(R.color.red);
        int middleColor = this.circleColorSet ? this.circleColor : this.getResources().getColor(R.color.green);
        int innerColor = this.circleColorSet ? this.circleColor : this.getResources().getColor(R.color.blue);
        this.outerPaint.setColor(outerColor);
        this.middlePaint.setColor(middleColor);
        this.innerPaint.setColor(innerColor);
    }

    @SuppressLint("WrongConstant")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shadow layer on the inner paint is drawn with a software layer.
        this.setLayerType(LAYER_TYPE_SOFTWARE, this.middlePaint);
        this.innerPaint.setShadowLayer(3.0F, 0.0F, 0.0F, Color.BLUE);
        // Width and height are divided as integers before the cast, so odd sizes round the center
        // down.
        canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), this.outerRadius / 2.0F - 60.0F, this.outerPaint);
        canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), this.middleRadius / 2.0F - 60.0F, this.middlePaint);
        canvas.drawCircle((float) (this.width / 2), (float) (this.height / 2), this.innerRadius / 2.0F - 60.0F, this.innerPaint);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        this.circleColorSet = true;
        // Before setupPaints has run, the paints are null and only the stored color changes;
        // setupPaints applies it later through circleColorSet.
        if (this.outerPaint != null && this.middlePaint != null && this.innerPaint != null) {
            this.outerPaint.setColor(color);
            this.middlePaint.setColor(color);
            this.innerPaint.setColor(color);
        }
        this.invalidate();
        this.requestLayout();
    }

    protected void onDetachedFromWindow() {
        this.animating = false;
        super.onDetachedFromWindow();
    }
}
