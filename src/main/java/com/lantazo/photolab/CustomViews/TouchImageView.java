/*
 * Draws its drawable through an image matrix that starts out fitting and centring the picture,
 * then is scaled and moved by touch. onTouchEvent passes every event to a pinch detector and a tap
 * detector and pans on finger moves. Pinch, double tap and pan all go through zoomBy or panBy,
 * which change the matrix and then pull it back inside the view with keepInBounds. currentScale
 * counts zoom relative to the fitted size, so the matrix's own scale is fitScale times it. Size
 * changes and new drawables always restart from the fitted state.
 */
package com.lantazo.photolab.CustomViews;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its picture to the view and lets the user zoom it (pinch or double tap,
 * from 1x to 4x) and pan it while zoomed. {@link #resetZoom()} goes back to the fitted picture.
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for Matrix.getValues, reused by keepInBounds and canScrollHorizontally so
     * nothing is allocated per event.
     */
    private final float[] values = new float[9];
    private final PointF lastTouch = new PointF();
    private float currentScale = MIN_SCALE;
    private float fitScale = 1f;
    /**
     * These stay zero until the first layout. fitImage does nothing while either is zero, and
     * onSizeChanged refits once both are known.
     */
    private int viewWidth;
    private int viewHeight;
    private boolean dragging;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // ImageView applies setImageMatrix only in MATRIX scale type; in any other type the matrix
        // built here would be ignored.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At the fitted size a double tap zooms 2.5x about the tapped point. When the
                // picture is zoomed at all, a double tap returns it to the fitted size.
                if (currentScale > MIN_SCALE) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent never passes events on to ImageView, so a confirmed single tap is
                // turned into a click here for click listeners.
                return performClick();
            }
        });
    }

    /** Current zoom, 1 when the picture is just fitted. */
    public float getCurrentZoom() {
        return currentScale;
    }

    public boolean isZoomed() {
        return currentScale > MIN_SCALE;
    }

    /** Back to the fitted, centred picture. */
    public void resetZoom() {
        currentScale = MIN_SCALE;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // also called by ImageView's constructor, before this class's fields are set
        if (drawMatrix == null) {
            return;
        }
        currentScale = MIN_SCALE;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The old matrix was built for the old size, so a resize drops any zoom and refits.
        currentScale = MIN_SCALE;
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic size report 0 or -1 and cannot be fitted, so in that case
        // the matrix is left as it was.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole picture fit. A 540x540 picture in a 1080x1920 view
        // gets min(2, 3.56) = 2, becomes 1080x1080, and is moved down by (1920 - 1080) / 2 = 420.
        fitScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        drawMatrix.reset();
        drawMatrix.postScale(fitScale, fitScale);
        drawMatrix.postTranslate((viewWidth - dw * fitScale) / 2f, (viewHeight - dh * fitScale) / 2f);
        setImageMatrix(drawMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the total zoom to the range 1 to 4 and rescales only by what remains of it. At
        // 3x, a pinch factor of 2 gives a target of 4, so the matrix is scaled by 4/3. Scaling
        // about the focus point keeps that point under the fingers.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
        factor = target / currentScale;
        currentScale = target;
        drawMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(drawMatrix);
    }

    private void panBy(float dx, float dy) {
        drawMatrix.postTranslate(dx, dy);
        keepInBounds();
        setImageMatrix(drawMatrix);
    }

    /** Picture smaller than the view is centred; larger is kept from leaving a gap at an edge. */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.getValues(values);
        // Only uniform scales are ever applied, so the X scale stands for both axes.
        float scale = values[Matrix.MSCALE_X];
        float imageWidth = drawable.getIntrinsicWidth() * scale;
        float imageHeight = drawable.getIntrinsicHeight() * scale;
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float fixX = fix(transX, viewWidth, imageWidth);
        float fixY = fix(transY, viewHeight, imageHeight);
        if (fixX != 0 || fixY != 0) {
            drawMatrix.postTranslate(fixX, fixY);
        }
    }

    private static float fix(float trans, float viewSize, float contentSize) {
        // When the content is smaller than the view, this returns the shift that centres it. For
        // example, view 1080, content 540 and trans 100 give 270 - 100 = 170.
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        // When the content is larger, a positive offset leaves a gap before the first edge, so the
        // offset goes back to 0. An offset below viewSize - contentSize leaves a gap after the far
        // edge: view 1080, content 2160 and trans -1200 give -1080 + 1200 = 120.
        if (trans > 0) {
            return -trans;
        }
        if (trans < viewSize - contentSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        // A parent that pages horizontally asks this before taking a swipe. At the fitted size the
        // answer is always false, so swipes go to the parent.
        if (drawable == null || currentScale <= MIN_SCALE) {
            return false;
        }
        drawMatrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float imageWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        if (imageWidth <= viewWidth) {
            return false;
        }
        if (direction < 0) {
            // The 1 px margins absorb float rounding, so an image clamped flush to an edge is not
            // reported as able to move further.
            return transX < -1f;
        }
        return transX + imageWidth > viewWidth + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning waits while a pinch is in progress and is off at the fitted size.
                // lastTouch is still updated on every move, so the next pan does not jump by the
                // distance moved in the meantime.
                if (dragging && !scaleDetector.isInProgress() && currentScale > MIN_SCALE) {
                    panBy(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                }
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger stops panning until the next first-finger down, so the finger
                // left after a pinch does not drag the picture.
                dragging = false;
                break;
        }
        // Every event is consumed, so the whole gesture stays with this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
