package com.lantazo.ring.multitouch.photosortr;

import android.graphics.Rect;

import com.lantazo.utils.CommonUtils;

/**
 * Class used to retain the position of a rectangle for drag-targeting
 *
 */
public class DragZone {
    private Rect rect = new Rect();

    /**
     * The zone is centered in the view and is 97% of xView minus 10 pixels wide. Flag 1 makes it
     * square; any other flag gives a height of 97% of 200dp.
     */
    public DragZone(final int xView, final int yView, int flag) {
        float externalHeight, externalWidth;
        externalWidth = (float) (xView * .97)- 10;
        if (flag == 1) {
            externalHeight = externalWidth;
        } else {
            externalHeight = (float) (CommonUtils.dpToPx(200) * .97);
        }

        // For example, xView 1080 gives a width of 1037.6 and left = round(21.2) = 21. Right is
        // then 21 + round(1037.6) = 1059, so the width stays the rounded width.
        rect.left = Math.round((float) xView / 2 - externalWidth / 2);
        rect.top = Math.round((float) yView / 2 - externalHeight / 2);
        rect.right = rect.left + Math.round(externalWidth);
        rect.bottom = rect.top + Math.round(externalHeight);

    }

    /**
     * Get the Rect of the zone
     * @return a Rect
     */
    public Rect getZoneRect() {
        return rect;
    }

    /**
     * Get the start x-coord of the zone
     * @return an int
     */
    public int RECTANGLE_START_X() {
        return rect.left;
    }

    /**
     * Get the start y-coord of the zone
     * @return an int
     */
    public int RECTANGLE_START_Y() {
        return rect.top;
    }

    /**
     * Get the end x-coord of the zone
     * @return an int
     */
    public int RECTANGLE_END_X() {
        return rect.right;
    }

    /**
     * Get the end y-coord of the zone
     * @return an int
     */
    public int RECTANGLE_END_Y() {
        return rect.bottom;
    }
}
