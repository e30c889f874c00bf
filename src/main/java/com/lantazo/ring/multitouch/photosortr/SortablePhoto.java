package com.lantazo.ring.multitouch.photosortr;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;

/**
 * Abstract base SortablePhoto class
 */
public abstract class SortablePhoto implements Serializable{

    protected float centerX; // Center x of the image object (on screen)
    protected float centerY; // Center y of the image object (on screen)
    protected float scaleX; // Scale of the image object (based on box size)
    protected float scaleY; // Scale of the image object (based on box size)
    protected float angle; // Angle of the image object
    protected float imageStartX; // Start X of the Image
    protected float imageEndX; // End X of the Image
    protected float imageStartY; // Start Y of the Image
    protected float imageEndY; // End Y of the Image
    protected int baseWidth; // Current width of the bitmap touch overlay
    protected int baseHeight; // Current height of the bitmap touch overlay
    protected float minScale; // Minimum scale as a ratio of original size
    protected float maxScale; // Maximum scale as a ratio of original size
    protected float touchOffsetX; // X-axis offset of touch area from center on initial touch
    protected float touchOffsetY; // Y-axis offset of touch area from center on initial touch
    protected boolean selected = false;
    protected boolean enabled = true;
    protected boolean dragging = false;
    protected DragZone zone;

    // Touch mode flags; bit 2 selects separate x and y scaling
    protected int touchMode = 1;

    /**
     * Transient, so serialization skips it; a deserialized instance has a null paint because field
     * initializers do not run on that path.
     */
    protected transient Paint paint = new Paint();

    /**
     * Contructor with no parameters used for child object instantiation
     */
    public SortablePhoto(){}

    /**
     * Initialize the SortablePhoto object
     * @param res Resources instance
     */
    public SortablePhoto(final Resources res){}

    /**
     * Set the SortablePhoto position from a TransformState object
     * @param touchPos TransformState instance
     * @return True if position within bounds
     */
    public boolean setPos(final MultiTouchController.TransformState touchPos) {
        // Bit 2 of touchMode selects separate per-axis scales. Otherwise both axes take the single
        // uniform scale, which keeps the aspect ratio.
        final float scaleX = (touchMode & 2) != 0
                ? touchPos.getScaleX() : touchPos.getScale();
        final float scaleY = (touchMode & 2) != 0
                ? touchPos.getScaleY() : touchPos.getScale();
        return setPos(touchPos.getXOff(), touchPos.getYOff(), scaleX, scaleY, touchPos.getAngle());
    }

    /**
     * Sets position of this with bounds checking.
     * @param cx
     * @param cy
     * @param sx scale factor in the x dimension
     * @param sy scale factor in the y dimension
     * @param ang
     * @return false if the image had to be shifted to stay within the zone
     */
    protected boolean setPos(final float cx, final float cy,
                             float sx, float sy, final float ang) {
        // Clamping the x scale also sets the y scale to the same bound
        if (sx < minScale){
            sx = minScale;
            sy = minScale;
        }else if(sx > maxScale){
            sx = maxScale;
            sy = maxScale;
        }

        float tempStartX;
        float tempEndX;
        float tempStartY;
        float tempEndY;

        // The bounds are centered on (cx, cy). For example, cx 500, baseWidth 200 and sx 1.5 give
        // a half width of 150, so start is 350 and end is 650.
        tempStartX = cx - baseWidth * sx / 2.0f;
        tempStartY = cy - baseHeight * sy / 2.0f;
        tempEndX = cx + baseWidth * sx / 2.0f;
        tempEndY = cy + baseHeight * sy / 2.0f;
        imageStartX = tempStartX;
        imageStartY = tempStartY;
        imageEndX = tempEndX;
        imageEndY = tempEndY;

        boolean returnVal = true;

        // With a zone, the image is slid rather than resized so that it keeps covering the zone.
        // Its width and height stay the same.
        if (zone != null) {
            // The left edge has moved inside the zone, so pin it to the zone's left and shift the
            // right edge by the same amount. For example, zone left 300 with start 350 and end 650
            // gives 300 and 600.
            if (tempStartX > zone.RECTANGLE_START_X()) {
                imageStartX = zone.RECTANGLE_START_X();
                imageEndX = tempEndX + (zone.RECTANGLE_START_X() - tempStartX);
                returnVal = false;
            } else
            if (tempEndX < zone.RECTANGLE_END_X()) {
                imageEndX = zone.RECTANGLE_END_X();
                imageStartX = tempStartX - (tempEndX - zone.RECTANGLE_END_X());
                returnVal = false;
            } else {
                imageStartX = tempStartX;
                imageEndX = tempEndX;
            }

            centerX = (imageStartX + imageEndX) / 2.0f;

            // Same rule as the x axis: pin the top if it moved inside the zone, else pin the
            // bottom, keeping the height.
            if (tempStartY > zone.RECTANGLE_START_Y()) {
                imageStartY = zone.RECTANGLE_START_Y();
                imageEndY = tempEndY + (zone.RECTANGLE_START_Y() - tempStartY);
                returnVal = false;
            } else
            if (tempEndY < zone.RECTANGLE_END_Y()) {
                imageEndY = zone.RECTANGLE_END_Y();
                imageStartY = tempStartY - (tempEndY - zone.RECTANGLE_END_Y());
                returnVal = false;
            } else {
                imageStartY = tempStartY;
                imageEndY = tempEndY;
            }
        }

        centerY = (imageStartY + imageEndY) / 2.0f;
        scaleX = sx;
        scaleY = sy;
        angle = ang;
        return returnVal;
    }

    /**
     * Load a user image, given a screen width (ensures image centered and scaled correctly)
     * @param ctx
     * @param xView
     * @param yView
     * @param zone
     */
    public abstract void load(final Context ctx, final float xView,
                              final float yView, final DragZone zone);

    /**
     * Delete the bitmap and free up memory
     */
    public abstract void unload();

    /**
     * Draw on the supplied canvas
     * @param canvas
     */
    public abstract void draw(final Canvas canvas);

    /**
     * Check if coordinate is contained within this object
     * @param x X coordinate of touch event
     * @param y Y coordinate of touch event
     * @return true if the point lies within the image bounds
     */
    public boolean containsPoint(final float x, final float y) {
        // Inclusive test against the axis-aligned bounds; the angle is not taken into account.
        return x >= imageStartX && x <= imageEndX && y >= imageStartY && y <= imageEndY;
    }

    /**
     * Get the X coordinate of the center of the image object
     * @return Center X coordinate
     */
    public float getCenterX() {
        return centerX;
    }

    /**
     * Get the Y coordinate of the center of the image object
     * @return Center Y coordinate
     */
    public float getCenterY() {
        return centerY;
    }

    /**
     * Get the current scaleX of the image object
     * @return The current scaleX
     */
    public float getScaleX() {
        return scaleX;
    }
    /**
     * Get the current scaleY of the image object
     * @return The current scaleY
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * Get the current angle of the image object
     * @return The current angle
     */
    public float getAngle() {
        return angle;
    }

    /**
     * Read metrics from the resources; does nothing by default
     */
    protected void getMetrics(final Resources res) {}

    public float IMAGE_START_X() {
        return imageStartX;
    }

    public float IMAGE_END_X() {
        return imageEndX;
    }

    public float IMAGE_START_Y() {
        return imageStartY;
    }

    public float IMAGE_END_Y() {
        return imageEndY;
    }
}
